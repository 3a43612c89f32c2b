package com.daltanor.numbers;

import com.daltanor.app.rebound.ReboundRenderer;
import com.daltanor.app.rebound.Vector3;

import javax.microedition.khronos.opengles.GL10;

/**
 * A HUD is used to draw different components 
 * of the Heads Up Display
 * 
 */
public class Hud {

	/**
	 * These constants are the array slots that init fills. The numbers do not follow declaration
	 * order, for example BANNER3 is 14 and PROMO is 17.
	 */
	public final static int START_ELEMENT = 0;
	public final static int SHARE_ELEMENT = 1;
	public final static int SCORES_ELEMENT = 2;
	public final static int HELP_ELEMENT = 3;
	public final static int EASY_ELEMENT = 4;
	public final static int MEDIUM_ELEMENT = 5;
	public final static int HARD_ELEMENT = 6;
	
	public final static int BANNER1_ELEMENT = 7;
	public final static int BANNER2_ELEMENT = 8;
	public final static int BANNER3_ELEMENT = 14;
	
	public final static int PAUSED_ELEMENT = 9;
	public final static int VOLUME_ELEMENT = 10;
	public final static int CALIBRATE_ELEMENT = 11;
	public final static int CALIBRATE_ON_ELEMENT = 12;
	public final static int BIG_HELP_ELEMENT = 13;
	public final static int PROMO_ELEMENT = 17;

	public final static int TIP1_ELEMENT = 15;
	public final static int TIP2_ELEMENT = 16;

	public final static int CONTROL1_ELEMENT = 18;
	public final static int CONTROL2_ELEMENT = 19;
	public final static int CONNECTING_ELEMENT = 20;
	
	/**
	 * Every slot from 0 to 20 must be filled in init, because the texture loop calls each one.
	 */
	public final static int NUM_ELEMENTS = 21;

	static NumberMesh element[] = new NumberMesh[NUM_ELEMENTS];
	static boolean initialized = false;

	public static float scale = 0.5f;

	/** Create the HUD meshes and assign their textures.
	 */

	public static void init() {
		element[START_ELEMENT] = new StartMesh();
		element[SHARE_ELEMENT] = new ShareMesh();
		element[SCORES_ELEMENT] = new ScoresMesh();
		element[HELP_ELEMENT] = new HelpMesh();
		element[EASY_ELEMENT] = new EasyMesh();
		element[MEDIUM_ELEMENT] = new MediumMesh();
		element[HARD_ELEMENT] = new HardMesh();
		element[BANNER1_ELEMENT] = new Banner1Mesh();
		element[BANNER2_ELEMENT] = new Banner2Mesh();
		element[BANNER3_ELEMENT] = new Banner3Mesh();
		element[PAUSED_ELEMENT] = new PausedMesh();
		element[VOLUME_ELEMENT] = new VolumeMesh();
		element[CALIBRATE_ELEMENT] = new CalibrateMesh();
		element[CALIBRATE_ON_ELEMENT] = new CalibrateOnMesh();
		element[BIG_HELP_ELEMENT] = new BigHelpMesh();
		element[TIP1_ELEMENT] = new Tip1Mesh();
		element[TIP2_ELEMENT] = new Tip2Mesh();
		element[PROMO_ELEMENT] = new PromoMesh();
		element[CONTROL1_ELEMENT] = new Control1Mesh();
		element[CONTROL2_ELEMENT] = new Control2Mesh();
		element[CONNECTING_ELEMENT] = new ConnectingMesh();
		
		// Everything starts on TEX_TEXT. The overrides below must come after this loop, or the
		// loop would overwrite them.
		for (int i=0; i<NUM_ELEMENTS; i++) {
			element[i].setTextureIndex(ReboundRenderer.textures[ReboundRenderer.TEX_TEXT]);
		}
		
		//big help shows help not HUD
		element[BIG_HELP_ELEMENT].setTextureIndex(ReboundRenderer.textures[ReboundRenderer.TEX_HELP]);
		
		// The tips, the promo and both control lines come from TEX_HELP, while CONNECTING stays on
		// TEX_TEXT.
		element[TIP1_ELEMENT].setTextureIndex(ReboundRenderer.textures[ReboundRenderer.TEX_HELP]);
		element[TIP2_ELEMENT].setTextureIndex(ReboundRenderer.textures[ReboundRenderer.TEX_HELP]);
		element[PROMO_ELEMENT].setTextureIndex(ReboundRenderer.textures[ReboundRenderer.TEX_HELP]);
		element[CONTROL1_ELEMENT].setTextureIndex(ReboundRenderer.textures[ReboundRenderer.TEX_HELP]);
		element[CONTROL2_ELEMENT].setTextureIndex(ReboundRenderer.textures[ReboundRenderer.TEX_HELP]);
		
		initialized = true;
	}

