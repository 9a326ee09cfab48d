// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends EntityModifier {
	private final float mFromX, mToX;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) {
		super(pDuration, null, pEaseFunction);
		mFromX = pFromX;
		mToX = pToX;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		pItem.setPosition(span(mFromX, mToX, pPercentage), pItem.getY());
	}
}
