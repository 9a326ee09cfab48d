// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pListener) {
		super(pDuration, pListener, null);
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
	}
}
