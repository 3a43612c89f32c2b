/*
 * Draws a non-negative integer as digit meshes ending just left of a point, building the ten digit
 * meshes on first use.
 */
package com.daltanor.numbers;

import com.daltanor.app.rebound.ReboundRenderer;
import com.daltanor.app.rebound.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class NumberDrawer extends NumberMesh{
	
	static NumberMesh[] number = new NumberMesh[10];
	static boolean initialized = false;
	
	/**
	 * Reads the texture handle once, so textures must already be loaded.
	 */
	public static void init(){
		number[0] = new ZeroMesh();
		number[1] = new OneMesh();
		number[2] = new TwoMesh();
		number[3] = new ThreeMesh();
		number[4] = new FourMesh();
		number[5] = new FiveMesh();
		number[6] = new SixMesh();
		number[7] = new SevenMesh();
		number[8] = new EightMesh();
		number[9] = new NineMesh();
		for(int x=0; x<10; x++){
			number[x].setTextureIndex(ReboundRenderer.textures[ReboundRenderer.TEX_TEXT]);
		}
		initialized = true;
	}

	public static void draw(GL10 gl, int num, Vector3 location, float size){
		if(!initialized) init();
		gl.glPushMatrix();
		gl.glTranslatef(location.x, location.y, location.z);
		if(num != 0){
			while(num != 0){
				// Digits come out least significant first, each shifted 0.75×size further left; 25
				// at size 1 puts 5 at −0.75, 2 at −1.5.
				int count = num%10;
				gl.glTranslatef(-((size*48f)/64f), 0, 0);
				gl.glPushMatrix();
				gl.glScalef(size, size, size);
				number[count].draw(gl);
				gl.glPopMatrix();
				num /= 10;
			}
		}else{
			// Zero would skip the loop, so one 0 glyph is drawn.
			gl.glTranslatef(-((size*48f)/64f), 0, 0);
			gl.glPushMatrix();
			gl.glScalef(size, size, size);
			number[0].draw(gl);
			gl.glPopMatrix();
		}
		gl.glPopMatrix();
	}
}
