// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity;

import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * Declares only a subset of the methods of AndEngine's IEntity.
 */
public interface IEntity {
	float getX();
	float getY();
	void setPosition(float pX, float pY);
	boolean isVisible();
	void setVisible(boolean pVisible);
	void setScale(float pScale);
	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);
	void setRotation(float pRotation);
	void setRotationCenter(float pRotationCenterX, float pRotationCenterY);
	IEntity getChild(int pIndex);
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	void registerEntityModifier(IEntityModifier pEntityModifier);
	void clearEntityModifiers();
	void onUpdate(float pSecondsElapsed);
}
