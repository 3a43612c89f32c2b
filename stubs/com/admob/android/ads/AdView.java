/*
 * Stand-in for AdMob's AdView (an ad service, not rebuilt here): a plain View for the layout that
 * keeps its listener and serves no ad.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
