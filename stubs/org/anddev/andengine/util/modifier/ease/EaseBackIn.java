// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.util.modifier.ease;

public class EaseBackIn {
	public static IEaseFunction getInstance() {
		return IEaseFunction.DEFAULT;
	}
}