	/** drawElement selects the appropriate element and draws */
	public static void drawElement(GL10 gl, Vector3 location, int which_element) {

		// The meshes are built on the first draw, so the textures must be loaded before any Hud
		// draw.
		if (!initialized) {
			init();
		}
		// draw the figure. Move it so that it's centered.
		gl.glPushMatrix();
		gl.glTranslatef(location.x, location.y, location.z);
		// This uses the public static scale, so changing it affects every later drawElement call.
		gl.glScalef(scale, scale, scale);
		element[which_element].draw(gl);
		gl.glPopMatrix();
	}
	
	/** drawTip draws the selected
	 * TIP element and the associated instructions below it.
	 */
	public static void drawTip(GL10 gl, Vector3 location, int which_element) {

		if (!initialized) {
			init();
		}
		// draw the figure. Move it so that it's centered.
		gl.glPushMatrix();
		gl.glTranslatef(location.x, location.y, location.z);
		// The tip is drawn at full size and its instructions at half size.
		gl.glScalef(1.0f, 1.0f, 1.0f);
		element[which_element].draw(gl);
		gl.glPopMatrix();
		//draw associated instructions now
		gl.glPushMatrix();
		// This changes the caller's Vector3, lowering its y by 0.5 on every call.
		location.y = location.y - 0.5f;  //location is centered on banner
		gl.glTranslatef(location.x, location.y, location.z);
		gl.glScalef(0.50f, 0.50f, 0.50f);
		
		//draw the right instructions
		if (which_element == PROMO_ELEMENT) {
			// PROMO gets the second control line, and every other tip gets the first.
			element[CONTROL2_ELEMENT].draw(gl);
		} else {
			element[CONTROL1_ELEMENT].draw(gl);
		}
		gl.glPopMatrix();
	}
	
	/** drawElement selects the appropriate element and draws 
	 * at a standard scale.
	 */
	public static void drawBanner(GL10 gl, Vector3 location, int which_element) {
		// This local scale hides the static one, so drawBanner ignores changes to Hud.scale.
		final float scale = 0.75f;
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
	
	
	public static void drawPaused(GL10 gl, Vector3 location) {

		final float scale = 0.75f;
		if (!initialized) {
			init();
		}
		// draw the figure. Move it so that it's centered.
		gl.glPushMatrix();
		gl.glTranslatef(location.x, location.y, location.z);
		gl.glScalef(scale, scale, scale);
		element[PAUSED_ELEMENT].draw(gl);
		gl.glPopMatrix();
	}
	
	
	public static void drawVolume(GL10 gl, Vector3 location) {

		final float scale = 1.5f;
		if (!initialized) {
			init();
		}
		// draw the figure. Move it so that it's centered.
		gl.glPushMatrix();
		gl.glTranslatef(location.x, location.y, location.z);
		gl.glScalef(scale, scale, scale);
		element[VOLUME_ELEMENT].draw(gl);
		gl.glPopMatrix();
	}
	
	
	/** drawBigHelp draws the big help element at a large scale.
	 */
	public static void drawBigHelp(GL10 gl, Vector3 location) {
		final float scale = 4.0f;
		if (!initialized) {
			init();
		}
		// draw the figure. Move it so that it's centered.
		gl.glPushMatrix();
		gl.glTranslatef(location.x, location.y, location.z);
		// At scale 4 the 0.5-by-1 big help quad becomes 2 by 4 units.
		gl.glScalef(scale, scale, scale);
		element[BIG_HELP_ELEMENT].draw(gl);
		gl.glPopMatrix();
	}
	
	/** drawCalibrate draws the calibrate indicator,
	 * in its ON or OFF version.
	 */
	public static void drawCalibrate(GL10 gl, Vector3 location, boolean is_on) {
		final float scale = 1.0f;
		if (!initialized) {
			init();
		}
		// draw the figure. Move it so that it's centered.
		gl.glPushMatrix();
		gl.glTranslatef(location.x, location.y, location.z);
		gl.glScalef(scale, scale, scale);
		if (is_on) {
			element[CALIBRATE_ON_ELEMENT].draw(gl);
		} else {
			element[CALIBRATE_ELEMENT].draw(gl);
		}
		gl.glPopMatrix();
	}
	

}
