/*
 * Adapts surface renderer callbacks to MyAdapter's native game calls. The game is created on the
 * first onSurfaceChanged, using the surface size and the path from the constructor. After that,
 * mIsOpened makes later size changes restore textures instead and lets onResume resume the game.
 * Each onDrawFrame runs one game step and then sleeps 15 ms.
 */
package com.telroRix.basketmaster;

import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer{
	private int mWidth;
	private int mHeight;
	private boolean mIsOpened = false;// 当前是否有打开游戏
	private String mPath;
	
	public MyRenderer(String path)
	{
		super();
		mPath = path;
		game_create(path);
	}
	
	@Override
	public void onSurfaceLost()
	{
		// Textures dropped here are reloaded by onSurfaceChanged, since mIsOpened is then true.
		MyAdapter.gameLostTextures();
	}
	
	public void onPause()
	{
		game_pause();
	}
	
	public void onResume()
	{
		if (mIsOpened)
		{
			game_resume();
		}
	}
	
	
	@Override
	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
	}

	@Override
	public void onDrawFrame(GL10 unused) {
		//跟随系统的刷新率而刷新，也即当系统要刷新一次时，就会执行一次
		game_draw();
	}

	@Override
	public void onSurfaceChanged(GL10 unused, int width, int height) {
		mWidth = width;
		mHeight = height;
		if (!mIsOpened)
		{
			MyAdapter.gameCreate(mWidth, mHeight, mPath);
			mIsOpened = true;
		}
		else
		{
			MyAdapter.gameRestoreTextures();
		}
	}

	public void onTouchEvent(MotionEvent event)
	{
		// getAction keeps pointer-index bits, so secondary-pointer down and up match none of these
		// branches and send nothing. Coordinates are truncated, so 120.7 becomes 120.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			game_penDown(0, (int) event.getX(), (int) event.getY());
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			game_penMove((int) event.getX(), (int) event.getY());
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			game_penUp(0, (int) event.getX(), (int) event.getY());
		}
	}

	public void onSensorChanged(float ax, float ay, float az)
	{
		// The x axis is negated before reaching the game, so an input of 2 arrives as -2.
		game_accelerometer(-ax, ay, az);
	}
	
	@Override
	public void onSurfaceDestroy(){
		// Ends the native game when the surface is destroyed.
		game_destroy();
	}
	
	private void game_pause()
	{
		MyAdapter.gamePause();
	}
	
	private void game_resume()
	{
		MyAdapter.gameResume();
	}
	
	private void game_resume(int width, int height)
	{
		mWidth = width;
		mHeight = height;
		if (!mIsOpened)
		{
			MyAdapter.gameCreate(mWidth, mHeight, mPath);
			mIsOpened = true;
		}
		MyAdapter.gameOrientationChange(width, height);
	}
	
	private void game_create(String path)
	{
	
	}
	
	private void game_destroy()
	{
		MyAdapter.gameDestroy();
	}
	
	private void game_draw()
	{        
		MyAdapter.gameStep();
        //每帧之后睡眠15ms  
        try {    
        	// Sleeping on the render thread limits frames to about 1000/15 ≈ 66 per second, or
        	// fewer once step time is added.
        	Thread.sleep(15);  
        } catch (InterruptedException e) {  
        	e.printStackTrace();  
        }  
    }
	
	private void game_penDown(int btn, int x, int y)
	{
		MyAdapter.gamePenDown(btn, x, y);
	}
	
	private void game_penMove(int x, int y)
	{
		MyAdapter.gamePenMove(x, y);
	}
	
	private void game_penUp(int btn, int x, int y)
	{
		MyAdapter.gamePenUp(btn, x, y);
	}
	
	private void game_accelerometer(float x, float y, float z)
	{
		MyAdapter.gameAccelerometer(x, y, z);
	}
}
