/*
 * Plays whole games through the Game helper, which drives frames, taps and tilts, and checks the
 * results in ReboundRenderer's static fields, its balls list and the numbers and text that a frame
 * draws. The tests follow one game from the start tap through tilting, incoming balls and losing
 * the last goal ball, then cover pausing, choosing a mode and calibrating. Time moves only through
 * frame and frames, so every timing assertion is a sum of those calls: frames(1000, 50) is one
 * second.
 */
package com.daltanor.app.rebound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game from its start to its end. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	@Test
	public void tapping_start_plays_the_start_sound_and_puts_the_goal_ball_in_play() {
		// After the start the sound pool has played the start sound, games_played counts this
		// start, and the only ball on the field is the goal ball.
		Game game = Game.playing();
		assertEquals(ReboundRenderer.STATE_PLAYING, ReboundRenderer.state);
		assertEquals(1, game.app.games_played);
		assertTrue(shadowOf(ReboundRenderer.sp).wasResourcePlayed(R.raw.start));
		assertEquals(1, game.renderer.balls.size());
		assertEquals(1, game.balls(BallObj.KIND_GAME).size());
	}

	@Test
	public void the_goal_ball_rolls_with_the_tilt_while_red_and_red2_balls_come_in() {
		Game game = Game.playing();
		BallObj goal = game.balls(BallObj.KIND_GAME).get(0);
		// A tilt of (4, 4, -8) pushes toward positive x and y, so after one second the goal ball
		// is past 0.5 on both axes.
		game.tilt(4, 4, -8);
		game.frames(1000, 50);
		assertTrue(goal.position.x > 0.5f && goal.position.y > 0.5f);

		// After 4050 ms more, a red ball has come in from the right and a red2 ball from the left,
		// each outside x = ±1.4 and heading inward.
		game.frames(4050, 50);
		BallObj red = game.balls(BallObj.KIND_RED).get(0), red2 = game.balls(BallObj.KIND_RED2).get(0);
		assertTrue("red from the right", red.position.x > 1.4f && red.direction.x < 0);
		assertTrue("red2 from the left", red2.position.x < -1.4f && red2.direction.x > 0);
		game.frames(1050, 50);
		// A ball already in play moves faster than the current base get_velocity, so the speed
		// rises each second.
		assertTrue("speed grows every second", red.velocity > game.renderer.get_velocity());
		// After four more seconds the red2 ball has become green, in both its kind and its
		// texture.
		game.frames(4000, 50);
		assertEquals(BallObj.KIND_GREEN, red2.kind);
		assertEquals(ReboundRenderer.textures[ReboundRenderer.TEX_GREEN], red2.texture_index);
	}

	@Test
	public void losing_the_last_goal_ball_ends_the_game_and_keeps_the_best() {
		Game game = Game.playing();
		game.frames(2000, 50);
		// The live score is the elapsed time divided by 10: 2000 ms of frames gives 200.
		assertEquals("live score", 200, game.number_at(0.3f, 1.8f));
		BallObj goal = game.balls(BallObj.KIND_GAME).get(0);
		long born = goal.score_time;
		// A red ball at x = 0.4 moving left at 0.9 meets the goal ball near the centre, and the
		// loop stops on the frame that turns it red2, within two seconds.
		game.ball(BallObj.KIND_RED, 0.4f, 0.0f, -1.0f, 0.0f, 0.9f);
		for (int i = 0; i < 40 && goal.kind == BallObj.KIND_GAME; i++) game.frame(50);
		assertEquals("turned red2", BallObj.KIND_RED2, goal.kind);
		assertEquals(ReboundRenderer.textures[ReboundRenderer.TEX_RED2], goal.texture_index);
		// The lost goal ball banks its life from score_time to now, divided by 10, which is more
		// than the 200 shown earlier.
		int banked = (int) ((ReboundRenderer.get_time() - born) / 10);
		assertTrue(banked > 200);
		assertEquals(banked, ReboundRenderer.score);

		// With no goal ball left, the next frame starts the ending, and two seconds later the menu
		// is back with the banked score as the best.
		game.frame(50);
		assertEquals(ReboundRenderer.STATE_ENDING, ReboundRenderer.state);
		game.frames(2000, 50);
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
		assertEquals(banked, ReboundRenderer.high_score);

		// A fresh Game loads the best again, and the menu draws it at the spot where the mode's
		// best is shown.
		Game next = new Game();
		assertEquals("read back from rebound.txt", banked, ReboundRenderer.high_score);
		assertEquals(banked, next.number_at(1.1f, 1.86f));
	}

	@Test
	public void a_tap_pauses_and_the_next_resumes_with_every_timer_shifted() {
		Game game = Game.playing();
		game.frames(1000, 50);
		long schedule_start = game.renderer.schedule_start;
		game.tap(Game.START);
		assertEquals(ReboundRenderer.STATE_PAUSED, ReboundRenderer.state);
		// The assertion below expects schedule_start to move by 3050, the 3000 ms and 50 ms frames
		// since the pause tap.
		game.frame(3000);
		assertNotNull("PAUSED", game.find(ReboundRenderer.TEX_TEXT, 384, 128, 128, 96));
		// A game allows three pauses, so after one is used the pause screen shows 2.
		assertEquals("pauses left", 2, game.number_at(-0.142f, 0.11f));

		game.tap(Game.START);
		game.frame(50);
		assertEquals(ReboundRenderer.STATE_PLAYING, ReboundRenderer.state);
		assertEquals(schedule_start + 3050, game.renderer.schedule_start);
	}

	@Test
	public void the_mode_row_steps_through_the_modes_with_their_speed_and_best() {
		Game game = new Game();
		ReboundRenderer.easy_high_score = 11;
		ReboundRenderer.high_score = 22;
		ReboundRenderer.hard_high_score = 33;
		// Each row holds a mode, the best it shows and the y of its label in the text texture.
		// From normal, taps go to hard, then easy, then back to normal. The speeds pair with the
		// rows in order.
		int[][] modes = { { ReboundRenderer.GAME_MODE_HARD, 33, 256 }, { ReboundRenderer.GAME_MODE_EASY, 11, 128 },
				{ ReboundRenderer.GAME_MODE_NORMAL, 22, 192 } };
		float[] speeds = { 1.3f, 0.5f, 0.9f };
		for (int i = 0; i < 3; i++) {
			game.tap(Game.MODE);
			game.frame(16);
			assertEquals(modes[i][0], ReboundRenderer.game_mode);
			assertNotNull(game.find(ReboundRenderer.TEX_TEXT, 192, modes[i][2], 192, 64));
			assertEquals(modes[i][1], game.number_at(1.1f, 1.86f));
			assertEquals(speeds[i], game.renderer.get_velocity(), 0);
		}

		// A fourth tap lands on hard again, so the game below is played in hard mode.
		game.tap(Game.MODE);
		game.tap(Game.START);
		game.frame(16);
		BallObj ball = game.ball(BallObj.KIND_RED, 0.5f, 1.0f, 0, 0, 1.0f);
		game.frames(1000, 50);
		// A ball set at speed 1.0 in hard mode reaches 1.01 after one second.
		assertEquals("hard grows 1% a second", 1.01f, ball.velocity, 1e-6f);
	}

	@Test
	public void calibrating_makes_the_held_tilt_the_rest_position_and_off_restores_raw_tilt() {
		Game game = new Game();
		// Calibrating while (3, 4, -8) is held makes that tilt the rest position, so the same tilt
		// leaves the goal ball at the origin.
		game.tilt(3, 4, -8);
		game.tap(Game.CALIBRATE);
		assertTrue(ReboundRenderer.calibrated);
		game.tap(Game.START);
		game.frame(16);
		BallObj goal = game.balls(BallObj.KIND_GAME).get(0);
		game.frames(1000, 50);
		assertEquals(0, goal.position.x, 0.01f);
		assertEquals(0, goal.position.y, 0.01f);

		// Back returns to the menu, where calibration can be turned off, after which the sense
		// reads the raw 3 and 4 again.
		game.app.onBackPressed();
		game.frame(16);
		game.tap(Game.CALIBRATE_OFF);
		Vector3 sense = new Vector3();
		ReboundRenderer.getSense(sense);
		assertEquals(3, sense.x, 0.01f);
		assertEquals(4, sense.y, 0.01f);
	}
}
