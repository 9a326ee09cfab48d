// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs its modifiers side by side; it finishes with the longest. */
public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifierListener mListener;
	private final IEntityModifier[] mModifiers;
	private boolean mFinished;

	public ParallelEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		mListener = pListener;
		mModifiers = pModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (mFinished) {
			return 0;
		}
		float used = 0;
		boolean finished = true;
		for (final IEntityModifier modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			finished &= modifier.isFinished();
		}
		if (finished) {
			mFinished = true;
			if (mListener != null) {
				mListener.onModifierFinished(this, pItem);
			}
		}
		return used;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public boolean isRemoveWhenFinished() {
		return true;
	}

	public void reset() {
		mFinished = false;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
