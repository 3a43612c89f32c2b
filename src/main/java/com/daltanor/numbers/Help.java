package com.daltanor.numbers;

import com.daltanor.app.rebound.ReboundRenderer;
import com.daltanor.app.rebound.Vector3;

import javax.microedition.khronos.opengles.GL10;

/**
 * A Help is used to draw different lines of the help
 * guidance text.
 * 
 */
public class Help {

	public final static int MEET_ELEMENT = 0;
	public final static int LONELY_ELEMENT = 1;
	public final static int GETHELP_ELEMENT = 2;
	public final static int TILT_ELEMENT = 3;
	public final static int GREEN_ELEMENT = 4;
	public final static int NUM_ELEMENTS = 5;

	/**
	 * Slots 0 to 4 hold one directions line each, and which_element must stay within that range.
	 */
	static NumberMesh element[] = new NumberMesh[NUM_ELEMENTS];
	static boolean initialized = false;

	public static float scale = 0.75f;

	/** Create the help line meshes and assign their texture.
	 */

	public static void init() {
		element[MEET_ELEMENT] = new DirectionsMesh(0.0f,0.0f);
		// The offsets step by 96 pixels, one line's height, so the five rows sit back to back from
		// 0 to 480 pixels.
		element[LONELY_ELEMENT] = new DirectionsMesh(0.0f,96.0f);
		element[GETHELP_ELEMENT] = new DirectionsMesh(0.0f,192.0f);
		element[TILT_ELEMENT] = new DirectionsMesh(0.0f,288.0f);
		element[GREEN_ELEMENT] = new DirectionsMesh(0.0f,384.0f);
		for (int i=0; i<NUM_ELEMENTS; i++) {
			element[i].setTextureIndex(ReboundRenderer.textures[ReboundRenderer.TEX_HELP]);
		}
		initialized = true;
	}

	/** drawElement selects the appropriate element and draws */
	public static void drawElement(GL10 gl, Vector3 location, int which_element) {

		// The meshes are built on the first draw, so textures[TEX_HELP] must already be loaded by
		// then.
		if (!initialized) {
			init();
		}
		// draw the figure. Move it so that it's centered.
		gl.glPushMatrix();
		gl.glTranslatef(location.x, location.y, location.z);
		gl.glScalef(scale, scale, scale);
		element[which_element].draw(gl);
		gl.glPopMatrix();
	}
}
