// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/** Runs the modifier for up to pSecondsElapsed on pItem and returns the seconds it used. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	boolean isRemoveWhenFinished();

	void reset();

	public interface IModifierListener<T> {
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
