// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Moves along the path's points, each leg taking an equal share of the time. */
public class PathModifier extends EntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pListener) {
		super(pDuration, pListener, null);
		mPath = pPath;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		final int legs = mPath.mCount - 1;
		if (legs < 1) {
			pItem.setPosition(mPath.mX[0], mPath.mY[0]);
			return;
		}
		final int leg = Math.min((int) (pPercentage * legs), legs - 1);
		final float share = pPercentage * legs - leg;
		pItem.setPosition(span(mPath.mX[leg], mPath.mX[leg + 1], share), span(mPath.mY[leg], mPath.mY[leg + 1], share));
	}

	public static class Path {
		private final float[] mX;
		private final float[] mY;
		private int mCount;

		public Path(final int pLength) {
			mX = new float[pLength];
			mY = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			mX[mCount] = pX;
			mY[mCount] = pY;
			mCount++;
			return this;
		}
	}
}
