package com.calrivan.islandoasis.lwp.free;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class LiveWallpaperPainting extends WallpaperService {
	
	public static final String PREFERENCES = "com.calrivan.islandoasis.lwp.free";
	private int totalImages = 19;
	
	private int mHeight = 0;
	private int mWidth = 0;
	/**
	 * Holds q0 through q19; the load loop runs up to totalImages inclusive, so the length must
	 * stay at least totalImages + 1.
	 */
	private Bitmap[] bitmaps = new Bitmap[20];
	private Bitmap background;
	
	// handler to draw the frames
    private final Handler mHandler = new Handler();
    
    // should the animation be paused?
    public boolean pause = true;
    
    // This function is called on creation of the wallpaper service
    @Override
    public void onCreate() {
    	super.onCreate();
    }

    // This function is called on destruction of the wallpaper service
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public Engine onCreateEngine() {
		return (new OutRunEngine());
    }
    
    public void setBitMaps()
	{
	    // make sure we are squeaky clean
    	Runtime.getRuntime().gc();
	    
	    try {
	        // Get resources
	        Resources res = getResources();
	    	
		    // get the display dimensions
		    mHeight = res.getDisplayMetrics().heightPixels;
		    mWidth  = res.getDisplayMetrics().widthPixels;
		    
		    // load the images
		    for( int i = 0; i <= totalImages; i++ ) {
		    	// Frames are looked up by name ("q0", "q1" and so on) in the package named by
		    	// PREFERENCES, which is the same string as this Java package.
		    	bitmaps[i] = BitmapFactory.decodeResource(res, res.getIdentifier( "q" + i, "drawable", PREFERENCES ));
		    }
		    
		    background = BitmapFactory.decodeResource(res, R.drawable.bg);

	    } catch (Exception e) {
	    	e.printStackTrace();
	    	setBitMaps();
	    }
	    
	}
    
	class OutRunEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener  {
				
		// Paints to be uses in drawing.
		private final Paint mPaint1 = new Paint();
		// Paints to be uses in drawing.
		private final Paint mPaint2 = new Paint();

		// frames per second of the animation
		private int fps = 1;
		
		// index of the current image
		private int picIdx = 0;
		
		// is this engine's wallpaper visible?
		public boolean mVisible;
		
		// The current frame to be displayed
		private final Runnable mDrawWallpaper = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		
		private SharedPreferences prefs =  getSharedPreferences( PREFERENCES, MODE_PRIVATE);
		
		OutRunEngine() {
			super();
			
			prefs.registerOnSharedPreferenceChangeListener( this );
			
			// Load img prefs
			load();
		}
		
		/**
		 * Any preference change resets fps and pause and reloads every bitmap.
		 */
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				load();
		}
		
		public void load() {
			
			fps = 40;
			pause = true;
			// images prefs
			setBitMaps();

		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mDrawWallpaper);
			prefs.unregisterOnSharedPreferenceChangeListener( this );
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if ( pause ) {
				// While paused, only a finger lift keeps the loop running; any other action clears
				// mVisible, so the next drawFrame stops rescheduling.
				mVisible = ( event.getAction() == MotionEvent.ACTION_UP );
				if ( mVisible ) {
					drawFrame();
				}
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawWallpaper);
			}
		}
		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(mDrawWallpaper);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
		}

		/*
		 * Draw the frame to the surface
		 */
		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
	
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				// lockCanvas returns null when the surface is not ready; that frame is skipped,
				// but a redraw is still scheduled if visible.
				if (c != null) {
					// Save the canvas state before we can begin to animate it
					c.save();
					// Draw the animation
					drawAnim(c);
					// Restore the canvas after drawing set and hold
					c.restore();
				}
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
	
			// Reschedule the next redraw
			mHandler.removeCallbacks(mDrawWallpaper);
			if ( mVisible ) {
				// At fps 40 this waits 25 ms; fps must never be zero.
				mHandler.postDelayed(mDrawWallpaper, (1000 / fps) );
			}
		}
			
		/*
		 * Draw the animation frame
		 */
		void drawAnim(Canvas c) {

			Rect back = new Rect();
			Rect fore = new Rect();

			// The top 59.5% of the canvas gets the background and the rest gets the frame; with a
			// height of 800, the split is at 476.
			back.set(0, 0, c.getWidth(), (int)(c.getHeight() * 0.595f));
			fore.set(0, (int)(c.getHeight() * 0.595f), c.getWidth(), c.getHeight());

			// draw the background
			c.drawBitmap(background, null, back, mPaint1);

			// draw the current animation image
			c.drawBitmap( bitmaps[ picIdx ], null, fore, mPaint1);

			// picIdx cycles through 0 to totalImages - 1, staying inside bitmaps.
			picIdx++;
			if ( picIdx == totalImages )
				picIdx = 0;
			
		}
		
	}
	
}
