/*
 * Runs a ball game on a GLSurfaceView. Each onDrawFrame advances the physics, spawns balls on
 * fixed time schedules, speeds balls up, keeps score and draws the HUD and menus, all according to
 * the shared static state value. Static fields hold data that other code reads or sets, such as
 * state, game mode, scores, sound ids, sensor readings and calibration; instance fields hold the
 * timers of the current game. Pausing records pause_time, and the next frame in STATE_UNPAUSING
 * shifts every stored timer by the length of the pause. High scores live in a private file of 128
 * masked ints whose last entry is a checksum.
 */
package com.daltanor.app.rebound;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.SystemClock;

import com.daltanor.numbers.Hud;
import com.daltanor.numbers.NumberDrawer;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Implements the renderer callbacks that onDrawFrame and the surface methods receive on the GL
 * thread; the pause, sensor and calibration methods are public static so they can be called
 * without an instance.
 */
public class ReboundRenderer implements GLSurfaceView.Renderer {
	
	/**
	 * Game phases. onDrawFrame moves STARTING to PLAYING, check_done moves PLAYING to ENDING and
	 * then to MENU, TIP or PROMO, do_pause moves PLAYING to PAUSED, and UNPAUSING returns to
	 * PLAYING on the next frame.
	 */
	public static final int STATE_MENU						= 0;
	public static final int STATE_STARTING					= 1;
	public static final int STATE_PLAYING					= 2;
	public static final int STATE_ENDING					= 3;
	public static final int STATE_PAUSED					= 4;
	public static final int STATE_UNPAUSING					= 5;
	public static final int STATE_STARTING_HELP				= 6;
	public static final int STATE_HELP						= 7;
	public static final int STATE_TIP						= 8;
	public static final int STATE_PROMO						= 9;
	public static final int STATE_SUBMITTING				= 10;
	
	/**
	 * Filter modes chosen by the tex_type argument of loadGLTexture.
	 */
	public static final int TEX_NEAREST						= 0;
	public static final int TEX_LINEAR						= 1;
	public static final int TEX_MIPMAPPED					= 2;
			
	/**
	 * Slot indexes into textures; the seven values match the array length of 7.
	 */
	public static final int TEX_TEXT						= 0;
	public static final int TEX_GREEN						= 1;
	public static final int TEX_RED							= 2;
	public static final int TEX_GAME						= 3;
	public static final int TEX_RED2						= 4;
	public static final int TEX_HELP						= 5;
	public static final int TEX_DUMMY						= 6;

    public static final int GAME_MODE_EASY					= 0;
    public static final int GAME_MODE_NORMAL				= 1;
    public static final int GAME_MODE_HARD					= 2;
    
	/**
	 * Set in onSurfaceChanged; setStandardProjection uses them for the viewport and the aspect
	 * ratio.
	 */
	public static int sheight;
	public static int swidth;
	public static int easy_high_score = 0;
	public static int high_score = 0;
	public static int hard_high_score = 0;
	/**
	 * next_tip and next_promo are game counts that check_tips compares with games_played.
	 */
	public static int next_tip = 5;
	public static int tip = 0;
	public static int next_promo = 20;
	public static int games_played = 0;
	public static boolean fps_on = false;
	public static boolean slow_phone = false;
	/**
	 * Slots 0, 1 and 2 hold the easy, normal and hard bests, slot 127 holds the checksum, and
	 * write_high_scores stores zero in every other slot.
	 */
	static int high_scores [] = new int[ 128 ];
	public static int game_mode = GAME_MODE_NORMAL;
		
	public 	static int state = STATE_MENU;
	public static long end_time = 0;
	public static boolean ad_free = false;

	public static int textures [] = new int[ 7 ];
	private Context context;
	public static int score = 0;
	public static int pauses = 3;
	/**
	 * move calls do_response between collision sub-steps.
	 */
	public static Response resp = new Response();
	public Planes planes = new Planes();
	ObjGroup balls = new ObjGroup();
	/**
	 * When set, the next frame reruns glInit and then clears the flag.
	 */
	public static boolean do_init = false;
	
	public static float master_volume = 0.5f;
	public static boolean vibration_on = true;
	/**
	 * These starting values are replaced by SoundPool ids in sound_init.
	 */
	public static int click_id = 0;
	public static int start_id = 3;
	public static int done_id = 4;
	public static int warning_id = 5;
	public static int score1_id = 6;
	public static int score2_id = 7;
	public static int score3_id = 8;
	public static int rand_id [] = new int[ 5 ];
	public static int morph_id [] = new int[ 5 ];
	public static int pop_id [] = new int[ 5 ];
	public static int knock_id [] = new int[ 5 ];
	public static AudioManager audio_manager;
	int score1_level = 1000;
	int score2_level = 10000;
	/**
	 * Ensures play_score3 fires at most once per game; init_balls clears it.
	 */
	boolean score3_played = false;
	public static SoundPool sp;
	public static final int NUM_RAND = 5;
	public static final int NUM_KNOCKS = 4;
	public static final int NUM_POPS = 3;
	public static final int NUM_MORPHS = 5;
	/**
	 * Time at which the current pause began; unpause measures the paused span from it.
	 */
	public static long pause_time = 0;
	/**
	 * mAccelValues keeps the last raw reading and smoothed_sense a running average; setSense
	 * updates both.
	 */
	public static float mAccelValues [] = new float[3];
	public static float smoothed_sense [] = new float[3];
	public static boolean calibrated = false;
	public static Quarternion cal = new Quarternion();
	public static boolean do_cal_sound = false;
	
	/**
	 * Seconds after schedule_start at which each KIND_RED ball spawns. For example, entry 3 is 30,
	 * so with schedule_start at 10000 the fourth ball appears once the clock passes 40000.
	 */
	int [] red_ball_schedule = {
		  5,10,20, 30, 60, 100, 170, 270, 400, 680, 
		800,1000,1300,1600,1900,2100,2400,2700,3000,3300, 3600
	};
	/**
	 * Seconds after schedule_start at which each KIND_RED2 ball spawns, checked the same way as
	 * the red schedule.
	 */
	int [] green_ball_schedule = {
		5,  20,  40,  70, 110, 200,
	   550
	};
	/**
	 * Zero means no schedule is running; unpause and do_schedule both skip it while it is zero.
	 */
	long schedule_start = 0;
	int red_ball_index = 0;
	int green_ball_index = 0;
	
	/**
	 * Time of the next ambient sound; zero means none is scheduled yet.
	 */
	long rand_time = 0;
	int [] temp_tex = new int[ 1 ];
	/**
	 * GL interface of the last texture load; deleteTextures frees names through it.
	 */
	static GL10 last_gl;

