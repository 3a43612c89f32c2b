/*
 * Runs the game as an Android activity. onCreate loads saved settings into static fields of
 * ReboundRenderer, accelerometer readings go to the renderer, and onPause writes the settings
 * back. Touch releases and the back key mostly change ReboundRenderer.state, so the activity and
 * renderer share game state through those statics. High scores reach Scoreloop as a chain:
 * scores() submits the first non-zero mode, and onScoreSubmit submits the next, with submit_index
 * naming the pending mode. onResume and onPause pair sensor registration, the view's GL thread, a
 * wake lock and the score observer, so the two must stay balanced.
 */
package com.daltanor.app.rebound;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;
import com.daltanor.numbers.Hud;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * One instance receives the accelerometer, ad and score-submit callbacks, since it implements all
 * three listener types.
 */
public class ReboundApp extends Activity implements SensorListener, AdListener, OnScoreSubmitObserver {
	SensorManager mSensorManager;
	ReboundView mView;
	ReboundRenderer  renderer;
	protected PowerManager.WakeLock wl;
	
	/**
	 * Picks the layout with or without an ad view in onCreate and is copied to the renderer there.
	 * In onTouchEvent it lowers the bottom banner band by 0.2 units and changes where the right
	 * half of that band leads.
	 */
	public boolean ad_free = false;
	/**
	 * When true, menu releases in the bottom banner band do nothing.
	 */
	public boolean international = false;
	
	/**
	 * Makes sensor registration and mView.onResume happen once per resume cycle, even if onResume
	 * repeats without a pause; onPause clears it.
	 */
	boolean registered = false;
	
	/**
	 * Saved calibration, read in onCreate and passed to ReboundRenderer.set_calibration; onPause
	 * stores cal_angle from the quaternion's w and the axis from x, y and z.
	 */
	public static boolean calibration_on = false;
	public static float cal_angle = 0;
	public static float cal_x = 0;
	public static float cal_y = 0;
	public static float cal_z = -1;
	
	/**
	 * Usage counters kept in preferences; touch handlers and share increment them, and every pause
	 * saves them.
	 */
	public int games_played = 0;
	public int ad_clicks = 0;
	public int tell_clicks = 0;
	
	/**
	 * Scratch quaternion that onPause fills from ReboundRenderer.get_calibration before saving;
	 * one instance is reused on every pause.
	 */
	public Quarternion temp = new Quarternion();
	
	/**
	 * Pending submission: 0 easy, 1 normal, 2 hard. 3 marks a submission left with the back key,
	 * which the next successful callback resets to 0.
	 */
	int submit_index = 0;
	
	int last_ad_clicks = 0;
	int last_tell_clicks = 0;
	int last_games_played = 0;
	
	/**
	 * Time of a menu press whose y is above 1.7, taken from ReboundRenderer.get_time; 0 means no
	 * such press. Every release resets it to 0.
	 */
	long press_start_time = 0;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		
		final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The full wake lock keeps the screen on while playing; it is acquired in onResume and
        // released in onPause.
        this.wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TutorialApp");
        
		 // Defaults apply on first run: mode 1, volume 5 tenths, tip counter 5, promo counter 20,
		 // no calibration and zero counters.
		 SharedPreferences settings = getSharedPreferences("Rebound", MODE_PRIVATE);
		 
		 int game_mode = settings.getInt("gameMode", 1);
		 int volume = settings.getInt("volume", 5);
		 calibration_on = settings.getBoolean("calibration", false);
		 cal_angle = settings.getFloat("cal_angle", 0);
		 cal_x = settings.getFloat("cal_x", 0);
		 cal_y = settings.getFloat("cal_y", 0);
		 cal_z = settings.getFloat("cal_z", 1);
		 ad_clicks = settings.getInt("adClicks", 0);
		 tell_clicks = settings.getInt("tellClicks", 0);
		 games_played = settings.getInt("gamesPlayed", 0);
		 
		 ReboundRenderer.next_tip = settings.getInt("nextTip", 5);
		 ReboundRenderer.next_promo = settings.getInt("nextPromo", 20);
		 
