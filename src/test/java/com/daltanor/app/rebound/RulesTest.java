/*
 * Checks one rule at a time on a Game built through the helper: wall bounces, ball-on-ball
 * collisions, a goal ball winning over a green one, the smoothed tilt, the check on the stored
 * score file and the pause allowance. Balls are placed directly with Game.ball, given position,
 * direction and speed, so each rule is seen apart from the balls that come in on the schedule.
 */
package com.daltanor.app.rebound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.SensorManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the game rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void a_ball_that_reaches_a_wall_bounces_back_inside() {
		Game game = Game.playing();
		// Starting at x = 0.7 and heading right at 0.9, the ball hits the wall within the second,
		// so it must be moving left and lie between 0.3 and 0.9.
		BallObj ball = game.ball(BallObj.KIND_RED, 0.7f, 1.0f, 1.0f, 0.0f, 0.9f);
		game.frames(1000, 50);
		assertTrue(ball.direction.x < 0);
		assertTrue(ball.position.x < 0.9f && ball.position.x > 0.3f);
	}

	@Test
	public void two_balls_that_meet_move_apart() {
		Game game = new Game();
		BallObj left = game.ball(BallObj.KIND_RED, -0.3f, 0.0f, 1.0f, 0.0f, 0.9f);
		BallObj right = game.ball(BallObj.KIND_RED, 0.3f, 0.0f, -1.0f, 0.0f, 0.9f);
		// closest starts at 1 so that the smallest gap seen over 20 frames replaces it. The two
		// balls start 0.6 apart and close at 1.8 a second.
		float closest = 1;
		for (int i = 0; i < 20; i++) {
			game.frame(50);
			closest = Math.min(closest, right.position.x - left.position.x);
		}
		assertTrue(left.direction.x < 0 && right.direction.x > 0);
		assertTrue(right.position.x - left.position.x > 0.2f);
		assertEquals("they bounce where they touch", 0.2f, closest, 0.01f);

		// a ball that hits a still one bounces back at 2/3 of its speed and pushes it on at 1/3
		game.renderer.balls.clear();
		// The list was cleared so the first pair cannot hit these two. With a speed of 0.9, the
		// shares give 0.6 back and 0.3 forward.
		BallObj hitter = game.ball(BallObj.KIND_RED, -0.3f, 0.0f, 1.0f, 0.0f, 0.9f);
		BallObj still = game.ball(BallObj.KIND_RED, 0.3f, 0.0f, -1.0f, 0.0f, 0.0f);
		game.frames(1000, 50);
		assertTrue(hitter.direction.x < 0 && still.direction.x > 0);
		assertEquals(0.6f, hitter.velocity, 0.01f);
		assertEquals(0.3f, still.velocity, 0.01f);

		// an object that is no ball is not taken for one
		assertEquals(1.0f, left.obj_collide(1.0f, new Obj()), 0);
	}

	@Test
	public void the_goal_ball_wins_a_green_ball_over() {
		Game game = Game.playing();
		BallObj green = game.ball(BallObj.KIND_GREEN, 0.4f, 0.0f, -1.0f, 0.0f, 0.9f);
		// The loop stops on the frame where the green ball changes, so its score_time must equal
		// the time of that frame.
		for (int i = 0; i < 40 && green.kind == BallObj.KIND_GREEN; i++) game.frame(50);
		assertEquals(BallObj.KIND_GAME, green.kind);
		assertEquals(ReboundRenderer.textures[ReboundRenderer.TEX_GAME], green.texture_index);
		assertEquals("its score clock starts", ReboundRenderer.get_time(), green.score_time);
		assertEquals(2, game.balls(BallObj.KIND_GAME).size());
	}

	@Test
	public void the_ball_feels_the_tilt_smoothed_over_the_readings() {
		Game game = new Game();
		Vector3 sense = new Vector3();
		for (float expected : new float[] { 2.0f, 3.5f }) {
			// Each reading of 8 moves the sense a quarter of the way toward it: 0 + 8/4 = 2, then
			// 2 + 6/4 = 3.5.
			game.app.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { 8, 0, -8 });
			ReboundRenderer.getSense(sense);
			assertEquals(expected, sense.x, 0);
		}
	}

	@Test
	public void a_tampered_score_file_is_discarded() throws Exception {
		Game game = new Game();
		ReboundRenderer.high_score = 500;
		// write_high_scores leaves 512 bytes in rebound.txt. Flipping one bit of byte 4 must make
		// the next Game reject the whole file, so the best starts at 0.
		game.renderer.write_high_scores();
		byte[] bytes = new byte[512];
		FileInputStream in = game.app.openFileInput("rebound.txt");
		assertEquals(512, in.read(bytes));
		in.close();
		bytes[4] ^= 1;
		FileOutputStream out = game.app.openFileOutput("rebound.txt", 0);
		out.write(bytes);
		out.close();

		new Game();
		assertEquals(0, ReboundRenderer.high_score);
	}

	@Test
	public void a_game_has_three_pauses_and_the_activity_pausing_costs_none() {
		Game game = Game.playing();
		// Each tap pair pauses and resumes, using one of the three pauses. The fourth tap finds
		// none left, so play goes on.
		for (int i = 0; i < 3; i++) {
			game.tap(Game.START);
			game.tap(Game.START);
			game.frame(50);
		}
		game.tap(Game.START);
		assertEquals(ReboundRenderer.STATE_PLAYING, ReboundRenderer.state);
		assertEquals(0, ReboundRenderer.pauses);

		// controller.pause stops play without using a pause from the count.
		game.controller.pause();
		assertEquals(ReboundRenderer.STATE_PAUSED, ReboundRenderer.state);
		assertEquals(0, ReboundRenderer.pauses);
	}
}
