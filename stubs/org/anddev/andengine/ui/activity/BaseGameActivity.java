// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Loads the engine, the resources and the scene when created. While resumed it posts a frame on
 * the main thread about 60 times a second. A touch on its view reaches the scene in camera
 * coordinates.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected View mRenderSurfaceView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mLastFrame;
	private final Runnable mFrame = new Runnable() {
		public void run() {
			final long now = SystemClock.uptimeMillis();
			mEngine.onUpdate((now - mLastFrame) / 1000f);
			mLastFrame = now;
			mHandler.postDelayed(this, 1000 / 60);
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		mRenderSurfaceView = new View(this);
		mRenderSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(final View pView, final MotionEvent pEvent) {
				final Camera camera = mEngine.getCamera();
				return mEngine.onTouchEvent(new TouchEvent(pEvent.getX() * camera.getWidth() / pView.getWidth(),
						pEvent.getY() * camera.getHeight() / pView.getHeight(), pEvent.getActionMasked()));
			}
		});
		setContentView(mRenderSurfaceView);
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mLastFrame = SystemClock.uptimeMillis();
		mHandler.post(mFrame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mFrame);
	}
}
