/*
 * Looping light animation pooled through two lists: it plays at 50 ms per frame from creation,
 * arrive hides it and moves it from BubbleMain.firlight to BubbleMain.firtoReuse, and reuse takes
 * the first pooled one, moves it to (x, y), shows it and restarts it.
 */
package zhkj.fu.bubblewar;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FirLight extends AnimatedSprite {

	public FirLight(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		BubbleMain.firlight.add(this);
		setPosition(pX, pY);
		play();
	}

	public void play(){
		animate(50, true);
	}
	
	public static FirLight reuse(final float x, final float y){
		final FirLight firlight = BubbleMain.firtoReuse.get(0);
		BubbleMain.firlight.add(firlight);
		BubbleMain.firtoReuse.remove(firlight);
		firlight.setPosition(x, y);
		firlight.setVisible(true);
		firlight.play();
		return firlight;
	}
	
	public void arrive() {
		setVisible(false);
		BubbleMain.firtoReuse.add(this);
		BubbleMain.firlight.remove(this);
	}
}