		 ReboundRenderer.calibrated = calibration_on;
		 // set_calibration is called only when calibration was saved as on; otherwise only the
		 // calibrated flag is passed to the renderer.
		 if (calibration_on) {
			 ReboundRenderer.set_calibration(cal_angle, cal_x, cal_y, cal_z);
		 }
		 
		 ReboundRenderer.game_mode = game_mode;
		 // Volume is stored as whole tenths and held as a float factor, so the default 5 becomes
		 // 0.5. onPause converts it back with rounding.
		 ReboundRenderer.master_volume = volume/10.0f;
		 ReboundRenderer.ad_free = ad_free;
		 
		 // Hardware volume keys then change the music stream while this activity is in front.
		 this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	
         // Only the main layout has the ad view, which is why the AdView lookup below is guarded
         // by ad_free.
         if (ad_free) setContentView(R.layout.mainfree);
         else setContentView(R.layout.main);

        renderer = new ReboundRenderer();
        mView = (ReboundView) findViewById(R.id.renderer);
        // A GLSurfaceView takes its renderer only once, before resume and pause are used, so this
        // belongs in onCreate. showRenderer also keeps a reference in the view.
        mView.setRenderer(renderer);
        mView.showRenderer(renderer);
        renderer.set_context(mView.getContext());
        
