// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class ScaleAtModifier extends EntityModifier {
	private final float mFrom, mTo, mCenterX, mCenterY;

	public ScaleAtModifier(final float pDuration, final float pFrom, final float pTo, final float pCenterX, final float pCenterY) {
		this(pDuration, pFrom, pTo, pCenterX, pCenterY, null);
	}

	public ScaleAtModifier(final float pDuration, final float pFrom, final float pTo, final float pCenterX, final float pCenterY, final IEaseFunction pEaseFunction) {
		super(pDuration, null, pEaseFunction);
		mFrom = pFrom;
		mTo = pTo;
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		// Sets the scale center on each update, while AndEngine sets it once, when the modifier
		// starts.
		pItem.setScaleCenter(mCenterX, mCenterY);
		pItem.setScale(span(mFrom, mTo, pPercentage));
	}
}
