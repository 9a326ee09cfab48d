// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the entity tree. Every frame each entity runs its modifiers, then updates its
 * children, visible or not.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected boolean mVisible = true;
	protected float mAlpha = 1;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;
	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	/** Scene coordinates of this entity's origin: its own position plus its parents'. */
	public float getSceneX() {
		return mParent instanceof Entity ? ((Entity) mParent).getSceneX() + mX : mX;
	}

	public float getSceneY() {
		return mParent instanceof Entity ? ((Entity) mParent).getSceneY() + mY : mY;
	}

	public IEntity getChild(final int pIndex) { return mChildren.get(pIndex); }
	public int getChildCount() { return mChildren.size(); }

	public void attachChild(final IEntity pEntity) {
		mChildren.add(pEntity);
		((Entity) pEntity).mParent = this;
	}

	public boolean detachChild(final IEntity pEntity) {
		((Entity) pEntity).mParent = null;
		return mChildren.remove(pEntity);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void reset() {
		mVisible = true;
		mAlpha = 1;
		mScaleX = 1;
		mScaleY = 1;
		mRotation = 0;
		mEntityModifiers.clear();
	}

	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Copies, because listeners attach, detach and clear while the frame runs. A modifier
		// removed by an earlier one in this frame is skipped.
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished() && modifier.isRemoveWhenFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
