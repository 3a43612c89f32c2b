/*
 * Checks that the menu's scores tap sends each mode's best to ScoreloopManagerSingleton one at a
 * time, waiting for the answer posted to the main looper before sending the next, and then opens
 * EntryScreenActivity. The test sits in the Scoreloop package so that it can read the
 * package-private scores map, keyed by mode: 0 easy, 1 normal, 2 hard. Running the looper one task
 * at a time lets a test step in between answers.
 */
package com.scoreloop.client.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltanor.app.rebound.Game;
import com.daltanor.app.rebound.ReboundRenderer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bests go to Scoreloop, then its entry screen opens. */
@RunWith(RobolectricTestRunner.class)
public class SubmitScoresTest {
	/**
	 * Returns the class name of the next started activity not yet taken from the app's shadow, or
	 * null if there is none.
	 */
	static String next_activity(Game game) {
		Intent intent = shadowOf(game.app).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void the_bests_go_in_mode_order_skipping_zeros_then_the_entry_screen_opens() {
		Game game = new Game();
		ReboundRenderer.high_score = 200;
		ReboundRenderer.hard_high_score = 300;
		ScoreloopManagerSingleton scoreloop = ScoreloopManagerSingleton.get();
		game.tap(Game.SCORES);
		game.recorder.calls.clear();
		// A frame drawn while waiting shows CONNECTING. Easy's best is 0 and is skipped, so
		// normal's 200 is the first score sent.
		game.renderer.onDrawFrame(game.recorder.gl); // a frame drawn before the answer comes
		assertEquals(ReboundRenderer.STATE_SUBMITTING, ReboundRenderer.state);
		assertNotNull("CONNECTING", game.find(ReboundRenderer.TEX_TEXT, 0, 448, 192, 64));
		assertEquals(Arrays.asList(200.0), scoreloop.scores.get(1));
		assertNull("hard waits for the answer", scoreloop.scores.get(2));

		// Running normal's answer sends hard's 300, but hard's own answer is still queued, so no
		// screen opens yet.
		shadowOf(Looper.getMainLooper()).runOneTask(); // the answer
		assertEquals(Arrays.asList(300.0), scoreloop.scores.get(2));
		assertNull(next_activity(game));
		shadowOf(Looper.getMainLooper()).runOneTask(); // the answer
		assertEquals(EntryScreenActivity.class.getName(), next_activity(game));
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
		assertNull(scoreloop.scores.get(0));
	}

	@Test
	public void the_back_key_stops_the_chain_and_a_failed_answer_opens_the_entry_screen() {
		Game game = new Game();
		ReboundRenderer.easy_high_score = 100;
		ReboundRenderer.high_score = 200;
		ScoreloopManagerSingleton scoreloop = ScoreloopManagerSingleton.get();
		game.tap(Game.SCORES);
		// Back during submitting returns to the menu. Idling the looper then runs the pending
		// answer, which must send nothing more and open nothing.
		game.app.onBackPressed();
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(scoreloop.scores.get(1));
		assertNull(next_activity(game));
		assertFalse(game.app.isFinishing());

		game.tap(Game.SCORES);
		// Easy now holds 100 twice, because the first tap had already sent it before back was
		// pressed.
		assertEquals(Arrays.asList(100.0, 100.0), scoreloop.scores.get(0));
		// An answer that carries an error, given straight to the app, still ends the chain at the
		// entry screen.
		game.app.onScoreSubmit(0, new Exception("no connection"));
		assertEquals(EntryScreenActivity.class.getName(), next_activity(game));
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
	}
}
