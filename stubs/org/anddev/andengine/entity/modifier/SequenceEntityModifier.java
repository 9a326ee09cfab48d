// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs its modifiers one after another, handing leftover time on. */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifierListener mListener;
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	/**
	 * This stub accepts an empty list, which counts as finished at once and never calls the
	 * listener; AndEngine's sequence modifier throws IllegalArgumentException for it.
	 */
	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		mListener = pListener;
		mModifiers = pModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (left > 0 && mCurrent < mModifiers.length) {
			left -= mModifiers[mCurrent].onUpdate(left, pItem);
			if (mModifiers[mCurrent].isFinished()) {
				mCurrent++;
				if (mCurrent == mModifiers.length && mListener != null) {
					mListener.onModifierFinished(this, pItem);
				}
			}
		}
		return pSecondsElapsed - left;
	}

	public boolean isFinished() {
		return mCurrent == mModifiers.length;
	}

	public boolean isRemoveWhenFinished() {
		return true;
	}

	public void reset() {
		mCurrent = 0;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
