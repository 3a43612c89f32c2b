package com.daltanor.app.rebound;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.daltanor.gl.RecordingGL;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs ReboundApp as its host does: Robolectric starts ReboundApplication and the activity, and the
 * renderer is driven frame by frame through the GL stand-in, as the device's GL thread would.
 * Touches are given in the game's units (the 480x800 surface spans 4 units in height, centred on
 * 0, y up) and sent to onTouchEvent as screen pixels.
 */
public class Game {
	// menu controls, in game units
	public static final float[] START = { -0.5f, 1.45f }, MODE = { -0.5f, 0.95f }, SCORES = { -0.5f, 0.45f },
			HELP = { -0.5f, -0.05f }, SHARE = { -0.5f, -0.55f }, VOLUME_UP = { 0.8f, 1.3f }, VOLUME_DOWN = { 0.8f, 0.55f },
			CALIBRATE = { 0.8f, -0.05f }, CALIBRATE_OFF = { 0.8f, -0.55f }, BANNER_LEFT = { -0.5f, -1.2f },
			BANNER_RIGHT = { 0.5f, -1.2f }, TOP_STRIP = { 0.0f, 1.9f };

	public final ActivityController<ReboundApp> controller;
	public final ReboundApp app;
	public final ReboundRenderer renderer;
	public final RecordingGL recorder = new RecordingGL();

	public Game() {
		this(Robolectric.buildActivity(ReboundApp.class));
	}

	/** Starts a controller whose activity the caller may have set up beforehand. */
	public Game(ActivityController<ReboundApp> controller) {
		// statics that onCreate and the first frames do not set again start as in a new process
		ReboundRenderer.fps_on = false;
		ReboundRenderer.easy_high_score = ReboundRenderer.high_score = ReboundRenderer.hard_high_score = 0;
		ReboundRenderer.setSense(new float[3]);
		Arrays.fill(ReboundRenderer.smoothed_sense, 0);
		this.controller = controller.setup();
		app = controller.get();
		renderer = app.renderer;
		renderer.onSurfaceCreated(recorder.gl, null);
		renderer.onSurfaceChanged(recorder.gl, 480, 800);
		frame(0);
	}

	/** A game started from the menu, its first frame drawn. */
	public static Game playing() {
		Game game = new Game();
		game.tap(START);
		game.frame(16);
		return game;
	}

	/** Moves the clock on by ms, running what the main thread has due by then, and draws a frame. */
	public void frame(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		recorder.calls.clear();
		renderer.onDrawFrame(recorder.gl);
	}

	public void frames(long total, long step) {
		for (long time = 0; time < total; time += step) {
			frame(step);
		}
	}

	public void tap(float[] at) {
		touch(MotionEvent.ACTION_DOWN, at);
		touch(MotionEvent.ACTION_UP, at);
	}

	public void touch(int action, float[] at) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, 240 + at[0] * 200, 400 - at[1] * 200, 0);
		app.onTouchEvent(event);
		event.recycle();
	}

	/** The phone held still at a tilt: the accelerometer's readings while it settles. */
	public void tilt(float x, float y, float z) {
		for (int i = 0; i < 30; i++) {
			app.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { x, y, z });
		}
	}

	public List<BallObj> balls(int kind) {
		List<BallObj> found = new ArrayList<BallObj>();
		for (int i = 0; i < renderer.balls.size(); i++) {
			BallObj ball = (BallObj) renderer.balls.get(i);
			if (ball.kind == kind) found.add(ball);
		}
		return found;
	}

	/** A ball of the given kind put into the game by hand, moving along (dx, dy) at speed. */
	public BallObj ball(int kind, float x, float y, float dx, float dy, float speed) {
		BallObj ball = new BallObj(renderer.balls, ReboundRenderer.textures[ReboundRenderer.TEX_RED]);
		ball.kind = kind;
		ball.set_position(x, y, 0.8f);
		ball.set_direction(dx, dy, 0.0f);
		ball.set_velocity(speed);
		return ball;
	}

	/** What one glDrawElements of the last frame drew, and where the modelview put it. */
	public static class Draw {
		public final int texture;
		public final float[] tvertices;
		public final float scale, x, y;

		Draw(int texture, float[] tvertices, float[] matrix) {
			this.texture = texture;
			this.tvertices = tvertices;
			scale = matrix[0];
			x = matrix[1];
			y = matrix[2];
		}

		/** Whether it read the region (atlas pixels) of the texture in slot tex, as the menu meshes lay it out. */
		public boolean reads(int tex, int left, int top, int width, int height) {
			float[] t = tvertices;
			return texture == ReboundRenderer.textures[tex] && t.length == 8 && near(t[0], left / 512f)
					&& near(t[1], (top + height) / 512f) && near(t[2], (left + width) / 512f) && near(t[7], top / 512f);
		}
	}

	static boolean near(float a, float b) {
		return Math.abs(a - b) < 1e-4f;
	}

	int depth;

	/** The draws of the last frame, following the modelview's translations and scales. */
	public List<Draw> draws() {
		List<Draw> draws = new ArrayList<Draw>();
		Deque<float[]> stack = new ArrayDeque<float[]>();
		float[] matrix = { 1, 0, 0, 0 };
		boolean modelview = true;
		int texture = 0;
		float[] tvertices = null;
		for (RecordingGL.Call call : recorder.calls) {
			Object[] a = call.args;
			switch (call.name) {
			case "glMatrixMode": modelview = (Integer) a[0] == GL10.GL_MODELVIEW; break;
			case "glBindTexture": texture = (Integer) a[1]; break;
			case "glTexCoordPointer": tvertices = (float[]) a[3]; break;
			case "glDrawElements": draws.add(new Draw(texture, tvertices, matrix)); break;
			}
			if (!modelview) continue;
			switch (call.name) {
			case "glLoadIdentity": matrix = new float[] { 1, 0, 0, 0 }; break;
			case "glPushMatrix": stack.push(matrix.clone()); break;
			case "glPopMatrix": matrix = stack.pop(); break;
			case "glScalef": matrix[0] *= (Float) a[0]; break;
			case "glTranslatef":
				for (int i = 0; i < 3; i++) matrix[i + 1] += matrix[0] * (Float) a[i];
				break;
			}
		}
		depth = stack.size();
		return draws;
	}

	/** Pushes left on the modelview stack by the last frame. */
	public int depth() {
		draws();
		return depth;
	}

	public Draw find(int tex, int left, int top, int width, int height) {
		for (Draw draw : draws()) {
			if (draw.reads(tex, left, top, width, height)) return draw;
		}
		return null;
	}

	/** The number that NumberDrawer drew ending at (x, y) in the last frame, or -1. */
	public int number_at(float x, float y) {
		int number = -1;
		for (Draw draw : draws()) {
			for (int digit = 0; digit < 10; digit++) {
				if (!draw.reads(ReboundRenderer.TEX_TEXT, (digit % 5) * 48, (digit / 5) * 64, 48, 64) || !near(draw.y, y)) continue;
				float place = (x - draw.x) / (draw.scale * 0.75f) - 1;
				if (place > -0.5f && place < 9.5f && Math.abs(place - Math.round(place)) < 1e-3f) {
					number = Math.max(number, 0) + digit * (int) Math.pow(10, Math.round(place));
				}
			}
		}
		return number;
	}
}