	/**
	 * Time of the last simulated frame; zero makes the next frame only record the time.
	 */
	long last_time = 0;
	long next_bump = 0;
	
	/**
	 * One scratch vector for every draw position; each draw sets it just before use.
	 */
	Vector3 location = new Vector3();
	int fps = 0;
	int frame_count = 0;
	long last_sample_time = 0;

	/**
	 * Last live score sum, shown again while paused.
	 */
	int last_temp = 0;
	long tell_blink_time = 0;

	// XOR key for the high score file
	int [] pattern = {
			0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
			0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
			0x00000000
	};
	/**
	 * Index p wraps at this length, so the 128 stored ints cycle through pattern.
	 */
	int pattern_length = pattern.length;
	
    /**
     * Call this before the surface is created, because sound_init and loadGLTexture read resources
     * through context.
     */
    public void set_context( Context context_in ) {
    	this.context = context_in;
    }
        
    /**
     * Sets up GL state first, then resets the game, which leaves state at STATE_MENU.
     */
    public void onSurfaceCreated( GL10 gl, EGLConfig config ) {
    	glInit( gl );
    	initialize( gl );    	
    }
    
    /**
     * Enables the vertex, texture coordinate and normal arrays and lighting for all drawing, then
     * reloads textures. It runs from onSurfaceCreated, onSurfaceChanged and whenever do_init is
     * set, so the textures are rebuilt each time.
     */
    public void glInit( GL10 gl ) {
        gl.glClearColor( 0.0f, 0.0f, 0.0f, 1.0f );
        gl.glShadeModel( GL10.GL_SMOOTH );
        gl.glClearDepthf( 1.0f );
        gl.glEnable( GL10.GL_DEPTH_TEST );
        gl.glDepthFunc( GL10.GL_LEQUAL );
        gl.glHint( GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST );        
        gl.glEnable( GL10.GL_TEXTURE_2D );
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

    	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);

    	gl.glEnable( GL10.GL_LIGHTING );
    	createLights( gl );
    	loadTextures( gl );
    	Hud.init();
    	
    	NumberDrawer.init();
    	
