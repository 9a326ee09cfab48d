/*
 * Falling coin effect: each coin, new or taken from BubbleMain.goldsToReuse, loops its animation
 * and moves straight down to y = 430 over one second, then hides itself and returns to the pool.
 */
package zhkj.fu.bubblewar;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Gold extends AnimatedSprite implements Constants {

	public Gold(final float pX, final float pY,
			final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setSize(22.0f, 22.0f);
		setScaleCenter(getWidth() / 2, getHeight() / 2);
		// Scaling by 0.85 about the centre draws the 22-pixel coin at 18.7 pixels without shifting
		// its middle.
		setScale(0.85f);
		BubbleMain.golds.add(this);
		play();
		move(pX, pY);
	}

	public static Gold reuse(final float x, final float y) {
		final Gold gold = BubbleMain.goldsToReuse.get(0);
		BubbleMain.golds.add(gold);BubbleMain.goldsToReuse.remove(gold);
		gold.setPosition(x, y);
		gold.setVisible(true);
		gold.play();
		gold.move(x, y);
		return gold;
	}
	
	public void play() {
		animate(100, true);
	}
	
	public void move(final float x, final float y) {
		// keep the coin inside the horizontal screen bounds
		float tempx = x;
		// x at or below 0 becomes 5 and x beyond CAMERA_WIDTH becomes 315; values in between are
		// kept.
		if (tempx <= 0) {
			tempx = 5;
		} else if(tempx > CAMERA_WIDTH) {
			tempx = 315.0f;
		}
		// Plays sound 4 through checkSound unless STATE is 4.
		if (BubbleMain.STATE != 4) {
			BubbleMain.checkSound(BubbleMain.soundOptions, 4);
		}
		final MoveModifier moveMod = new MoveModifier(1.0f, tempx,
				tempx, y, 430.0f, new IEntityModifier.IEntityModifierListener() {
			
			public void onModifierFinished(final IModifier<IEntity> pModifier,
					final IEntity pItem) {
				pItem.setVisible(false);
				BubbleMain.goldsToReuse.add((Gold)pItem);
				BubbleMain.golds.remove(pItem);
				// Clearing the finished modifier leaves a reused coin with only the new move
				// registered by reuse.
				pItem.clearEntityModifiers();
			}
		});
		registerEntityModifier(moveMod);
	}
}
