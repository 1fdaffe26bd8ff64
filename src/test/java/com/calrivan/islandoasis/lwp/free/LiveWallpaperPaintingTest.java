/*
 * Robolectric tests for the live wallpaper service and its engine: how the package manager sees
 * it, which bitmaps it decodes, what drawAnim paints, how redraws are scheduled on the main
 * looper, how touches act while paused, and what a preference change reloads. Each test gets a
 * fresh service from setupService and an engine from onCreateEngine. Private fields are reached
 * through the reflection helper. Scheduling checks compare the main looper's next task time with
 * the uptime clock.
 */
package com.calrivan.islandoasis.lwp.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperPaintingTest {
	/**
	 * Robolectric shadow bitmaps describe themselves with this prefix plus the drawable name, so
	 * comparing descriptions checks which resource was decoded.
	 */
	private static final String RES = "Bitmap for resource:" + LiveWallpaperPainting.PREFERENCES + ":drawable/";
	private final LiveWallpaperPainting service = Robolectric.setupService(LiveWallpaperPainting.class);
	/**
	 * The cast expects onCreateEngine to return an OutRunEngine; any other engine type fails every
	 * test here with a ClassCastException.
	 */
	private final LiveWallpaperPainting.OutRunEngine engine = (LiveWallpaperPainting.OutRunEngine) service.onCreateEngine();

	@Test
	public void hostFindsTheWallpaperAndItsSettings() throws Exception {
		PackageManager pm = service.getPackageManager();
		// Only services declared for the wallpaper interface match, and exactly one must be found.
		List<ResolveInfo> found = pm.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals(LiveWallpaperPainting.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		// WallpaperInfo reads the meta-data of the resolved service, so missing or broken
		// wallpaper metadata makes this line throw.
		WallpaperInfo info = new WallpaperInfo(service, found.get(0));
		assertEquals(LiveWallpaperSettings.class.getName(), info.getSettingsActivity());
		assertEquals(service.getString(R.string.description), info.loadDescription(pm));
		assertNotNull(info.loadThumbnail(pm));
	}

	@Test
	public void engineLoadsEveryFrameByNameAndTheBackground() throws Exception {
		Bitmap[] bitmaps = (Bitmap[]) field(LiveWallpaperPainting.class, "bitmaps").get(service);
		// Indices 0 through 19 inclusive: twenty frames, q0 to q19.
		for (int i = 0; i <= 19; i++) {
			assertEquals(RES + "q" + i, shadowOf(bitmaps[i]).getDescription());
		}
		assertEquals(RES + "bg", shadowOf((Bitmap) field(LiveWallpaperPainting.class, "background").get(service)).getDescription());
	}

	@Test
	public void visibleEngineDrawsBackgroundAboveFramesInTurnAndRedrawsEvery25ms() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 20; i++) {
			engine.drawAnim(canvas);
		}
		// Each drawAnim call adds two description lines, background then frame, after one leading
		// line that the checks skip.
		String[] drawn = shadowOf(canvas).getDescription().split("\n");
		for (int i = 0; i < 20; i++) {
			// 476 for the background plus 324 for the frame below it fills the 800-pixel canvas
			// height.
			assertEquals(RES + "bg at (0,0) with height=476 and width=480", drawn[1 + 2 * i]);
			// The frame index cycles modulo 19: calls 0 to 18 draw q0 to q18, and the twentieth
			// call draws q0 again.
			assertEquals(RES + "q" + (i % 19) + " at (0,476) with height=324 and width=480", drawn[2 + 2 * i]);
		}

		engine.onVisibilityChanged(true);
		// Becoming visible posts a draw 25 ms ahead.
		assertEquals(25, nextDrawIn());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		// After 25 ms that draw has run and posted the next one, again 25 ms out.
		assertEquals(25, nextDrawIn());
		engine.onVisibilityChanged(false);
		assertNothingScheduled();
		engine.onVisibilityChanged(true);
		// Destroying the surface cancels the pending draw even while the engine is visible.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertNothingScheduled();
	}

	@Test
	public void touchWhilePausedGoesOnOnlyOnFingerLift() {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// While paused, lifting a finger posts a draw 25 ms out.
		assertEquals(25, nextDrawIn());
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		// The move posts nothing further, so once the pending draw runs the queue is empty.
		assertNothingScheduled();

		service.pause = false;
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// With pause cleared, the same finger lift schedules nothing.
		assertNothingScheduled();
	}

	@Test
	public void preferenceChangeReloads() throws Exception {
		Field fps = field(LiveWallpaperPainting.OutRunEngine.class, "fps");
		// Marker values for fps, pause and frame 0 show which of them the preference listener
		// rewrites.
		fps.setInt(engine, 1);
		service.pause = false;
		Bitmap[] bitmaps = (Bitmap[]) field(LiveWallpaperPainting.class, "bitmaps").get(service);
		bitmaps[0] = null;

		service.getSharedPreferences(LiveWallpaperPainting.PREFERENCES, Context.MODE_PRIVATE).edit().putInt("fps", 10).commit();

		// A stored fps of 10 shows up as 40 in the engine's field.
		assertEquals(40, fps.getInt(engine));
		assertTrue(service.pause);
		assertEquals(RES + "q0", shadowOf(bitmaps[0]).getDescription());
	}

	private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static long nextDrawIn() {
		// Scheduled task times are on the uptime clock, so subtracting the current uptime gives
		// the delay left.
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	private static void assertNothingScheduled() {
		// A next task time of zero means the main looper queue is empty.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
