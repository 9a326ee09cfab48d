// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs its modifier again and again, without end. */
public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		mModifier = pModifier;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (left > 0) {
			left -= mModifier.onUpdate(left, pItem);
			if (mModifier.isFinished()) {
				mModifier.reset();
			}
		}
		return pSecondsElapsed;
	}

	public boolean isFinished() {
		return false;
	}

	public boolean isRemoveWhenFinished() {
		return true;
	}

	public void reset() {
		mModifier.reset();
	}
}
