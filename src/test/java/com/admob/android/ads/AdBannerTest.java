/*
 * Checks that the view with id ad, found once Game has started the activity, holds a listener
 * whose class is nested in ReboundApp.
 */
package com.admob.android.ads;

import static org.junit.Assert.assertEquals;

import com.daltanor.app.rebound.Game;
import com.daltanor.app.rebound.R;
import com.daltanor.app.rebound.ReboundApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad layout's banner. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {
	@Test
	public void the_banner_gets_the_listener_of_the_app() {
		Game game = new Game();
		AdView ad = (AdView) game.app.findViewById(R.id.ad);
		assertEquals(ReboundApp.class, ad.listener.getClass().getEnclosingClass());
	}
}