    	setStandardProjection( gl );
    	    	
    }
    
    
    /**
     * The near plane half-height is wid = 2 * 4 / 8 = 1.0 at distance 4. With the camera at z = 8
     * looking at the origin, the visible half-height at z = 0 is 1.0 * 8 / 4 = 2.0, which matches
     * the walls near y = 2. The width scales by aspect; for example, 480 by 800 gives aspect 0.6
     * and a half-width of 1.2 at z = 0.
     */
    public void setStandardProjection( GL10 gl ) {
        gl.glViewport( 0,0,swidth, sheight );
        gl.glScissor( 0,0,swidth, sheight );
        
        gl.glMatrixMode( GL10.GL_PROJECTION );
        gl.glLoadIdentity();
    	float rat = 2.0f;
    	float camera_z = 8.0f;
    	float nearv = 4.0f;
    	float wid = rat * nearv / camera_z;
    	float farv = 24.0f;    	
    	float aspect = (float)swidth / (float)sheight;
    	float wid2 = wid * aspect;
    	gl.glFrustumf( -wid2, wid2, -wid, wid, nearv, farv);
    	GLU.gluLookAt( gl, 0.0f, 0.0f, camera_z,   0.0f, 0.0f, 0.0f,   0.0f, 1.0f, 0.0f);
    }
    
    /**
     * Stores the new size and rebuilds GL state and the projection for it.
     */
    public void onSurfaceChanged( GL10 gl, int width, int height ) {
        swidth = width;
        sheight = height;
    	glInit( gl );
    	setStandardProjection( gl );
    }
    
    /**
     * Loads sounds and saved scores, returns to the menu with reset game counters, and rebuilds
     * the walls. Each plane is a point and a normal pointing into the play area, and each wall is
     * built from two planes. The two allocs are matched by the two frees at the end.
     */
    public void initialize( GL10 gl ) {
    	Vector3 p = Vector3.alloc();
    	Vector3 n = Vector3.alloc();
    	pause_time = 0;
    	sound_init();
    	load_high_scores();
    	easy_high_score = high_scores[ 0 ];
    	high_score = high_scores[ 1 ];
    	hard_high_score = high_scores[ 2 ];
    	state = STATE_MENU;
    	init_balls();
    	balls.clear();
    	planes.clear();
    
    	// Top wall: planes at y = 1.8 and y = 2.0 facing down.
    	p.Set( 0.0f, 1.8f, 0.0f );
    	n.Set( 0.0f, -1.0f, 0.0f );
    	Plane plane = new Plane( p, n );
    	planes.add( plane );
    	
    	p.Set( 0.0f, 2.0f, 0.0f );
    	n.Set( 0.0f, -1.0f, 0.0f );
    	plane = new Plane( p, n );
    	planes.add( plane );
    	
    	// The floor sits at -1.8 and -2.0 when ad_free, and at -1.5 and -1.7 otherwise.
    	if ( ad_free ) {
	    	p.Set( 0.0f, -1.8f, 0.0f );
	    	n.Set( 0.0f, 1.0f, 0.0f );
	    	plane = new Plane( p, n );
	    	planes.add( plane );
	    	
	    	p.Set( 0.0f, -2.0f, 0.0f );
	    	n.Set( 0.0f, 1.0f, 0.0f );
	    	plane = new Plane( p, n );
	    	planes.add( plane );    		
    	}
    	else {
	    	p.Set( 0.0f, -1.5f, 0.0f );
	    	n.Set( 0.0f, 1.0f, 0.0f );
	    	plane = new Plane( p, n );
	    	planes.add( plane );
	    	
	    	p.Set( 0.0f, -1.7f, 0.0f );
	    	n.Set( 0.0f, 1.0f, 0.0f );
	    	plane = new Plane( p, n );
	    	planes.add( plane );    		
    	}
    	    	
    	// Side walls: planes at x = -1.0 and -1.25 facing right, and at x = 1.0 and 1.25 facing
    	// left.
    	p.Set( -1.0f, 0.0f, 0.0f );
    	n.Set( 1.0f, 0.0f, 0.0f );
    	plane = new Plane( p, n );
    	planes.add( plane );
    	
    	p.Set( -1.25f, 0.0f, 0.0f );
    	n.Set( 1.0f, 0.0f, 0.0f );
    	plane = new Plane( p, n );
    	planes.add( plane );

    	p.Set( 1.0f, 0.0f, 0.0f );
    	n.Set( -1.0f, 0.0f, 0.0f );
    	plane = new Plane( p, n );
    	planes.add( plane );
    	
    	p.Set( 1.25f, 0.0f, 0.0f );
    	n.Set( -1.0f, 0.0f, 0.0f );
    	plane = new Plane( p, n );
    	planes.add( plane );
    	
    	Vector3.free();
    	Vector3.free();
    }
    
    
    /**
     * Releases any previous pool before making a new one, so repeated surface creation keeps only
     * one. The pool plays at most 6 streams, and every load uses priority 8.
     */
    public void sound_init() {
    	
        // Load the sounds
    	if ( sp != null ) sp.release();
    	sp = new SoundPool( 6, AudioManager.STREAM_MUSIC, 0 );
        audio_manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE );
        audio_manager.setMode( AudioManager.MODE_NORMAL );
    	click_id = sp.load( context, R.raw.click, 8 );
    	knock_id [ 0 ] = sp.load( context, R.raw.knock0, 8 );
    	knock_id [ 1 ] = sp.load( context, R.raw.knock1, 8 );
    	knock_id [ 2 ] = sp.load( context, R.raw.knock2, 8 );
    	knock_id [ 3 ] = sp.load( context, R.raw.knock3, 8 );
    	morph_id [ 0 ] = sp.load( context, R.raw.morph0, 8 );
    	morph_id [ 1 ] = sp.load( context, R.raw.morph1, 8 );
    	morph_id [ 2 ] = sp.load( context, R.raw.morph2, 8 );
    	morph_id [ 3 ] = sp.load( context, R.raw.morph3, 8 );
    	morph_id [ 4 ] = sp.load( context, R.raw.morph4, 8 );
    	pop_id [ 0 ] = sp.load( context, R.raw.pop0, 8 );
    	pop_id [ 1 ] = sp.load( context, R.raw.pop1, 8 );
    	pop_id [ 2 ] = sp.load( context, R.raw.pop2, 8 );
    	rand_id [ 0 ] = sp.load( context, R.raw.random0, 8 );
    	rand_id [ 1 ] = sp.load( context, R.raw.random1, 8 );
    	rand_id [ 2 ] = sp.load( context, R.raw.random2, 8 );
    	rand_id [ 3 ] = sp.load( context, R.raw.random3, 8 );
    	start_id = sp.load( context, R.raw.start, 8 );
    	done_id = sp.load( context, R.raw.done, 8 );
    	warning_id = sp.load( context, R.raw.warning, 8 );
    	score1_id = sp.load( context, R.raw.score1, 8 );
    	score2_id = sp.load( context, R.raw.score2, 8 );
    	score3_id = sp.load( context, R.raw.score3, 8 );
    }
    
    /**
     * Every play_ method scales its volume from master_volume; the click plays at 40 percent.
     */
    public static void play_click() {
        sp.play( click_id, master_volume * 0.4f, master_volume * 0.4f, 1, 0, 1.0f );
    }
    
    /**
     * Math.random is below 1, so i always falls in 0 to NUM_MORPHS - 1.
     */
    public static void play_morph() {
    	int i = (int)( Math.random() * NUM_MORPHS );
        sp.play( morph_id[ i ], master_volume * 0.4f, master_volume * 0.4f, 1, 0, 1.0f );
    }
    
    /**
     * Knocks play at 20 percent of master_volume, quieter than the other sounds.
     */
    public static void play_knock() {
    	int i = (int)( Math.random() * NUM_KNOCKS );
        sp.play( knock_id[ i ], master_volume * 0.2f, master_volume * 0.2f, 1, 0, 1.0f );
    }
    
    /**
     * Picks one of the four loaded random sounds, indexes 0 to 3.
     */
    public static void play_random() {
    	int i = (int)( Math.random() * 4.0 );
        sp.play( rand_id[ i ], master_volume * 0.5f, master_volume * 0.5f, 1, 0, 1.0f );
    }
    
    public static void play_pop() {
    	int i = (int)( Math.random() * NUM_POPS );
        sp.play( pop_id[ i ], master_volume * 0.4f, master_volume * 0.4f, 1, 0, 1.0f );
    }
    
    public static void play_start() {
        sp.play( start_id, master_volume * 0.4f, master_volume * 0.4f, 1, 0, 1.0f );
    }
    
    public static void play_done() {
        sp.play( done_id, master_volume * 0.4f, master_volume * 0.4f, 1, 0, 1.0f );
    }
    
    public static void play_warning() {
        sp.play( warning_id, master_volume * 0.4f, master_volume * 0.4f, 1, 0, 1.0f );
    }
    
    public static void play_score1() {
        sp.play( score1_id, master_volume * 0.4f, master_volume * 0.4f, 1, 0, 1.0f );
    }
    
    public static void play_score2() {
        sp.play( score2_id, master_volume * 0.4f, master_volume * 0.4f, 1, 0, 1.0f );
    }
    
    public static void play_score3() {
        sp.play( score3_id, master_volume * 0.4f, master_volume * 0.4f, 1, 0, 1.0f );
    }
    
        
    /**
     * Resets the per-game counters, gives 3 pauses, places the goal ball and restarts the spawn
     * schedule clock.
     */
    public void init_balls() {
    	balls.clear();
    	red_ball_index = 0;
    	green_ball_index = 0;
    	score = 0;
    	last_time = 0;
    	schedule_start = 0;
    	next_bump = 0;
    	pauses = 3;
    	// The goal ball is KIND_GAME and starts still at (0, 0, 0.8); its score_time starts the score
    	// clock.
    	BallObj goal_ball = new BallObj( balls, textures[ TEX_GAME ] );
    	goal_ball.set_position( 0.0f, 0.0f, 0.8f );
    	goal_ball.set_direction( 0.0f, 0.0f, 0.0f );
    	Vector3.normalize( goal_ball.direction, goal_ball.direction );
    	goal_ball.set_velocity( 0.0f );
    	goal_ball.kind = BallObj.KIND_GAME;
    	goal_ball.score_time = get_time();
    	rand_time = 0;
    	score1_level = 1000;
        score2_level = 10000;
        score3_played = false;
    	schedule_start = get_time();
    }
    
    /**
     * Spawns at most one red and one KIND_RED2 ball per call, because each index advances by only
     * one. If several deadlines have passed, the balls appear on consecutive frames. Spawning
     * happens only while PLAYING.
     */
    public void do_schedule() {
    	boolean new_balls = false;
    	if ( state == STATE_PLAYING ) {
    		Vector3 temp = Vector3.alloc();
    		temp.Set( 0.0f, 0.0f, 0.8f );
            if ( schedule_start != 0 ) {
            	if ( ( red_ball_index < red_ball_schedule.length ) &&
                     ( schedule_start + red_ball_schedule[ red_ball_index ] * 1000 
                                      < get_time() ) )
                {
    				BallObj ball = new BallObj( balls, textures[ TEX_RED ] );
        			ball.kind = BallObj.KIND_RED;
    				// Red balls start at x = 1.5, outside the right wall, at a random y in [-2,
    				// 2), and aim at (0, 0, 0.8), where the goal ball starts.
    				ball.set_position( 1.5f, (float) Math.random() * 4.0f - 2.0f, 0.8f );
    				Vector3.subtract( ball.direction, temp, ball.position );
    				Vector3.normalize( ball.direction, ball.direction );
    				ball.set_velocity( get_velocity() );
    				red_ball_index++;
    				new_balls = true;
                }
            	
            	if ( ( green_ball_index < green_ball_schedule.length ) &&
                        ( schedule_start + green_ball_schedule[ green_ball_index ] * 1000 
                                             < get_time() ) )
                   {
        				BallObj ball = new BallObj( balls, textures[ TEX_RED2 ] );
        				ball.kind = BallObj.KIND_RED2;
        				// KIND_RED2 balls carry a transform time 5 s after spawning; unpause shifts
        				// it along with the other timers.
        				ball.transform_time = get_time() + 5000;
        				// KIND_RED2 balls enter from the left at x = -1.5 with the same random y
        				// and aim.
        				ball.set_position( -1.5f, (float) Math.random() * 4.0f - 2.0f, 0.8f );
        				Vector3.subtract( ball.direction, temp, ball.position );
        				Vector3.normalize( ball.direction, ball.direction );
        				ball.set_velocity( get_velocity() );
        				green_ball_index++;
        				new_balls = true;
                   } 
            }
            Vector3.free();
            
    	}
    	// Only one warning plays per frame, even when both kinds spawn.
    	if ( new_balls ) {
    		play_warning();
    	}
    }
    
    /**
     * Starting ball speed: 0.5 on easy and 1.3 on hard. Normal and any other value give 0.9.
     */
    public float get_velocity() { 
    	float vel = 0.9f;
    	if ( game_mode == GAME_MODE_EASY ) {
        	vel = 0.5f;    		
    	}
    	else if ( game_mode == GAME_MODE_HARD ) {
        	vel = 1.3f;    		
    	}    	
    	return( vel );
    }
    
    Light light0;
    Light light1;
    Light light2;
    Light light3;
    /**
     * light0 is a white light with grey ambient, and light1 adds red light from the left.
     */
    public void createLights( GL10 gl ) { 
    float [] amb =  { 0.3f, 0.3f, 0.3f, 1.0f };
    float [] diff = { 1.0f, 1.0f, 1.0f, 1.0f };
    float [] pos =  { 0.2f, -0.3f, 2.0f, 1.0f };
    	light0 = new Light( GL10.GL_LIGHT0, amb, diff, pos );
    	light0.turnOn( gl );
    	
    float [] amb2 =  { 0.2f, 0.0f, 0.0f, 1.0f };
    float [] diff2 = { 0.8f, 0.0f, 0.0f, 1.0f };
    float [] pos2 =  { -1.0f, 0.0f, 0.0f, 1.0f };
    	light1 = new Light( GL10.GL_LIGHT1, amb2, diff2, pos2 );
    	light1.turnOn( gl );
    }
        
    /**
     * Frees every texture name through the GL that loaded it.
     */
    public void deleteTextures() {
    	for ( int i = 0 ; i < textures.length ; i++ ) {
    		temp_tex[ 0 ] = textures[ i ];
    		last_gl.glDeleteTextures( 1, temp_tex, 0 );
    	}
    }
    
    /**
     * Slots are the TEX_ constants; TEX_DUMMY loads the same image as TEX_TEXT.
     */
    public void loadTextures( GL10 gl ) {
    	// Old names are deleted only from the second load on, once last_gl is recorded.
    	if ( last_gl != null ) deleteTextures();
    	int tex_type = TEX_NEAREST;
    	loadGLTexture( TEX_TEXT, gl, R.drawable.hud, tex_type );
    	loadGLTexture( TEX_GREEN, gl, R.drawable.green, tex_type );
    	loadGLTexture( TEX_RED, gl, R.drawable.red, tex_type );
    	loadGLTexture( TEX_GAME, gl, R.drawable.game, tex_type );
    	loadGLTexture( TEX_RED2, gl, R.drawable.red2, tex_type );
    	loadGLTexture( TEX_HELP, gl, R.drawable.help, tex_type );
    	loadGLTexture( TEX_DUMMY, gl, R.drawable.hud, tex_type );
    	last_gl = gl;
    }
    
    /**
     * Each pause uses up one of the per-game allowance; with 0 left the call does nothing.
     */
    public static void do_pause() {
    	if ( state == STATE_PLAYING && pauses > 0 ) {
    		pauses--;
    		state = STATE_PAUSED;
    		pause_time = get_time();
    	}
    }
    /**
     * Pauses without spending the allowance.
     */
    public static void do_system_pause() {
    	if ( state == STATE_PLAYING ) {
    		state = STATE_PAUSED;
    		pause_time = get_time();
    	}
    }
    
    /**
     * Only marks the request; the timers are shifted on the next frame in onDrawFrame.
     */
    public static void do_unpause() {
    	state = STATE_UNPAUSING;
    }
    /**
     * Adds the paused span to every nonzero timer, so deadlines and score clocks skip the pause;
     * zero timers stay unset. For example, a pause from 50000 to 53000 adds 3000, so the live
     * score does not jump by 300 points.
     */
    public void unpause() {
    	// age any stored times
    	long delta_time = get_time() - pause_time; 
    	if ( last_time != 0 )
    		last_time += delta_time;
    	if (  schedule_start != 0 )
    		schedule_start += delta_time;
    	if ( next_bump != 0 )
    		next_bump += delta_time;
    	if ( rand_time != 0 )
    		rand_time += delta_time;
    	
    	last_sample_time += delta_time;
    	
    	for( int i = 0 ; i < balls.size() ; i++ ) {
    		BallObj ball = (BallObj)balls.get( i );
    		if ( ball.score_time != 0 ) ball.score_time += delta_time;
    		if ( ball.transform_time != 0 ) ball.transform_time += delta_time;
    	}
    	
    }
    
    /**
     * The order within a frame: optional reinit, clear, projection and modelview reset, pending
     * unpause, simulation unless paused, then HUD, menus and help. Start and help transitions run
     * last, so a new game begins on the next frame.
     */
    public void onDrawFrame(GL10 gl) {
    	if  ( do_init ) {
    		glInit( gl );
    		do_init = false;
    	}

        gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        setStandardProjection( gl );
        gl.glMatrixMode( GL10.GL_MODELVIEW );
        gl.glLoadIdentity();

        gl.glEnable( GL10.GL_TEXTURE_2D );
        
        if ( state == STATE_UNPAUSING ) {
        	unpause();
        	state = STATE_PLAYING;
        }
                
        if ( state != STATE_PAUSED ) {
        	random_sound();
	        // The first frame after a reset only records the time and does not move anything.
	        if ( last_time == 0 ) {
	        	last_time = get_time();
	        }
	        else {
	        	// On slow_phone each frame sleeps 80 ms, which also lengthens dt.
	        	if ( slow_phone ) {
	        		SystemClock.sleep( 80 );
	        	}
	        	long time = get_time();
		        float dt = time - last_time;
		        // A gap over 1 s, such as after a stall, counts as 100 ms. Dividing by 2000 turns
		        // milliseconds into simulation time, so a 16 ms frame gives dt = 0.008.
		        if ( dt > 1000.0f ) {
		        	dt = 100.0f;
		        }
	        	dt = dt / 2000.0f;
	        	move( dt );
	        	last_time = time;
	        }        
	        // Balls are drawn before transform and spawning, so new balls show on the following
	        // frame.
	        balls.draw( gl );
	        balls.transform();
	        do_schedule();
	        bump_velocity();
	        check_done();
        }
        else {
        	// While paused the balls are drawn in place without moving.
        	balls.draw( gl );
        }
        draw_hud( gl );
        draw_gui( gl );
        draw_help( gl );
        // init_balls zeroes last_time, so the first playing frame only records the time.
        if ( state == STATE_STARTING ) {
        	play_start();
        	init_balls();
        	state = STATE_PLAYING;
        }
        else if ( state == STATE_STARTING_HELP ) {
        	init_help();
        }
        else if ( state == STATE_HELP ) {
        	do_help();
        }

    }

    /**
     * Moves on to STATE_HELP, where draw_help shows the help screen.
     */
    public void init_help() {
    	state = STATE_HELP;
    }
    
    public void do_help() {
    	
    }
    
    /**
     * Plays the pop queued by calibrate or calibrate_off from the frame loop. The first ambient
     * sound is scheduled 3 to 8 s ahead, and each later one 5 to 10 s after the last.
     */
    public void random_sound() {
    	
    	if ( do_cal_sound ) {
    		play_pop();
    		do_cal_sound = false;
    	}
    	if ( rand_time == 0 )  {
    		rand_time = get_time() + 3000 + (long) ( Math.random() * 5000.0 ); 
    	}
    	else if ( rand_time < get_time() ) {
    		play_random();
    		rand_time = get_time() + 5000 + (long) ( Math.random() * 5000.0 );
    	}
    }
    
    
    /**
     * Writes the file only when score beats the best for the current game mode.
     */
    public void check_high_score() {
    	if ( game_mode == GAME_MODE_NORMAL ) {
	    	if ( score > high_score ) {
	    		high_score = score;
	    		write_high_scores();
	    	}
    	}
    	else if ( game_mode == GAME_MODE_EASY ) {
	    	if ( score > easy_high_score ) {
	    		easy_high_score = score;
	    		write_high_scores();
	    	}
    	}
    	else if ( game_mode == GAME_MODE_HARD ) {
	    	if ( score > hard_high_score ) {
	    		hard_high_score = score;
	    		write_high_scores();
	    	}
    	}
    }
    
    /**
     * The first call while PLAYING arms next_bump at now. After that, each time next_bump passes,
     * every ball's speed grows by the mode's factor and next_bump moves 1 s later. On normal, 60
     * bumps take 0.9 to about 1.54. Only one bump happens per frame.
     */
    public void bump_velocity() {
    	if ( state == STATE_PLAYING ) {
    		if ( next_bump != 0 ) {
    			if ( next_bump < get_time() ) {
    				for( int i = 0 ; i < balls.size() ; i++ ) {
    					BallObj ball = (BallObj) balls.get( i );
    					if ( game_mode == GAME_MODE_EASY ) {
    				    	ball.velocity *= 1.008f;
    					}
    					else if ( game_mode == GAME_MODE_NORMAL ) {
    				    	ball.velocity *= 1.009f;
    					}
    					else if ( game_mode == GAME_MODE_HARD ) {
        			    	ball.velocity *= 1.01f;    						
    					}
    				}
    				next_bump += 1000;
    			}
    		}
    		else {
    			next_bump = get_time();
    		}
    	}
    }
    
    /**
     * The game ends once no KIND_GAME ball is left. The ending phase lasts 2000 ms. Any remaining
     * KIND_GAME balls are then turned into KIND_RED, so draw_hud stops adding their time to the score.
     */
    public void check_done() {
    	if ( state == STATE_PLAYING ) {
    		boolean ball_found = false;
    		for( int i = 0 ; i < balls.size() ; i++ ) {
    			BallObj ball = (BallObj)balls.get( i );
        		if ( ball.kind == BallObj.KIND_GAME ) {
        			ball_found = true;
        		}
    		}
    		// No goal ball left ends the game, and the ending lasts 2000 ms.
    		if ( !ball_found ) {
    			play_done();
    			state = STATE_ENDING;
    			end_time = get_time() + 2000;
    		}
    	}
    	else if ( state == STATE_ENDING ) {
    		if ( end_time < get_time() ) {
    			for( int i = 0 ; i < balls.size() ; i++ ) {
        			BallObj ball = (BallObj)balls.get( i );
            		if ( ball.kind == BallObj.KIND_GAME ) {
            			ball.kind = BallObj.KIND_RED;
            		}
        		}
    		
    			// state is set to MENU before check_tips, so check_tips can replace it with TIP or
    			// PROMO.
    			state = STATE_MENU;
    			check_tips();
    			check_high_score();
            }
    	}
    }
    
    /**
     * Shows a tip once games_played passes next_tip. The gap grows by half of next_tip, and a bump
     * of one keeps the next tip's parity different, so tips alternate. For example, next_tip 5 at
     * 6 games gives tip 1 and next 8; at 9 games tip 0 and next 13. Promos show only when no tip
     * is due, and next_promo grows by its own value, so 20 becomes 41 at 21 games.
     */
    public void check_tips() {
    	if ( next_tip < games_played ) {
    		state = STATE_TIP;
    		tip = next_tip % 2;
    		next_tip = games_played + ( next_tip / 2 );
    		if ( next_tip % 2 == tip ) next_tip++;
    	}
    	else if ( next_promo < games_played ) {
    		state = STATE_PROMO;
    		next_promo = games_played + next_promo;
    	}
    }
    
    /**
     * Sub-steps the frame. Each collide call takes the step and may return a shorter one; a
     * shorter result is cut by 0.2 percent so the balls stop just short of contact. Then the
     * response runs and the rest of the frame is simulated. The loop ends when a full remaining
     * step has no earlier hit. Walls take part only while PLAYING.
     */
    public void move( float dt ) {
    	float steptime = dt;
    	steptime = balls.obj_collide( steptime );
    	if ( state == STATE_PLAYING ) {
    		steptime = balls.world_collide( steptime, planes );
    	}
    	if ( steptime < dt ) {
    		steptime = steptime * 0.998f;
    	}
		balls.move( steptime );

		while( steptime < dt ) {
    		resp.do_response( steptime );
    		dt -= steptime;
        	steptime = dt;
        	steptime = balls.obj_collide( steptime );
	    	if ( state == STATE_PLAYING ) {
	    		steptime = balls.world_collide( steptime, planes );
	    	}
        	if ( steptime < dt ) {
        		steptime = steptime * 0.998f;
        	}
        	balls.move( steptime );    		
    	}
    }
    
    public void  draw_hud( GL10 gl ) {
    	// Counts frames and, once more than 1 s has passed since the last sample, publishes the
    	// count as fps.
    	if ( fps_on ) {
	    	if ( last_sample_time == 0 ) {
	    		last_sample_time = get_time();
	    	}
	    	else {
	    		long current_time = get_time();
	    		if ( current_time > last_sample_time + 1000 ) {
	    	    	fps = frame_count;
	    	    	last_sample_time = current_time;
	    	    	frame_count = 0;
	    		}
	    	}
	    	frame_count++;
	    	location.Set( -0.9f, 1.86f, 0.0f );
	    	NumberDrawer.draw( gl, fps, location, 0.14f );
    	}
    	
    	
    	// The live score adds one point per 10 ms that each KIND_GAME ball has been alive, so 25 s
    	// gives 2500. The sum is cached in last_temp, so the paused screen shows the value from
    	// before the pause.
    	int temp = 0;
    	if ( state != STATE_PAUSED ) {
	    	for ( int i = 0 ; i < balls.size() ; i++ ) {
	    		BallObj ball = (BallObj) balls.get( i );
	    		if ( ball.kind == BallObj.KIND_GAME ) {
	    			temp += (int) ( ( get_time() - ball.score_time  ) / 10 );
	    			last_temp = temp;
	    		}
	    	}	    	
    	}
    	else {
    		// While paused, shows the cached sum, the paused banner and the pauses left.
    		temp = last_temp;
        	location.Set( -0.45f, 0.0f, 0.0f );
        	Hud.drawPaused( gl, location );
        	location.Set( -0.142f, 0.11f, 0.0f );
        	NumberDrawer.draw( gl, pauses,  location, 0.19f );
    	}
    	// The live score sits top right, with the current mode's best beside it.
    	location.Set( 0.3f, 1.8f, 0.0f );
    	NumberDrawer.draw( gl, score + temp,  location, 0.2f );
        check_score_sounds( score + temp );
    	
    	location.Set( 1.1f, 1.86f, 0.0f );
    	if ( game_mode == ReboundRenderer.GAME_MODE_NORMAL ) {
    		NumberDrawer.draw( gl, high_score,  location, 0.14f );
    	}
    	if ( game_mode == ReboundRenderer.GAME_MODE_EASY ) {
    		NumberDrawer.draw( gl, easy_high_score,  location, 0.14f );
    	}
    	if ( game_mode == ReboundRenderer.GAME_MODE_HARD ) {
    		NumberDrawer.draw( gl, hard_high_score,  location, 0.14f );
    	}
    }

    /**
     * Plays score3 once per game when the live score first passes the current mode's best; modes
     * other than easy and hard compare with the normal best.
     */
    public void check_score_sounds( int score ) {
    	if ( state == STATE_PLAYING && !score3_played ) {
    		int test = 0;
    		if ( game_mode == ReboundRenderer.GAME_MODE_EASY ) {
    			test = easy_high_score;
    		}
    		else if ( game_mode == ReboundRenderer.GAME_MODE_HARD ) {
    			test = hard_high_score;
    		}
    		else {
    			test = high_score;
    		}
    		if ( score > test ) {
    			play_score3();
    			score3_played = true;
    		}

    	}
    }
    
    /**
     * Draws tip, promo and menu screens. Menu and submitting share the layout except the third
     * row, which is scores or connecting.
     */
    public void draw_gui( GL10 gl ) {
    	float left = -1.0f;
    	if ( state == STATE_TIP ) {
    		location.Set( left, -0.2f, 0.0f );
    		if ( tip == 0 ) {
    			Hud.drawTip( gl, location, Hud.TIP1_ELEMENT );
    		}
    		else {
    			Hud.drawTip( gl, location, Hud.TIP2_ELEMENT );
    		}
    	}
    	
    	if ( state == STATE_PROMO ) {
    		location.Set( left, -0.2f, 0.0f );
    		Hud.drawTip( gl, location, Hud.PROMO_ELEMENT );
    	}
    	
    	
    	if ( state == STATE_MENU || state == STATE_SUBMITTING ) {
	    	location.Set( left, 1.2f, 0.0f );
	    	Hud.drawElement( gl, location, Hud.START_ELEMENT );

	    	location.Set( left, 0.7f, 0.0f );
	    	switch ( game_mode ) {
	    		case GAME_MODE_EASY: Hud.drawElement( gl, location, Hud.EASY_ELEMENT ); break;
	    		case GAME_MODE_NORMAL: Hud.drawElement( gl, location, Hud.MEDIUM_ELEMENT ); break;
	    		case GAME_MODE_HARD: Hud.drawElement( gl, location, Hud.HARD_ELEMENT ); break;
	    	}
	    	if ( state == STATE_MENU ) {
	    		location.Set( left, 0.2f, 0.0f );
	    	    Hud.drawElement( gl, location, Hud.SCORES_ELEMENT );
	    	}
	    	else if ( state == STATE_SUBMITTING ) {
	    		// The connecting element's z ramps from -0.5 up to 0.499 once per second.
	    		location.Set( left, 0.2f, (float)( get_time() % 1000  - 500 ) / 1000.0f );
	    	    Hud.drawElement( gl, location, Hud.CONNECTING_ELEMENT );
	    	}
	    	location.Set( 0.6f, 0.2f, 0.0f );
	    	Hud.drawVolume( gl, location );

	    	location.Set( 0.9f, 1.0f, 0.0f );
	    	// Volume is shown as the nearest tenth, so 0.5 shows 5.
	    	NumberDrawer.draw( gl, (int)(master_volume * 10.0f + 0.5f ),  location, 0.2f );

	    	location.Set( left, -0.3f, 0.0f );
	    	Hud.drawElement( gl, location, Hud.HELP_ELEMENT );
	    	
	    	// The share element moves in z once every 2 to 32 s. During the last second before
	    	// tell_blink_time, tell_z climbs from -1 to 0 (-0.5 at 500 ms before), then a new time
	    	// is picked.
	    	if ( tell_blink_time == 0 ) {
	    		tell_blink_time = get_time() + 2000 + (long) ( Math.random() * 30000.0 ); 
	    	}
	    	float tell_z = 0.0f;
	    	
	    	if ( get_time() > tell_blink_time - 1000 ) {
	    		tell_z = 0.0f - (float)( tell_blink_time - get_time() ) / 1000.0f;
	    	}
	    	if ( get_time() > tell_blink_time ) {
	    		tell_blink_time = get_time() + 2000 + (long) ( Math.random() * 30000.0 ); 
	    	}
			
	    	location.Set( left, -0.8f, tell_z );
	    	Hud.drawElement( gl, location, Hud.SHARE_ELEMENT );

	    	location.Set( 0.6f, -0.8f, 0.0f );
	    	Hud.drawCalibrate( gl, location, calibrated );
	    	
	    	// The banner sits lower when ad_free, matching the lower floor planes built in
	    	// initialize.
	    	float banner_bottom = -1.6f;
	    	if ( ad_free ) {
	    		banner_bottom = -1.8f;
	    	}
	    	
	    	location.Set( -1.05f, banner_bottom, 0.0f );
	    	Hud.drawBanner( gl, location, Hud.BANNER1_ELEMENT );
	    	
	    	if ( !ad_free ) {
		    	location.Set( 0.05f, banner_bottom, 0.0f );
		    	Hud.drawBanner( gl, location, Hud.BANNER2_ELEMENT );
	    	}
	    	else {
		    	location.Set( 0.05f, banner_bottom, 0.0f );
		    	Hud.drawBanner( gl, location, Hud.BANNER3_ELEMENT );	    		
	    	}
    	}
    }
    
    /**
     * Draws the full help image only in STATE_HELP.
     */
    public void  draw_help( GL10 gl ) {
    	
    	float left = -1.0f;
    	
    	if ( state == STATE_HELP ) {
    		location.Set( left, -2.3f, 0.0f );
	    	Hud.drawBigHelp( gl, location );
    	}
    }
	
	/**
	 * Decodes the resource, closing the stream even if decoding throws, generates a GL name,
	 * stores it in textures[index] and uploads the bitmap with the requested filters. For mipmaps
	 * on GL11, GL_GENERATE_MIPMAP is set before the upload so the levels build from it.
	 */
	public void loadGLTexture( int index, GL10 gl, int resource_id, int tex_type ) {

		InputStream is = context.getResources().openRawResource( resource_id );
		Bitmap bitmap;
		try {
              bitmap = BitmapFactory.decodeStream( is );

      } finally {
              try {
                      is.close();
              } catch(IOException e) {
              }
      }		
		
		int [] temp = new int[ 1 ];
		gl.glGenTextures( 1, temp, 0 );
		textures[ index ] = temp[ 0 ];
		switch ( tex_type ) {
			case TEX_NEAREST:
				gl.glBindTexture( GL10.GL_TEXTURE_2D, temp[ 0 ] );
				   
				 gl.glTexParameterf( GL10.GL_TEXTURE_2D,
					                 GL10.GL_TEXTURE_MAG_FILTER,
					                 GL10.GL_NEAREST );
				 gl.glTexParameterf( GL10.GL_TEXTURE_2D,
						             GL10.GL_TEXTURE_MIN_FILTER,
						             GL10.GL_NEAREST );
				 GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );
				 break;
			case TEX_LINEAR:
				 gl.glBindTexture( GL10.GL_TEXTURE_2D, temp[ 0 ] );
				 
				 gl.glTexParameterf( GL10.GL_TEXTURE_2D,
			                 GL10.GL_TEXTURE_MAG_FILTER,
			             GL10.GL_LINEAR );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D,
						             GL10.GL_TEXTURE_MIN_FILTER,
						             GL10.GL_LINEAR );
				GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );
				break;
			case TEX_MIPMAPPED:
				gl.glBindTexture( GL10.GL_TEXTURE_2D, temp[ 0 ] );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D,
						    GL10.GL_TEXTURE_MAG_FILTER,
						    GL10.GL_LINEAR );
				gl.glTexParameterf( GL10.GL_TEXTURE_2D,
				    GL10.GL_TEXTURE_MIN_FILTER,
				    GL10.GL_LINEAR_MIPMAP_NEAREST );

				if ( gl instanceof GL11 ) {
					gl.glTexParameterf( GL10.GL_TEXTURE_2D, 
										GL11.GL_GENERATE_MIPMAP, 
										GL10.GL_TRUE      );
					GLUtils.texImage2D( GL10.GL_TEXTURE_2D, 0, bitmap, 0 );
				}
			    else {
			    	gl.glTexParameterf( GL10.GL_TEXTURE_2D,
					             GL10.GL_TEXTURE_MAG_FILTER,
					             GL10.GL_NEAREST );
					gl.glTexParameterf( GL10.GL_TEXTURE_2D,
							    	     GL10.GL_TEXTURE_MIN_FILTER,
							    	     GL10.GL_NEAREST );
			    	    			    	
			    }				
				break;
		}	

		// After the upload the bitmap is not needed here, so its pixel memory is released.
		bitmap.recycle();
		
	}
	
	/**
	 * Every timer in this class uses this clock: milliseconds since boot, not counting deep sleep.
	 */
	public static long get_time() {
		return( SystemClock.uptimeMillis() );
	}
	
	/**
	 * Each call moves the smoothed value a quarter of the way toward the new reading; from 0,
	 * readings of 8 give 2, then 3.5, then 4.625. val must hold at least 3 entries.
	 */
	public static void setSense( float val[] ) {
		for ( int i = 0 ; i < 3 ; i++ ) {
			mAccelValues[ i ] = val[ i ];
	    	smoothed_sense[ i ] += (( mAccelValues[ i ] - smoothed_sense[ i ] ) / 4.0f);
		}
	}
	
	public static void getRawSense( Vector3 val ) {
		val.x = mAccelValues[ 0 ];
		val.y = mAccelValues[ 1 ];
		val.z = mAccelValues[ 2 ];
	}
	
	/**
	 * Returns the smoothed reading, rotated by cal once calibration is on.
	 */
	public static void getSense( Vector3 val ) {
		val.x = smoothed_sense[ 0 ];
		val.y = smoothed_sense[ 1 ];
		val.z = smoothed_sense[ 2 ];
		if ( calibrated ) cal.multiply( val, val );
	}

	/**
	 * Cycles EASY, NORMAL, HARD, then back to EASY.
	 */
	public static void toggle_game_mode() {
		game_mode++;
		if ( game_mode > GAME_MODE_HARD ) game_mode = GAME_MODE_EASY;
	}
	
	public static void toggle_options() {
		
	}
	
	public void clear_high_scores() {
		for ( int i = 0 ; i < 128 ; i++ ) {
			high_scores[ i ] = 0;
		}		
	}
	
	/**
	 * Reads 128 ints of four bytes each, low byte first, and unmasks each with the next pattern
	 * entry. On an IOException, for example when no file exists yet, it writes a fresh file. The
	 * scores are kept only if slot 127 equals the seed XORed with slots 0 to 126.
	 */
	public void load_high_scores() {
		// read the file
		int crc = 0xA5A55A5A;
		int temp = 0;
		FileInputStream fis;
		int p = 0;
		try {
			fis = context.openFileInput( "rebound.txt" );
			for ( int i = 0 ; i < 128 ; i++ ) {
				temp = fis.read();
				temp |= fis.read() << 8;
				temp |= fis.read() << 16;
				temp |= fis.read() << 24;
				high_scores[ i ] = temp ^ pattern[ p++ ];
				p = p % pattern_length;
			}
			fis.close();
		} catch (IOException e) { 
			System.out.println( "Problem reading high scores file - " + e );
			// Start over with an empty score file.
			clear_high_scores();
			write_high_scores();
		}
		for ( int i = 0 ; i < 127 ; i++ ) {
			crc = crc ^ high_scores[ i ];
		}

		if ( high_scores[ 127 ] != crc ) {
			// Checksum mismatch, discard the scores.
			clear_high_scores();
		}
		easy_high_score = high_scores[ 0 ];
		high_score = high_scores[ 1 ];
		hard_high_score = high_scores[ 2 ];
	}
	
	/**
	 * Rebuilds the array from the three best scores, so every other slot is written as zero. It
	 * then stores the checksum in slot 127 and overwrites the file. A failure is only printed.
	 */
	public void write_high_scores() {		
		clear_high_scores();
		high_scores[ 0 ] = easy_high_score;
		high_scores[ 1 ] = high_score;
		high_scores[ 2 ] = hard_high_score;
		
		int crc = 0xA5A55A5A;
		for ( int i = 0 ; i < 127 ; i++ ) {
			crc = crc ^ high_scores[ i ];
		}
		high_scores[ 127 ] = crc;

		FileOutputStream fos;
		int p = 0;
		try {
			fos = context.openFileOutput( "rebound.txt", Context.MODE_PRIVATE );
			for ( int i = 0 ; i < 128 ; i++ ) {
				int temp = high_scores[ i ] ^ pattern[ p++ ];
				p = p % pattern_length;
				// OutputStream.write keeps only the low 8 bits, so four writes with 8-bit shifts
				// store the int low byte first; 0x00012345 becomes 45 23 01 00.
				fos.write(temp);
				temp = temp >> 8;
				fos.write( temp );
				temp = temp >> 8;
				fos.write( temp );
				temp = temp >> 8;
				fos.write( temp );
			}
			fos.close();
		} catch (IOException e) { 
			System.out.println( "Problem writing high scores file - " + e );
		}
	}
	
	/**
	 * Builds the rotation between the current raw reading and (0, 0, -1): the axis is their
	 * normalized cross product and the angle is the acos of their dot product, in radians. For
	 * example, a reading of (0, -1, 0) gives axis (1, 0, 0) and angle pi / 2. The flag queues a
	 * pop for the next frame.
	 */
	public static void calibrate( ) {
		// Setup the vectors we need to rotate
		Vector3 down = new Vector3();
		Vector3 sense = new Vector3();
		Vector3 cross = new Vector3();
		down.x = 0;
		down.y = 0;
		down.z = -1.0f;
		getRawSense( sense );
		
		// Normalize the sensor vector
		Vector3.normalize( sense, sense );
		
		// Find the cross product, where we will rotate
		Vector3.cross_product( cross, sense, down );
		Vector3.normalize( cross, cross );
		
		// Get the angle to rotate
		float dot = Vector3.dot_product( sense, down );
		float angle = (float)Math.acos( dot );
		cal.set( angle, cross );
		cal.fill_matrix();
		calibrated = true;

		do_cal_sound = true;
	}

	/**
	 * Turns off the rotation in getSense and also queues the pop.
	 */
	public static void calibrate_off( ) {
		calibrated = false;
		do_cal_sound = true;
	}

    /**
     * Restores a saved quaternion; fill_matrix runs after the four components are set, as
     * calibrate does after cal.set.
     */
    public static void set_calibration( float w, float x, float y, float z ) {
    	ReboundRenderer.cal.w = w;
    	ReboundRenderer.cal.x = x;
    	ReboundRenderer.cal.y = y;
    	ReboundRenderer.cal.z = z;
    	ReboundRenderer.cal.fill_matrix();
    	calibrated = true;
    }
    
    /**
     * Copies cal when calibrated. Otherwise it writes (w 0, x 0, y 0, z 1) and returns false, so
     * callers can tell the value is not a calibration.
     */
    public static boolean get_calibration( Quarternion out ) {
    	if ( calibrated ) {
    		out.w = cal.w;
    		out.x = cal.x;
    		out.y = cal.y;
    		out.z = cal.z;
    	}
    	else {
    		out.w = 0.0f;
    		out.x = 0.0f;
    		out.y = 0.0f;
    		out.z = 1.0f;    		
    	}
    	return( calibrated );
    }

}
