// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/** Shows one tile of its region; the tile index is kept in the region, as in the engine. */
public class TiledSprite extends Sprite {
	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) mTextureRegion;
	}

	public int getCurrentTileIndex() {
		return getTextureRegion().getCurrentTileIndex();
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		getTextureRegion().setCurrentTileIndex(pTileIndex);
	}
}
