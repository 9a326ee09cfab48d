/*
 * Pools 13-pixel dot sprites: the constructor and reuse put a sprite in BubbleMain.du, and destroy
 * hides it and moves it to BubbleMain.dutoreuse, where reuse takes the first entry back.
 */
package zhkj.fu.bubblewar;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Du extends Sprite implements Constants {

	public Du(final float pX, final float pY,
			final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		BubbleMain.du.add(this);
		setSize(13.0f, 13.0f);
		// The offset is 13 - 6 = 7, so a point (x, y) places the dot at (x + 7, y + 7).
		setPosition(pX + 13.0f - 6.0f, pY + 13.0f - 6.0f);
	}
	public static Du reuse(final float x, final float y) {	
		final Du du = BubbleMain.dutoreuse.get(0);
		BubbleMain.du.add(du);
		BubbleMain.dutoreuse.remove(du);
		du.setSize(13.0f, 13.0f);
		du.setPosition(x + 13.0f - 6.0f, y + 13.0f - 6.0f);
		du.setVisible(true);
		return du;
	}
	public void destroy() {
		BubbleMain.dutoreuse.add(this);
		setVisible(false);
		BubbleMain.du.remove(this);
	}

}
