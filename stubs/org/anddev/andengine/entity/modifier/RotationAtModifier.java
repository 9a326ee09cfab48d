// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class RotationAtModifier extends EntityModifier {
	private final float mFrom, mTo, mCenterX, mCenterY;

	public RotationAtModifier(final float pDuration, final float pFrom, final float pTo, final float pCenterX, final float pCenterY) {
		super(pDuration, null, null);
		mFrom = pFrom;
		mTo = pTo;
		mCenterX = pCenterX;
		mCenterY = pCenterY;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setRotationCenter(mCenterX, mCenterY);
		pItem.setRotation(span(mFrom, mTo, pPercentage));
	}
}
