package com.daltanor.app.rebound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.daltanor.gl.RecordingGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the app as its host starts it, its first frames drawn. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void the_first_frames_draw_the_main_menu_and_the_hud() {
		Game game = new Game();
		assertEquals(ReboundRenderer.STATE_MENU, ReboundRenderer.state);
		assertNotNull(game.app.findViewById(R.id.renderer));
		assertNotNull("START on the hud texture", game.find(ReboundRenderer.TEX_TEXT, 0, 192, 192, 64));
		assertEquals("live score", 0, game.number_at(0.3f, 1.8f));
		assertEquals("best", 0, game.number_at(1.1f, 1.86f));

		// a resized surface loads the seven textures again and frees the seven it replaces
		game.recorder.calls.clear();
		game.renderer.onSurfaceChanged(game.recorder.gl, 800, 480);
		int loaded = 0, freed = 0;
		for (RecordingGL.Call call : game.recorder.calls) {
			if (call.name.equals("glGenTextures")) loaded++;
			if (call.name.equals("glDeleteTextures")) freed++;
		}
		assertEquals(7, loaded);
		assertEquals(7, freed);
	}
}
