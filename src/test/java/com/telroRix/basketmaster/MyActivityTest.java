/*
 * Launches MyActivity under Robolectric and checks its effects through log lines written under the
 * tags game, Chartboost and AdColony. The GL thread logs on its own schedule, so checks on game
 * messages first poll with await. Tests that need drawing call surface() to fire the holder
 * callbacks by hand.
 */
package com.telroRix.basketmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** MyActivity's jobs, read from what the stand-in game logs. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest
{
	private ActivityController<MyActivity> mController;
	private String mCreate;

	@After
	public void quit()
	{
		// quit is also called inside the Back test, so this check prevents destroying the activity
		// twice.
		if (!mController.get().isDestroyed()) mController.pause().stop().destroy();
	}

	@Test
	public void launchCreatesTheGameOnce() throws Exception
	{
		launch();
		// Launching with no accelerometer added leaves no sensor listener registered.
		assertTrue(sensors().getListeners().isEmpty());
		surface();
		await(mCreate, 1);
		assertEquals(List.of(mCreate), logs("game", "gameCreate"));
		// A first launch creates the game but logs no resume.
		assertEquals(0, logs("game", "gameResume").size());
	}

	@Test
	public void framesStepAfterCreate() throws Exception
	{
		launch();
		surface();
		await("gameStep", 2);
		// Creation must come before any frame: the first three game messages are the create line
		// and then two steps.
		assertEquals(List.of(mCreate, "gameStep", "gameStep"), logs("game", "").subList(0, 3));
	}

	@Test
	public void touchSendsSinglePointerDownMoveUp() throws Exception
	{
		launch();
		// holds the GL thread until the events are recycled, as the framework does
		CompletableFuture<Void> gate = new CompletableFuture<Void>();
		((GLSurfaceView) view(0)).queueEvent(gate::join);
		touch(MotionEvent.ACTION_DOWN, 10.7f, 20.2f);
		// A second pointer going down must log nothing; only pointer 0 is reported.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 5, 5);
		touch(MotionEvent.ACTION_MOVE, 30, 40);
		// The cancel must log nothing either.
		touch(MotionEvent.ACTION_CANCEL, 5, 5);
		touch(MotionEvent.ACTION_UP, 50.9f, 60);
		gate.complete(null);
		await("gamePenUp 0 50 60", 1);
		// Coordinates are expected with the fraction dropped, as 10.7, 20.2 becomes 10 20 and 50.9
		// becomes 50.
		assertEquals(List.of("gamePenDown 0 10 20", "gamePenMove 30 40", "gamePenUp 0 50 60"), logs("game", "gamePen"));
	}

	@Test
	public void tiltIsScaledAndNegatedUntilPause() throws Exception
	{
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(accelerometer).setMaximumRange(19.6f);
		sensors().addSensor(accelerometer);
		launch();
		// The listener must turn the reading {9.8, 4.9, -9.8} into the log line gameAccelerometer
		// -2 1 -2.
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 4.9f, -9.8f}).build());
		await("gameAccelerometer -2 1 -2", 1);
		mController.pause();
		assertTrue(sensors().getListeners().isEmpty());
	}

	@Test
	public void pauseLosesTexturesAndResumeRestoresThem() throws Exception
	{
		launch();
		surface();
		await("gameStep", 1);
		mController.pause();
		// Losing textures is expected once the paused GL thread releases its context.
		await("gameLostTextures", 1);
		assertEquals(1, logs("game", "gamePause").size());
		mController.resume();
		await("gameRestoreTextures", 1);
		assertEquals(List.of("gameResume"), logs("game", "gameResume"));
		// Resume restores textures and logs gameResume, without creating the game a second time.
		assertEquals(1, logs("game", "gameCreate").size());
	}

	@Test
	public void backFinishesAndQuitDestroysTheGame() throws Exception
	{
		MyActivity activity = launch();
		surface();
		await("gameStep", 1);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back passed through the view unconsumed, so the activity handles it and finishes.
		assertTrue(activity.isFinishing());
		quit();
		// Destroying the activity must log exactly one gameDestroy.
		assertEquals(List.of("gameDestroy"), logs("game", "gameDestroy"));
	}

	@Test
	public void interstitialsAlternateAndAdColonyFallsBack()
	{
		launch();
		MyHelper.showChartboostAd();
		// MyHelper posts to the main looper, so the looper is idled before the logs are read.
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("Default"), logs("Chartboost", ""));
		MyHelper.showChartboostAd();
		ShadowLooper.idleMainLooper();
		// The second call tries AdColony, and because that attempt finishes unshown, Chartboost is
		// shown again as the fallback.
		assertEquals(1, logs("AdColony", "").size());
		assertEquals(List.of("Default", "Default"), logs("Chartboost", ""));
	}

	@Test
	public void bannerHidesAndShows()
	{
		launch();
		// 0 hides the banner as INVISIBLE, and 1 shows it again.
		MyHelper.setAdViewVisible(0);
		ShadowLooper.idleMainLooper();
		assertEquals(View.INVISIBLE, view(1).getVisibility());
		MyHelper.setAdViewVisible(1);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, view(1).getVisibility());
	}

	private MyActivity launch()
	{
		// setup runs create, start and resume, so the GL thread is already running when this
		// returns.
		mController = Robolectric.buildActivity(MyActivity.class).setup();
		// 480 800 matches the size that surface() reports.
		mCreate = "gameCreate 480 800 " + mController.get().getApplicationInfo().sourceDir;
		return mController.get();
	}

	/** 0 the game's view, 1 the banner */
	private View view(int index)
	{
		ViewGroup content = mController.get().findViewById(android.R.id.content);
		// Content holds the activity's FrameLayout, whose children are the game's view and then
		// the banner.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	private void touch(int action, float x, float y)
	{
		// Down and event times and meta state are all 0; the event is recycled as soon as the view
		// returns.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view(0).onTouchEvent(event);
		event.recycle();
	}

	/** Plays the window system's part, which Robolectric's holder leaves out. */
	private void surface()
	{
		MyGLSurfaceView view = (MyGLSurfaceView) view(0);
		// Every registered callback is told the surface was created, then sized 480x800, so the GL
		// thread becomes ready.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
		{
			callback.surfaceCreated(view.getHolder());
			callback.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, 480, 800);
		}
	}

	private static ShadowSensorManager sensors()
	{
		return shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
	}

	private static List<String> logs(String tag, String prefix)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			// An empty prefix keeps every message under the tag.
			if (item.msg.startsWith(prefix)) messages.add(item.msg);
		}
		return messages;
	}

	/** Waits up to 10 s for the game to log message the given number of times. */
	private static void await(String message, int times) throws InterruptedException
	{
		// 1000 tries at 10 ms each give the 10 s limit; the final assert names the message when it
		// fails.
		for (int i = 0; i < 1000 && Collections.frequency(logs("game", ""), message) < times; i++)
		{
			Thread.sleep(10);
		}
		assertTrue(message, Collections.frequency(logs("game", ""), message) >= times);
	}
}
