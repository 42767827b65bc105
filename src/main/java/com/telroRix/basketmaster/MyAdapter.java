/*
 * Declares the native game library's entry points as static methods. The static block loads box2d,
 * then openal, then game when the class is first initialized, so they are loaded before any of
 * these methods runs.
 */
package com.telroRix.basketmaster;

public class MyAdapter 
{
	public static native  void gameAccelerometer(float x, float y, float z);
	public static native  void gameCreate(int width, int height, String path);
	public static native  void gameDestroy();
	public static native  void gameLostTextures();
	public static native  void gameOrientationChange(int newWidth, int newHeight);
	public static native  void gamePause();
	public static native  void gamePenDown(int btn, int x, int y);
	public static native  void gamePenMove(int x, int y);
	public static native  void gamePenUp(int btn, int x, int y);
	public static native  void gameRestoreTextures();
	public static native  void gameResume();
	public static native  void gameStep();
	
    static
    {
    	System.loadLibrary("box2d");
        System.loadLibrary("openal"); 
        System.loadLibrary("game");
    }
}
