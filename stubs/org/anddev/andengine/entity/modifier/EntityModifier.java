// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * A change that runs for a set time. Each update sets the entity's value for the share of the
 * time passed; at the end the listener is told once.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mListener;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mListener = pListener;
		mEaseFunction = pEaseFunction == null ? IEaseFunction.DEFAULT : pEaseFunction;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		final float left = mDuration - mSecondsElapsed;
		final float used = Math.min(pSecondsElapsed, left);
		mSecondsElapsed = pSecondsElapsed >= left ? mDuration : mSecondsElapsed + used;
		onSetValue(pItem, mSecondsElapsed >= mDuration ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	protected abstract void onSetValue(IEntity pItem, float pPercentage);

	protected static float span(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public boolean isRemoveWhenFinished() {
		return true;
	}

	public void reset() {
		mSecondsElapsed = 0;
		mFinished = false;
	}
}
