/*
 * Drives the menu through Game, which starts the activity, turns taps in game units into touch
 * events and draws frames on a recording GL. Results are read from ReboundRenderer's statics, the
 * atlas regions drawn in the last frame, the activities started and the preferences file named
 * Rebound. Taps change state at once. What a screen draws can be read only after a frame call,
 * because each frame clears the recorded calls before drawing. Some settings are written only when
 * the activity pauses, so the tests pause the controller before reading the preferences.
 */
package com.daltanor.app.rebound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The menu, its screens and the saved settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The preferences file the app writes on pause, as the volume test's reads after pause show.
	 */
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Rebound", 0);
	}

	/**
	 * Each call takes the next started activity off the queue, so repeated calls see successive
	 * intents. It returns null when nothing was started.
	 */
	static String next_uri(Game game) {
		Intent intent = shadowOf(game.app).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	/** Starts a game and leaves it with the back key, so the next frame ends it. */
	static void play_and_quit(Game game) {
		game.tap(Game.START);
		game.frame(16);
		// Back while playing sets STATE_ENDING; the frame after it decides which screen follows
		// the game.
		game.app.onBackPressed();
		game.frame(16);
	}

	@Test
	public void the_volume_steps_by_a_tenth_within_0_and_0_9_and_is_saved() {
		Game game = new Game();
		for (int i = 0; i < 5; i++) game.tap(Game.VOLUME_UP);
		game.frame(16);
		// The digit ending at (0.9, 1.0) is the volume in tenths: five ups stop at 9, and one down
		// from there reads 8.
		assertEquals(9, game.number_at(0.9f, 1.0f));
		game.tap(Game.VOLUME_DOWN);
		game.frame(16);
		assertEquals(8, game.number_at(0.9f, 1.0f));
		// Pausing saves the volume as an int in tenths, so 0.8 is stored as 8.
		game.controller.pause();
		assertEquals(8, settings().getInt("volume", -1));
		game.controller.resume();
		// Ten downs from 8 would go below zero; the value stops at 0.
		for (int i = 0; i < 10; i++) game.tap(Game.VOLUME_DOWN);
		game.frame(16);
		assertEquals(0, game.number_at(0.9f, 1.0f));
		game.tap(Game.VOLUME_UP);
		game.frame(16);
		assertEquals(1, game.number_at(0.9f, 1.0f));
		game.controller.pause();
		assertEquals(1, settings().getInt("volume", -1));
	}

	@Test
	public void help_shows_the_help_screen_until_a_tap_or_the_back_key() {
		Game game = new Game();
		game.tap(Game.HELP);
		game.frame(16);
		game.frame(16);
		assertEquals(ReboundRenderer.STATE_HELP, ReboundRenderer.state);
		// The help screen reads the left half of the help texture, 256 by 512 atlas pixels.
		assertNotNull(game.find(ReboundRenderer.TEX_HELP, 0, 0, 256, 512));
		// Any tap on the help screen returns to the menu at once, before a frame is drawn.
		game.tap(Game.HELP);
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);

		game.tap(Game.HELP);
		game.frame(16);
		game.app.onBackPressed();
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
	}

	@Test
	public void tips_alternate_and_the_promo_opens_the_market_page() {
		// With these counters the first finished game shows a tip and the second shows the promo.
		settings().edit().putInt("gamesPlayed", 5).putInt("nextTip", 5).putInt("nextPromo", 6).commit();
		Game game = new Game();
		play_and_quit(game);
		assertEquals(ReboundRenderer.STATE_TIP, ReboundRenderer.state);
		game.frame(16);
		// This tip reads region 256,256; the later one reads 256,128, so successive tips show
		// different regions.
		assertNotNull("tip 2", game.find(ReboundRenderer.TEX_HELP, 256, 256, 256, 128));
		assertNotNull("its button", game.find(ReboundRenderer.TEX_HELP, 256, 0, 256, 64));
		// depth counts pushes not popped in the last frame; the tip screen must pop every matrix
		// it pushes.
		assertEquals("the matrix stack is left as found", 0, game.depth());
		game.tap(new float[] { 0.0f, -0.5f });
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);

		play_and_quit(game);
		assertEquals(ReboundRenderer.STATE_PROMO, ReboundRenderer.state);
		game.frame(16);
		assertNotNull("promo", game.find(ReboundRenderer.TEX_HELP, 256, 384, 256, 128));
		// Tapping the promo's button returns to the menu and starts the market page intent.
		game.tap(new float[] { 0.5f, -0.5f });
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
		assertEquals("market://details?id=com.daltanor.app.rebound", next_uri(game));

		// The third game shows neither screen; the fourth shows a tip again.
		play_and_quit(game);
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
		play_and_quit(game);
		assertEquals(ReboundRenderer.STATE_TIP, ReboundRenderer.state);
		game.frame(16);
		assertNotNull("tip 1", game.find(ReboundRenderer.TEX_HELP, 256, 128, 256, 128));
	}

	@Test
	public void share_offers_the_best_of_the_current_mode() {
		Game game = new Game();
		// Set after Game is built, because its constructor zeroes the high scores.
		ReboundRenderer.easy_high_score = 1234;
		game.tap(Game.MODE);
		game.tap(Game.MODE);
		game.tap(Game.SHARE);
		// Share starts a chooser that wraps the send intent, and tell_clicks counts the tap.
		Intent chooser = shadowOf(game.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I scored 1234 in easy mode playing"));
		assertEquals(1, game.app.tell_clicks);
	}

	@Test
	public void the_banners_open_the_market_and_count_the_clicks() {
		Game game = new Game();
		// Each banner tap starts a market intent and adds one to ad_clicks.
		game.tap(Game.BANNER_LEFT);
		assertEquals("market://search?q=pub:exit4gaming", next_uri(game));
		game.tap(Game.BANNER_RIGHT);
		assertEquals("market://details?id=com.daltanor.app.reboundfull", next_uri(game));
		assertEquals(2, game.app.ad_clicks);
	}

	@Test
	public void without_ads_the_banners_sit_lower_and_both_search_and_international_turns_them_off() {
		ActivityController<ReboundApp> controller = Robolectric.buildActivity(ReboundApp.class);
		// Set before setup runs onCreate, which then leaves out the ad view.
		controller.get().ad_free = true;
		Game game = new Game(controller);
		assertNull(game.app.findViewById(R.id.ad));
		// Without ads a third banner is drawn from the text atlas at 192,384, lower on the screen.
		assertNotNull("banner 3", game.find(ReboundRenderer.TEX_TEXT, 192, 384, 128, 96));
		game.tap(new float[] { 0.5f, -1.7f });
		assertEquals("market://search?q=pub:exit4gaming", next_uri(game));

		// With international set, the same tap starts nothing, and ad_clicks stays at the one
		// earlier click.
		game.app.international = true;
		game.tap(new float[] { 0.5f, -1.7f });
		assertNull(next_uri(game));
		assertEquals(1, game.app.ad_clicks);
	}

	@Test
	public void holding_the_top_strip_over_5_s_turns_the_frame_counter_on_and_off() {
		Game game = new Game();
		game.touch(MotionEvent.ACTION_DOWN, Game.TOP_STRIP);
		// Holding for 4 s is too short to turn the counter on.
		game.frame(4000);
		game.touch(MotionEvent.ACTION_UP, Game.TOP_STRIP);
		assertFalse(ReboundRenderer.fps_on);

		game.touch(MotionEvent.ACTION_DOWN, Game.TOP_STRIP);
		// A hold past 5 s turns the counter on; after 1.1 s of 50 ms frames it reads 21, drawn
		// ending at (-0.9, 1.86).
		game.frame(5100);
		game.touch(MotionEvent.ACTION_UP, Game.TOP_STRIP);
		game.frames(1100, 50);
		assertEquals(21, game.number_at(-0.9f, 1.86f));

		game.touch(MotionEvent.ACTION_DOWN, Game.TOP_STRIP);
		game.frame(5100);
		game.touch(MotionEvent.ACTION_UP, Game.TOP_STRIP);
		game.frame(16);
		// A second long hold turns it off, and no number is drawn there, so number_at gives -1.
		assertEquals(-1, game.number_at(-0.9f, 1.86f));
	}

	@Test
	public void the_back_key_leaves_each_screen() {
		Game game = new Game();
		// state and end_time are set directly, so each screen is reached without playing.
		ReboundRenderer.state = ReboundRenderer.STATE_PLAYING;
		ReboundRenderer.end_time = 1000;
		game.app.onBackPressed();
		// Back while playing ends the game and zeroes end_time.
		assertEquals(ReboundRenderer.STATE_ENDING, ReboundRenderer.state);
		assertEquals(0, ReboundRenderer.end_time);
		for (int state : new int[] { ReboundRenderer.STATE_HELP, ReboundRenderer.STATE_TIP, ReboundRenderer.STATE_PROMO }) {
			ReboundRenderer.state = state;
			game.app.onBackPressed();
			assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
		}
		ReboundRenderer.state = ReboundRenderer.STATE_SUBMITTING;
		game.app.onBackPressed();
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
		// Back while submitting returns to the menu and leaves submit_index at 3.
		assertEquals(3, game.app.submit_index);
		assertFalse(game.app.isFinishing());
		// Back on the menu finishes the activity.
		game.app.onBackPressed();
		assertTrue(game.app.isFinishing());
	}

	@Test
	public void the_settings_are_saved_on_pause_and_come_back_on_the_next_start() {
		Game game = new Game();
		game.tap(Game.MODE);
		game.tap(Game.VOLUME_DOWN);
		// Thirty equal readings let the smoothed reading settle before CALIBRATE takes it.
		game.tilt(3, 4, -8);
		game.tap(Game.CALIBRATE);
		play_and_quit(game);
		ReboundRenderer.next_tip = 9;
		ReboundRenderer.next_promo = 30;
		Quarternion cal = new Quarternion();
		ReboundRenderer.get_calibration(cal);
		// Pausing saves the settings; the full shutdown makes the next Game a fresh start.
		game.controller.pause().stop().destroy();

		// Each restored static is first overwritten with another value, so the checks below show
		// it was loaded from the saved settings.
		ReboundRenderer.game_mode = ReboundRenderer.GAME_MODE_NORMAL;
		ReboundRenderer.master_volume = 0.5f;
		ReboundRenderer.set_calibration(1, 0, 0, 0);
		ReboundRenderer.calibrated = false;
		ReboundRenderer.next_tip = 5;
		ReboundRenderer.next_promo = 20;
		Game next = new Game();
		assertEquals(ReboundRenderer.GAME_MODE_HARD, ReboundRenderer.game_mode);
		assertEquals(0.4f, ReboundRenderer.master_volume, 1e-6f);
		assertTrue(ReboundRenderer.calibrated);
		assertEquals(cal.w, ReboundRenderer.cal.w, 0);
		assertEquals(cal.x, ReboundRenderer.cal.x, 0);
		assertEquals(cal.y, ReboundRenderer.cal.y, 0);
		assertEquals(cal.z, ReboundRenderer.cal.z, 0);
		// One game was finished, so games_played comes back as 1.
		assertEquals(1, next.app.games_played);
		assertEquals(9, ReboundRenderer.next_tip);
		assertEquals(30, ReboundRenderer.next_promo);
	}
}
