// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.Texture;

/** A region cut into a grid of tiles; it holds the tile shown, so sprites that share it share the tile. */
public class TiledTextureRegion extends TextureRegion {
	private final int mTileColumns;
	private final int mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final Texture pTexture, final int pTexturePositionX, final int pTexturePositionY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		super(pTexture, pTexturePositionX, pTexturePositionY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	public int getTileWidth() {
		return mWidth / mTileColumns;
	}

	public int getTileHeight() {
		return mHeight / mTileRows;
	}

	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= getTileCount()) {
			throw new IndexOutOfBoundsException("tile " + pTileIndex + " of " + getTileCount());
		}
		mCurrentTileIndex = pTileIndex;
	}

	@Override
	public TiledTextureRegion clone() {
		final TiledTextureRegion clone = new TiledTextureRegion(mTexture, mTexturePositionX, mTexturePositionY, mWidth, mHeight, mTileColumns, mTileRows);
		clone.mCurrentTileIndex = mCurrentTileIndex;
		return clone;
	}
}
