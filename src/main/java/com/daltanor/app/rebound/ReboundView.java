/*
 * A GLSurfaceView built from the activity's layout. It keeps the renderer handed to showRenderer,
 * while drawing uses the one set through setRenderer.
 */
package com.daltanor.app.rebound;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class ReboundView extends GLSurfaceView  {
	ReboundRenderer _renderer;
	private Context context;
	
	public ReboundView(Context context_in) {
		super(context_in);
		
		this.context = context_in;
	}

	public ReboundView(Context context_in, AttributeSet attrs) {
		super(context_in, attrs);
    }

      public void showRenderer(ReboundRenderer renderer) {
    	  this._renderer = renderer;
      }

	} // end GLView
