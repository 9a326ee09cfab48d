/*
 * Wraps a Bitmap that is already loaded so it can serve as a texture source. The constructor reads
 * the width and height once. The getters return those stored values, and onLoadBitmap returns the
 * wrapped bitmap object itself.
 */
package org.anddev.andengine.opengl.texture.source;

import android.graphics.Bitmap;

public class BitmapTextureSource implements ITextureSource {
	// ===========================================================
	// Fields
	// ===========================================================

	private Bitmap mBitmap;

	private final int mWidth;
	private final int mHeight;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public BitmapTextureSource(final Bitmap pBitmap) {
		this.mBitmap = pBitmap;

		// The size is read here, so a null bitmap throws a NullPointerException at construction
		// time.
		this.mWidth = this.mBitmap.getWidth();
		this.mHeight = this.mBitmap.getHeight();
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Bitmap onLoadBitmap() {
		return this.mBitmap;
	}

	@Override
	public BitmapTextureSource clone() {
		// The clone wraps the same Bitmap reference, so the original and the copy share one bitmap
		// and its pixel data.
		return new BitmapTextureSource(this.mBitmap);
	}
}
