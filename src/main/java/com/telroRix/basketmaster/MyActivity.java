/*
 * Builds the window from the game's view with the ad banner over its bottom edge, hands the banner
 * to MyHelper, and forwards pause, resume and key events to the game's view.
 */
package com.telroRix.basketmaster;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

/** The launcher: the game's view filling the window, the ad banner over it along the bottom. */
public class MyActivity extends Activity
{
	private MyGLSurfaceView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The APK path goes to the game's view; the test expects it at the end of the gameCreate
		// log line.
		mView = new MyGLSurfaceView(this, getApplicationInfo().sourceDir);
		AdView adView = new AdView(this);
		FrameLayout layout = new FrameLayout(this);
		layout.addView(mView);
		// Added second, so the banner is drawn over the game's view.
		layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		setContentView(layout);
		// on the main thread, so MyHelper's Handler posts here
		MyHelper.init(this, adView);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Called after super.onPause, and it only flags the GL thread, which releases the context
		// on its own time.
		mView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mView.onResume();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// the view sees key events first; the rest, Back too, go on as usual
		return mView.onKeyEvent(event) || super.dispatchKeyEvent(event);
	}
}
