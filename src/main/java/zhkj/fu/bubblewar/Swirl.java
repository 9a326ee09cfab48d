/*
 * Pools swirl sprites between BubbleMain.swirl, which holds those in use, and
 * BubbleMain.swirltoreuse, which holds free ones. New swirls join the in-use list, reuse moves the
 * first free one back, and arrive returns a swirl to the free list.
 */
package zhkj.fu.bubblewar;

import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationAtModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Swirl extends Sprite implements Constants{

	public Swirl(float pX, float pY,
			TextureRegion pTextureRegion) {
		super(pX,pY,pTextureRegion);
			BubbleMain.swirl.add(this);
			System.out.println();
			System.out.println("w1="+this.getWidth());
			System.out.println("h1="+this.getHeight());
	}

	public static Swirl reuse(float x, float y) {
		// Throws if the free list is empty.
		Swirl mSwirl = BubbleMain.swirltoreuse.get(0);
		BubbleMain.swirl.add(mSwirl);
		BubbleMain.swirltoreuse.remove(mSwirl);
		mSwirl.setPosition(x, y);
		mSwirl.setVisible(true);
		return mSwirl;
	}
	public void arrive() {
		BubbleMain.swirltoreuse.add(this);
		this.setVisible(false);
		BubbleMain.swirl.remove(this);
		this.clearEntityModifiers();
	}

	public void play(){
		// Turns once about the centre every 0.7 seconds and repeats until arrive clears it.
		this.registerEntityModifier(new LoopEntityModifier(
				new RotationAtModifier(0.7f,0,360,this.getWidth()/2, this.getHeight()/2)));
	}
}