        if (ad_free == false) {
	        AdView ad = (AdView) findViewById(R.id.ad);
	        ad.setAdListener(new ReboundAdListener());
        }
        
	}
	
	@Override
    public void onStart() {
		super.onStart();
		
		
	}

	@Override
    protected void onResume() {
		// Registers the accelerometer at the fastest rate and resumes the GL thread only if
		// onPause has run since the last registration.
		if (registered == false) {
			mSensorManager.registerListener(this, 
					       SensorManager.SENSOR_ACCELEROMETER,
					       SensorManager.SENSOR_DELAY_FASTEST);
			mView.onResume();
		}
		registered = true;
		
	    // initialize renderer
		ReboundRenderer.do_init = true;
		// Hud is reset on every resume, alongside the renderer's do_init flag.
		Hud.init();
		
        // The wake lock is reference counted by default, so this acquire must match the release in
        // onPause or the screen stays held on.
        wl.acquire();
        // The submit observer is set only while resumed and cleared in onPause, so score callbacks
        // drive this activity only while it is in front.
        ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this); 
        
	    super.onResume();
	}
	
	@Override
	public void onPause() {
		// Undoes onResume step by step: the sensor, GL thread, registered flag, wake lock and
		// score observer are all released here.
		mSensorManager.unregisterListener(this, SensorManager.SENSOR_ACCELEROMETER);
		mView.onPause();
		registered = false;
		
		// Save settings
		SharedPreferences settings = getSharedPreferences("Rebound", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("gameMode", ReboundRenderer.game_mode);
		// Rounds the float volume to whole tenths, so drift from repeated 0.1 steps is absorbed.
		// For example, 0.29999998 × 10 + 0.5 = 3.4999998 is stored as 3.
		editor.putInt("volume", (int) (ReboundRenderer.master_volume*10.0f + 0.5f));
		editor.putBoolean("calibration", ReboundRenderer.calibrated);
		editor.putInt("adClicks", ad_clicks);
		editor.putInt("tellClicks", tell_clicks);
		editor.putInt("gamesPlayed", games_played);
		
		editor.putInt("nextTip", ReboundRenderer.next_tip);
		editor.putInt("nextPromo", ReboundRenderer.next_promo);
		
		// Calibration floats are written only when the renderer reports one. Otherwise the earlier
		// floats stay in preferences, and the flag saved above decides whether onCreate uses them.
		if (ReboundRenderer.get_calibration(temp) == true) {
		editor.putFloat("cal_angle", temp.w);
		   editor.putFloat("cal_x", temp.x);
		   editor.putFloat("cal_y", temp.y);
		   editor.putFloat("cal_z", temp.z);
		}
		// commit writes synchronously, so the settings are on disk before the pause finishes.
		editor.commit();
		
		ReboundRenderer.do_system_pause();
		renderer.deleteTextures();
		this.wl.release();
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(null);
		super.onPause();
	}
	
	@Override
    public void onStop() {
		 super.onStop();
		
		
	}
	
	@Override
    public void onDestroy() {
		 super.onDestroy();
		
	}
	
	/**
	 * Handles key presses; on old platform versions the back key is
	 * forwarded to onBackPressed.
	 * 
	 * @param keyCode: the value of the key that was pressed
	 * @param event: information about the event
	 */
  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before Eclair the platform does not call onBackPressed, so the first back press (repeat
        // count 0) is routed here by hand. Held-key repeats fall through to the default handling.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
        	event.getRepeatCount();
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
        	event.getRepeatCount();
        }
        
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
    public void onBackPressed() {
		// Back key by renderer state. Playing sets end_time to 0 and moves to ending. Help, tip and
		// promo return to the menu. Submitting returns to the menu and sets submit_index to 3, so
		// the pending submit callback starts nothing more. Any other state closes the activity.
		if (ReboundRenderer.state == ReboundRenderer.STATE_PLAYING) {
			ReboundRenderer.end_time = 0;
			ReboundRenderer.state = ReboundRenderer.STATE_ENDING;
		} else if (ReboundRenderer.state == ReboundRenderer.STATE_HELP) {
			ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		} else if (ReboundRenderer.state == ReboundRenderer.STATE_SUBMITTING) {
			ReboundRenderer.end_time = 0;
			ReboundRenderer.state = ReboundRenderer.STATE_MENU;
			this.submit_index = 3;
		} else if (ReboundRenderer.state == ReboundRenderer.STATE_TIP) {
			ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		} else if (ReboundRenderer.state == ReboundRenderer.STATE_PROMO) {
			ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		} else {
			this.finish();
		}
        return;
    }
  
	/**
	 * Submits the first non-zero high score in the order easy, normal, hard, and shows the submitting
	 * state meanwhile. onScoreSubmit then continues with the later modes. With no score at all, it opens
	 * the Scoreloop entry screen directly.
	 */
	public void scores() {
		// Example: easy 0, normal 120, hard 40. Normal is submitted here with index 1, then
		// onScoreSubmit case 1 submits hard, and case 2 opens the entry screen.
		if (ReboundRenderer.easy_high_score > 0) {
			ReboundRenderer.state = ReboundRenderer.STATE_SUBMITTING; 
			 this.submit_index = 0;
			 // The second argument of onGamePlayEnded is the mode index, matching submit_index: 0
			 // easy, 1 normal, 2 hard.
			 ScoreloopManagerSingleton.get().onGamePlayEnded((double) ReboundRenderer.easy_high_score, 0);
		} else if (ReboundRenderer.high_score > 0) {
			ReboundRenderer.state = ReboundRenderer.STATE_SUBMITTING; 
			 this.submit_index = 1;
			 ScoreloopManagerSingleton.get().onGamePlayEnded((double) ReboundRenderer.high_score, 1);
		} else if (ReboundRenderer.hard_high_score > 0) {
			ReboundRenderer.state = ReboundRenderer.STATE_SUBMITTING; 
			 this.submit_index = 2;
			 ScoreloopManagerSingleton.get().onGamePlayEnded((double) ReboundRenderer.hard_high_score, 2);
		} else {
			ReboundRenderer.state = ReboundRenderer.STATE_MENU;
			Intent intent = new Intent(this, EntryScreenActivity.class);
    		startActivity(intent);
		}
	}
	/**
	 * Counts the tap and opens a share chooser with the high score of the current mode. Normal
	 * mode uses high_score and adds no mode text.
	 */
	public void share() {
		tell_clicks++;
		String aSubject = "Android Rebound"; 
		int score = ReboundRenderer.high_score;
		String gm = "";
		if (ReboundRenderer.game_mode == ReboundRenderer.GAME_MODE_EASY) {
		   score = ReboundRenderer.easy_high_score;
			gm = "in easy mode ";
		} else if (ReboundRenderer.game_mode == ReboundRenderer.GAME_MODE_HARD) {
			score = ReboundRenderer.hard_high_score;
			gm = "in hard mode ";
		}
		String aText = "I scored " + score + " " + gm + "playing \"Rebound\" for Android.  http://market.android.com/search?q=pub:exit4gaming";

		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND); 
		emailIntent.setType("text/plain"); 
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, aSubject); 
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, aText); 
		// The chooser lets the user pick any app that accepts plain-text ACTION_SEND; the subject
		// and text go in as extras.
		this.startActivity(Intent.createChooser(emailIntent, "Share about Rebound"));    
	}
	
	public void onSensorChanged(int sensor, float[] values) {
		// Readings from other sensors are ignored. Accelerometer values go to the renderer's
		// static setSense while this activity's monitor is held.
		synchronized (this) {
			if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
				ReboundRenderer.setSense(values);
			}
		}
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	
	}
	
	    
	      /**
	       * These four callbacks on the activity only log. The AdView in onCreate is given a
	       * ReboundAdListener instead.
	       */
	      @Override
			public void onFailedToReceiveAd(AdView adView) {
				Log.d("Lunar", "onFailedToReceiveAd");
			}

			@Override
			public void onFailedToReceiveRefreshedAd(AdView adView) {
				Log.d("Lunar", "onFailedToReceiveRefreshedAd");
				
			}

			@Override
			public void onReceiveAd(AdView adView) {
				Log.d("Lunar", "onReceiveAd");
				
			}

			@Override
			public void onReceiveRefreshedAd(AdView adView) {
				Log.d("Lunar", "onReceiveRefreshedAd");
				
			}
	    
	      /**
	       * Passes each ad event to SimpleAdListener unchanged.
	       */
	      private class ReboundAdListener extends SimpleAdListener {

				@Override
				public void onFailedToReceiveAd(AdView adView) {
					super.onFailedToReceiveAd(adView);
				}

				@Override
				public void onFailedToReceiveRefreshedAd(AdView adView) {
					super.onFailedToReceiveRefreshedAd(adView);
				}

				@Override
				public void onReceiveAd(AdView adView) {
					super.onReceiveAd(adView);
				}

				@Override
				public void onReceiveRefreshedAd(AdView adView) {
					super.onReceiveRefreshedAd(adView);
				}

			  } // end AdMob
		
		
		    /**
		     * Each touch is mapped so the screen height spans 4 units centred on 0, with
		     * y pointing up. With sheight 800, a touch at pixel y 0 gives 2.0 and one at 800 gives
		     * -2.0. With swidth 480, pixel x 480 gives 1.2.
		     */
		    @Override
		    public boolean onTouchEvent(MotionEvent event) 
		    {
		           float x = event.getX();
		           float y = event.getY();
		           // convert to openGL coords
		           float scale = 4.0f/ReboundRenderer.sheight;
		           // Flips y so that larger values are higher on screen, before centring it on 0.
		           y = ReboundRenderer.sheight - y;
		           y = (y - (ReboundRenderer.sheight/2.0f))*scale;
		           // x uses the same height-based scale as y, so one unit covers the same number
		           // of pixels in both directions.
		           x = (x - (ReboundRenderer.swidth/2.0f))*scale;
		           
		           if (event.getAction() == MotionEvent.ACTION_DOWN) 
		           {
		        	   if (ReboundRenderer.state == ReboundRenderer.STATE_MENU && y > 1.7f) {
		        		   press_start_time = ReboundRenderer.get_time();
		        	   }
		           }
		           else if (event.getAction() == MotionEvent.ACTION_UP) 
		           {
		             
		         // Release handling by state: playing pauses, paused unpauses, help returns to the
		         // menu, promo has two buttons, tip has one dismiss button, and menu is the main menu.
		         if (ReboundRenderer.state == ReboundRenderer.STATE_PLAYING) {
		             ReboundRenderer.do_pause();
		         } else if (ReboundRenderer.state == ReboundRenderer.STATE_PAUSED) {
		        	 ReboundRenderer.do_unpause();
		         } else if (ReboundRenderer.state == ReboundRenderer.STATE_HELP) {
		        	 ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		         } else if (ReboundRenderer.state == ReboundRenderer.STATE_PROMO) {
		        	 
		        	 // In the promo state the band from -1 to 0 holds two buttons. The left one returns
		        	 // to the menu. The right one counts an ad click, opens this app's market page
		        	 // and returns to the menu.
		        	 if (y < 0 && y > -1) {
		        		 // Example: a release at x -0.5, y -0.5 returns to the menu. At x 0.5 it
		        		 // also counts an ad click and opens the market page. At x exactly 0, or
		        		 // outside the band, the promo stays.
		        		 if (x < 0 && x > -1.0f) {
		        			 ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		        		 } else if (x < 1 && x > 0) {
		        			 
		        			 ad_clicks++;	
		        				Uri marketUri = Uri.parse("market://details?id=com.daltanor.app.rebound");
		        				Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		        				this.startActivity(intent);
		        		        ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		        			}
		        	    } 
		         } else if (ReboundRenderer.state == ReboundRenderer.STATE_TIP) {
		        	 
		        	 // The dismiss box spans x from -0.6 to 0.6 and y from -1 to 0; a release
		        	 // elsewhere keeps the tip on screen.
		        	 if (y < 0 && y > -1 && x < 0.6f && x > -0.6f) {
		        			 ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		        	 }
		         } else if (ReboundRenderer.state == ReboundRenderer.STATE_MENU) {
		             // main state: check for commands
		        	 
		        	 if (y > 1.7f && press_start_time != 0) {
		        	      // Example: pressed at 10000 ms and released at 15200 ms, the difference
		        	      // 5200 exceeds 5000 and fps_on flips. A release at 14000 ms does
		        	      // nothing.
		        	      if ((ReboundRenderer.get_time() - press_start_time) > 5000) {
		        	    	  if (ReboundRenderer.fps_on == false) {
		        	    		  ReboundRenderer.fps_on = true;
		        	    	  } else {
		        	    		  ReboundRenderer.fps_on = false;
		        	    	  }
		        	      }
		        	 }
		             // Menu rows are 0.5 units tall. The left column (x < 0.6) holds start, mode,
		             // scores, help and share. The right column holds volume and calibration.
		             // Bounds are strict, so a release exactly on a row edge does nothing.
		             if (y > 1.2f && y < 1.7f && x < 0.6f) {
		             	games_played++;
		            	 ReboundRenderer.games_played = games_played;
		            	 ReboundRenderer.state = ReboundRenderer.STATE_STARTING;
		               } 
		             if (y > 0.7f && y < 1.2f && x < 0.6f) {
		            	 ReboundRenderer.toggle_game_mode();
		             } 
		             if (y > 0.2f && y < 0.7f && x < 0.6f) {
		            	 scores();
		             } 
		             if (y > -0.3f && y < 0.2f && x< 0.6f) {
		            	 ReboundRenderer.state = ReboundRenderer.STATE_STARTING_HELP;
		             } 
		             
		             if (y > -0.8f && y < -0.3f && x< 0.6f) {
		            	 share();
		             } 
		         
		             // The right column is split at y 0.9: below it lowers the volume and above it
		             // raises it, one 0.1 step per release. A release at x exactly 0.6 hits
		             // neither column.
		             if (y > 0.2f && y < 0.9f && x > 0.6f) {
		            	 volume_down();
		             } 
		             if (y > 0.9f && y < 1.7f && x > 0.6f) {
		            	 volume_up();
		             } 
		             if (y > -0.3f && y < 0.2f && x > 0.6f) {
		            	 ReboundRenderer.calibrate();
		             } 
		             if (y > -0.8f && y < -0.3f && x > 0.6f) {
		            	 ReboundRenderer.calibrate_off();
		             } 
		             // In the ad-free layout the banner band (-1.6, -0.8) moves down to (-1.8,
		             // -1.0).
		             float banner_offset = 0;
		             if (ad_free) {
		            	 banner_offset = -0.2f;
		             }
		             if (!international) {
		             if (y > (-1.6f + banner_offset) && y < (-0.8f + banner_offset)){
		            	 // Every banner tap counts an ad click. The left half opens a market
		            	 // search. The right half opens a market details page when ads are shown,
		            	 // and the same search otherwise.
		            	 if (x < 0) {
		                     ad_clicks++;	
		                     Uri marketUri = Uri.parse("market://search?q=pub:exit4gaming");
		     				Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		     				this.startActivity(intent);
		            	 } else if (ad_free == false) {
		            		 
		            		 // ad click banner
		            		ad_clicks++;	
		            		Uri marketUri = Uri.parse("market://details?id=com.daltanor.app.reboundfull");
		            		Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		            		this.startActivity(intent);
		            		
		            	} else {
		            		
		            		 ad_clicks++;	
		                     Uri marketUri = Uri.parse("market://search?q=pub:exit4gaming");
		     				Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		     				this.startActivity(intent);		            		
		            	}
		               }
		             }
		         }
		           
		           // Reset after every release, in any state, so a long press is timed only from a
		           // band press to the next release.
		           press_start_time = 0;		          
		           }
		           
		           // The event is always consumed, including moves and cancels, which change
		           // nothing.
		           return true;
		      }
		
		    /**
		     * Steps down by 0.1 with a floor of 0. If float drift leaves a tiny positive value
		     * such as 0.00000001, the next step clamps it to 0 instead of going negative.
		     */
		    public static void volume_down() {
		    	if (ReboundRenderer.master_volume > 0) {
		    		ReboundRenderer.master_volume -= 0.1f;
		    		if (ReboundRenderer.master_volume < 0) {
		    			ReboundRenderer.master_volume = 0;
		    		}
		    	}
		    } 
		    
		    /**
		     * Steps up by 0.1 with a cap of 0.9, so these buttons never go past 9 tenths; 0.85
		     * becomes 0.95 and is clamped to 0.9.
		     */
		    public static void volume_up() {
		    	if (ReboundRenderer.master_volume < 0.9f) {
		    		ReboundRenderer.master_volume += 0.1f;
		    		if (ReboundRenderer.master_volume > 0.9f) {
		    			ReboundRenderer.master_volume = 0.9f;
		    		}
		    	}
		    } 
		    
		    // callback for High Score Submission
		    public void onScoreSubmit (int status, Exception error) {
		    	// A status of 1 counts as success. Each success moves submit_index to the next
		    	// later mode with a non-zero score. When none remain, the menu state returns and
		    	// the Scoreloop entry screen opens.
		    	if (status == 1) {
		    		// post highest score if successful
		    		switch(submit_index) {
		    		case 0:
		    			// Submitted easy
		    			if (ReboundRenderer.high_score > 0) {
		    				 ReboundRenderer.state = ReboundRenderer.STATE_SUBMITTING; 
		    				 this.submit_index = 1;
		    				 // already submitted easy, now submit normal
		    				 ScoreloopManagerSingleton.get().onGamePlayEnded((double) ReboundRenderer.high_score, 1);
		    			} else if (ReboundRenderer.hard_high_score > 0) {
		    				ReboundRenderer.state = ReboundRenderer.STATE_SUBMITTING; 
		    				 this.submit_index = 2;
		    				 // no normal score so now submit hard
		    				 ScoreloopManagerSingleton.get().onGamePlayEnded((double) ReboundRenderer.hard_high_score, 2);
		    			} else {
		    				 ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		    	                Intent intent = new Intent(this, EntryScreenActivity.class);
		    	        		startActivity(intent);
		    			}
		    			break;
		    		case 1:
		    			// Submitted normal
		    			if (ReboundRenderer.hard_high_score > 0) {
		    				ReboundRenderer.state = ReboundRenderer.STATE_SUBMITTING; 
		    				 this.submit_index = 2;
		    				 // already submitted normal, so now submit hard
		    				 ScoreloopManagerSingleton.get().onGamePlayEnded((double) ReboundRenderer.hard_high_score, 2);
		    			} else {
		    				 ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		    	                Intent intent = new Intent(this, EntryScreenActivity.class);
		    	        		startActivity(intent);
		    			}
		    			break;
		    		// Hard is the last mode, so the chain ends here whatever scores remain.
		    		case 2:
	    				 ReboundRenderer.state = ReboundRenderer.STATE_MENU;
	    	                Intent intent = new Intent(this, EntryScreenActivity.class);
	    	        		startActivity(intent);
	    	        		break;
		    		case 3:
		    			// submission was left with the back key
		    			this.submit_index = 0;
		    			break;
		    		}
		    		
	    		} else {
	    			// Not successful, go directly to scoreloop screen if needed
		    		if (this.submit_index != 3) {
		    			// After a back-key exit (index 3) a failure opens nothing. The index stays
		    			// 3 until a later successful callback, or a scores() call that submits,
		    			// resets it.
		    			ReboundRenderer.state = ReboundRenderer.STATE_MENU;
		    			Intent intent = new Intent(this, EntryScreenActivity.class);
		    			startActivity(intent);
		    		}
		    	}
		    }
		  
}
