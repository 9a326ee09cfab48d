// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Steps through tiles with frame times in milliseconds. A loop count of -1 repeats forever, 0 plays
 * once and n plays n more times; then the listener is told.
 */
public class AnimatedSprite extends TiledSprite {
	private static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int[] mFrames;
	private long mAnimationDuration;
	private float mAnimationProgress;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void animate(final long pFrameDurationEach) {
		animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		animate(pFrameDurationEach, pLoopCount, null);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		final long[] durations = new long[getTextureRegion().getTileCount()];
		java.util.Arrays.fill(durations, pFrameDurationEach);
		animate(durations, null, pLoopCount, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		animate(pFrameDurations, pFrames, pLoopCount, null);
	}

	/**
	 * This stub does not check that the durations and frames arrays have the same length, unlike
	 * AndEngine, which throws IllegalArgumentException when they differ. In this stub a longer
	 * frames array leaves its extra entries unused, and a shorter one fails later with an index
	 * error.
	 */
	private void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mAnimationDuration = 0;
		for (final long duration : pFrameDurations) {
			mAnimationDuration += duration;
		}
		mAnimationProgress = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(frame(0));
	}

	private int frame(final int pIndex) {
		return mFrames == null ? pIndex : mFrames[pIndex];
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		mAnimationProgress += pSecondsElapsed * 1000;
		while (mAnimationRunning && mAnimationProgress >= mAnimationDuration) {
			if (mLoopCount == 0) {
				mAnimationRunning = false;
				setCurrentTileIndex(frame(mFrameDurations.length - 1));
				if (mAnimationListener != null) {
					mAnimationListener.onAnimationEnd(this);
				}
				return;
			}
			if (mLoopCount != LOOP_CONTINUOUS) {
				mLoopCount--;
			}
			mAnimationProgress -= mAnimationDuration;
		}
		long time = 0;
		int index = 0;
		while (time + mFrameDurations[index] <= mAnimationProgress) {
			time += mFrameDurations[index++];
		}
		setCurrentTileIndex(frame(index));
	}

	public interface IAnimationListener {
		void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}
}
