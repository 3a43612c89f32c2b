package com.daltanor.app.rebound;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class ReboundApplication extends Application {
   
	// initialize the Scoreloop singleton once for the application
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity, so ReboundApp can rely on ScoreloopManagerSingleton.get().
        ScoreloopManagerSingleton.init(this); 
    }}
