/*
 * An explosion sprite of 62 × 3 = 186 units on each side. It plays a sound and an animation, then
 * returns itself to a pool. While it plays it is in the boom list, and its end listener hides it
 * and moves it to boomtoreuse, where reuse takes it back.
 */
package zhkj.fu.bubblewar;

import static zhkj.fu.bubblewar.BubbleMain.*;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Boom extends AnimatedSprite implements Constants {

	public Boom(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		setSize(62 * 3, 62 * 3);
		boom.add(this);
		setPosition(pX, pY);
		play();
	}
	
	/**
	 * Takes the first Boom from boomtoreuse, so that list must not be empty.
	 */
	public static Boom reuse(float x ,float y) {
		Boom bm = boomtoreuse.get(0);
		boom.add(bm);
		boomtoreuse.remove(bm);
		bm.setPosition(x, y);
		bm.setVisible(true);
		bm.play();
		return bm;
	}
	
	public void play() {
		checkSound(soundOptions, 8);
		this.animate(50, 0, new IAnimationListener() {
			
			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				pAnimatedSprite.setVisible(false);
				boom.remove(pAnimatedSprite);
				boomtoreuse.add((Boom)pAnimatedSprite);
			}
			
		});
	}

}
