/*
 * Stand-in for Scoreloop's EntryScreenActivity (a game leaderboard service with its sign-in, which
 * can't be had here): a plain Activity, so that the app can open it.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class EntryScreenActivity extends Activity {
}
