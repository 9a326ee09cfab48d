// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** A textured rectangle; its size starts as its region's. Scale and rotation do not move its touch area. */
public class Sprite extends Entity implements Scene.ITouchArea {
	protected final TextureRegion mTextureRegion;
	protected float mWidth;
	protected float mHeight;

	public Sprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion);
	}

	protected Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureRegion = pTextureRegion;
	}

	public TextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/**
	 * Both arguments are ignored in this stub, unlike AndEngine, whose sprite keeps the source and
	 * destination blend functions for drawing.
	 */
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
	}

	public boolean contains(final float pX, final float pY) {
		final float x = getSceneX();
		final float y = getSceneY();
		return pX >= x && pX <= x + mWidth && pY >= y && pY <= y + mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
