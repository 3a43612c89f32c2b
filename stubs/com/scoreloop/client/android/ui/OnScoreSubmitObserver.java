/*
 * Stand-in for Scoreloop's OnScoreSubmitObserver (a game leaderboard service that can't be had
 * here): what ScoreloopManagerSingleton answers each submission through.
 */
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
	void onScoreSubmit(int status, Exception error);
}
