/*
 * Stand-in for Scoreloop's ScoreloopManagerSingleton (a game leaderboard server with its sign-in,
 * which can't be had here). It keeps each score it is given under its mode and answers each
 * submission with status 1 (success) on the main thread after the call has returned, as a
 * server's answer comes later, to the observer set when the answer arrives.
 */
package com.scoreloop.client.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreloopManagerSingleton {
	private static ScoreloopManagerSingleton instance;

	final Map<Integer, List<Double>> scores = new HashMap<Integer, List<Double>>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnScoreSubmitObserver observer;

	public static void init(Context context) {
		instance = new ScoreloopManagerSingleton();
	}

	public static ScoreloopManagerSingleton get() {
		return instance;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		this.observer = observer;
	}

	public void onGamePlayEnded(Double score, Integer mode) {
		if (!scores.containsKey(mode)) {
			scores.put(mode, new ArrayList<Double>());
		}
		scores.get(mode).add(score);
		handler.post(new Runnable() {
			public void run() {
				if (observer != null) {
					observer.onScoreSubmit(1, null);
				}
			}
		});
	}
}
