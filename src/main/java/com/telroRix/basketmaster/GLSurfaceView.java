/*
 * Runs a Renderer on its own thread with an EGL14 context that exists only while the surface has a
 * size and the view is not paused. The main thread only sets fields under this view's monitor and
 * calls notifyAll. The GL thread waits on that monitor, runs queued events first, then releases,
 * creates, resizes or draws. mConfigSpec and mClientVersion are read only when a context is made,
 * so they must be set before the surface first becomes ready. onDetachedFromWindow ends the loop
 * and joins the thread.
 */
package com.telroRix.basketmaster;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

/** A SurfaceView whose GL thread draws through EGL14 while it is sized and not paused. */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	// EGL14 has no GL10 or javax EGLConfig to hand on: both come as null, the game draws through GLES itself.
	public interface Renderer
	{
		void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config);
		void onSurfaceChanged(GL10 gl, int width, int height);
		void onDrawFrame(GL10 gl);
		void onSurfaceLost();
		void onSurfaceDestroy();
	}

	/**
	 * Sent as EGL_CONTEXT_CLIENT_VERSION when each context is made, so a change only applies to
	 * the next context.
	 */
	private int mClientVersion = 1;
	/**
	 * Attribute/value pairs ending in EGL_NONE, handed to eglChooseConfig.
	 */
	private int[] mConfigSpec;
	private Renderer mRenderer;
	private Thread mThread;
	// shared with the GL thread, guarded by this
	private final LinkedList<Runnable> mEvents = new LinkedList<Runnable>();
	private boolean mPaused;
	private boolean mExit;
	/**
	 * Zero means there is no surface: surfaceDestroyed clears only this, and runGL draws only
	 * while it is above 0.
	 */
	private int mWidth;
	private int mHeight;

	public GLSurfaceView(Context context)
	{
		super(context);
		getHolder().addCallback(this);
	}

	public void setEGLContextClientVersion(int version)
	{
		mClientVersion = version;
	}

	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil)
	{
		// Always asks for ES2-renderable configs, whatever client version is set.
		mConfigSpec = new int[] {EGL14.EGL_RED_SIZE, red, EGL14.EGL_GREEN_SIZE, green, EGL14.EGL_BLUE_SIZE, blue,
			EGL14.EGL_ALPHA_SIZE, alpha, EGL14.EGL_DEPTH_SIZE, depth, EGL14.EGL_STENCIL_SIZE, stencil,
			EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
	}

	public void setRenderer(Renderer renderer)
	{
		mRenderer = renderer;
		mThread = new Thread(new Runnable(){
			@Override
			public void run() {
				runGL();
			}}, "GLThread");
		mThread.start();
	}

	// runs r on the GL thread, in order, also while paused or without a surface
	public synchronized void queueEvent(Runnable r)
	{
		mEvents.add(r);
		notifyAll();
	}

	public synchronized void onPause()
	{
		mPaused = true;
		notifyAll();
	}

	public synchronized void onResume()
	{
		mPaused = false;
		notifyAll();
	}

	// a surface counts once it has a size
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}

	@Override
	public synchronized void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		mWidth = width;
		mHeight = height;
		notifyAll();
	}

	@Override
	public synchronized void surfaceDestroyed(SurfaceHolder holder)
	{
		// mHeight is left as it was, because readiness tests only the width.
		mWidth = 0;
		notifyAll();
	}

	// ends the GL thread and waits for it
	@Override
	protected void onDetachedFromWindow()
	{
		// The join stays outside the lock, because the GL thread needs this monitor to see mExit
		// and leave its wait.
		synchronized (this)
		{
			mExit = true;
			notifyAll();
		}
		try {
			if (mThread != null) mThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		super.onDetachedFromWindow();
	}

	private void runGL()
	{
		// The display is set up once for the whole thread; contexts come and go against it.
		EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		// Major version goes into version[0], minor into version[1].
		EGL14.eglInitialize(display, version, 0, version, 1);
		EGLContext context = null;
		EGLSurface surface = null;
		// The size last reported to the renderer; a new frame calls onSurfaceChanged only when the
		// current size differs.
		int width = 0;
		int height = 0;
		while (true)
		{
			Runnable event;
			boolean ready, exit;
			int w, h;
			synchronized (this)
			{
				// While a context exists this loop never waits, so frames are drawn back to back.
				while (true)
				{
					// One event per pass, taken before any drawing, so queued events still run
					// while paused or with no surface.
					event = mEvents.poll();
					exit = mExit;
					ready = !mPaused && mWidth > 0;
					// wait while there is nothing to run, draw or release
					if (event != null || exit || ready || context != null) break;
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				// Copied under the lock so that the whole frame uses one consistent size.
				w = mWidth;
				h = mHeight;
			}
			if (event != null)
			{
				// Runs outside the lock, so queueEvent callers never block on it; continue drains
				// the remaining events before the next frame.
				event.run();
				continue;
			}
			if (context != null && (exit || !ready))
			{
				// The context is unbound first, then the surface and context are destroyed;
				// onSurfaceLost comes after the GL objects are gone.
				EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
				EGL14.eglDestroySurface(display, surface);
				EGL14.eglDestroyContext(display, context);
				context = null;
				mRenderer.onSurfaceLost();
			}
			if (exit)
			{
				// On exit onSurfaceDestroy runs after onSurfaceLost if a context was live.
				mRenderer.onSurfaceDestroy();
				return;
			}
			if (!ready)
			{
				// With the context released, the next pass waits again.
				continue;
			}
			if (context == null)
			{
				EGLConfig[] configs = new EGLConfig[1];
				EGL14.eglChooseConfig(display, mConfigSpec, 0, configs, 0, 1, new int[1], 0);
				int[] attributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, mClientVersion, EGL14.EGL_NONE};
				context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT, attributes, 0);
				surface = EGL14.eglCreateWindowSurface(display, configs[0], getHolder(), new int[] {EGL14.EGL_NONE}, 0);
				EGL14.eglMakeCurrent(display, surface, surface, context);
				mRenderer.onSurfaceCreated(null, null);
				// Zeroed so that onSurfaceChanged always follows onSurfaceCreated; a 480x800
				// surface gives created, then changed(480, 800), then the first frame.
				width = 0;
				height = 0;
			}
			// A resize with a live context, such as 480x800 becoming 800x480, reports the new size
			// once without making a new context.
			if (w != width || h != height)
			{
				width = w;
				height = h;
				mRenderer.onSurfaceChanged(null, width, height);
			}
			mRenderer.onDrawFrame(null);
			EGL14.eglSwapBuffers(display, surface);
		}
	}
}
