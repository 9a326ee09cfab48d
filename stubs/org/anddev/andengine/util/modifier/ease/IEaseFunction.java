// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.util.modifier.ease;

/** Turns elapsed time into the share of the change done. The stand-in's curves are plain. */
public interface IEaseFunction {
	IEaseFunction DEFAULT = new IEaseFunction() {
		public float getPercentage(final float pSecondsElapsed, final float pDuration) {
			return pSecondsElapsed / pDuration;
		}
	};

	float getPercentage(float pSecondsElapsed, float pDuration);
}
