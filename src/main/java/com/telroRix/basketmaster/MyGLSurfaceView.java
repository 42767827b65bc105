/*
 * Hosts the game's GL surface and hands touch and accelerometer input to a MyRenderer through
 * queueEvent, so the renderer receives it on the GL thread. The constructor requests an OpenGL ES
 * 2 context with 8-bit RGBA, a 16-bit depth buffer, no stencil and a translucent surface. onResume
 * and onPause register and unregister the accelerometer listener alongside the renderer's own
 * resume and pause.
 */
package com.telroRix.basketmaster;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class MyGLSurfaceView extends GLSurfaceView implements SensorEventListener{
	private SensorManager mSensorManager = null;
	private Sensor mAccelerometer = null;
	private MyRenderer mRenderer;
	
	public MyGLSurfaceView(Context context, String path)
	{
		super(context);
		mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		// With no sensor service, mAccelerometer stays null and onResume and onPause skip listener
		// registration.
		if (mSensorManager != null)
		{
			mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		
		mRenderer = new MyRenderer(path);
		setRenderer(mRenderer);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		// the GL thread gets a copy, as event is recycled on return
		final MotionEvent copy = MotionEvent.obtain(event);
		queueEvent(new Runnable(){
			@Override
			public void run() {
				mRenderer.onTouchEvent(copy);
				copy.recycle();
			}});
		// Returning true consumes the gesture, so its later move and up events also arrive here.
		return true;
	}

	public boolean onKeyEvent(KeyEvent event)
	{
		return false;
	}
	@Override
	public void onPause()
	{
		super.onPause();
		if (mSensorManager != null && mAccelerometer != null)
		{
			mSensorManager.unregisterListener(this);
		}
		mRenderer.onPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		if (mSensorManager != null && mAccelerometer != null)
		{
			mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
		mRenderer.onResume();
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	@Override
	public void onSensorChanged(final SensorEvent event) {
		// Cloned because the sensor framework may reuse the event's array before the queued
		// runnable reads it.
		final float[] values = event.values.clone();
		queueEvent(new Runnable(){
			@Override
			public void run() {
				// mAccelerometer is non-null here, since the listener is only registered when a
				// sensor was found.
				if (mRenderer != null)
				{
					// scale readings to a quarter of the sensor's maximum range
					float scale = mAccelerometer.getMaximumRange()/4;
					// For example, a maximum range of 19.6 gives scale 4.9, so a reading of 9.8 is
					// passed on as 2.
					mRenderer.onSensorChanged(values[0]/scale, values[1]/scale, values[2]/scale);
				}
			}
		});
	}
}
