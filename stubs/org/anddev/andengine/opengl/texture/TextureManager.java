// Stand-in for AndEngine (GLES1 branch): only what this game calls; nothing is drawn.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

/** Holds the textures loaded; nothing goes to a GPU. */
public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public boolean loadTexture(final Texture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}
}
