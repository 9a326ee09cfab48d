/*
 * One-shot flash animation, 31.2 pixels square, that puts itself back in its pool when it
 * finishes.
 */
package zhkj.fu.bubblewar;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Flicker extends AnimatedSprite implements Constants {

	public Flicker(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		BubbleMain.flickers.add(this);
		setSize(31.2f, 31.2f);
		play();
	}
	
	public static Flicker reuse(final float x, final float y){
		final Flicker flicker = BubbleMain.flickersToReuse.get(0);
		BubbleMain.flickers.add(flicker);
		BubbleMain.flickersToReuse.remove(flicker);
		flicker.setSize(31.2f, 31.2f);
		flicker.setPosition(x, y);
		flicker.setVisible(true);
		flicker.play();
		return flicker;
	}
	
	
	public void play(){
		// Plays the frames once at 250 ms each; the end listener hides the sprite and moves it
		// from BubbleMain.flickers to BubbleMain.flickersToReuse, from which reuse takes the first
		// entry.
		animate(250, false, new IAnimationListener() {
			
			public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
				pAnimatedSprite.setVisible(false);
				BubbleMain.flickersToReuse.add((Flicker)pAnimatedSprite);
				BubbleMain.flickers.remove(pAnimatedSprite);
			}
		});
	}

}
