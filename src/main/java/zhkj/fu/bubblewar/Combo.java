package zhkj.fu.bubblewar;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Shows a one or two digit number built from tiled digit sprites, plus a fixed label sprite. All
 * parts start hidden at half scale.
 */
public class Combo extends Entity implements Constants {
	private TiledTextureRegion tiledTr1;
	private TextureRegion textureTr1;
	private AnimatedSprite sprite1;
	private AnimatedSprite sprite11;
	private Sprite sprite3;

	public Combo(TiledTextureRegion tiledTr1, TextureRegion textureTr1) {
		this.tiledTr1 = tiledTr1;
		this.textureTr1 = textureTr1;
		// Each digit sprite gets its own region clone, so setting one's tile index leaves the
		// other's unchanged.
		sprite1 = new AnimatedSprite(0, 0, this.tiledTr1.clone());
		sprite1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprite11 = new AnimatedSprite(0, 0, this.tiledTr1.clone());
		sprite11.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprite3 = new Sprite(0, 0, this.textureTr1);
		sprite3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		sprite1.setSize(23, 20);
		sprite11.setSize(23, 20);
		sprite3.setSize(82, 16);
		this.attachChild(sprite1);
		this.attachChild(sprite11);
		this.attachChild(sprite3);

		sprite1.setVisible(false);
		sprite11.setVisible(false);
		sprite3.setVisible(false);
		sprite1.setScale(0.5f);
		sprite11.setScale(0.5f);
		sprite3.setScale(0.5f);

	}

	private IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {

		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// One listener serves all three sprites. sprite3 finishing hides both sprite3 and
			// sprite1, sprite11 hides only itself, and sprite1's own finish hides nothing.
			if (pItem.equals(sprite1)) {

				pModifier.isRemoveWhenFinished();
			} else if (pItem.equals(sprite3)) {

				sprite3.setVisible(false);

				sprite1.setVisible(false);

				pModifier.isRemoveWhenFinished();
			} else if (pItem.equals(sprite11)) {
				sprite11.setVisible(false);
				pModifier.isRemoveWhenFinished();
			}

		}
	};

	public void shake(IEntity entity) {
		float controlY = entity.getY();
		float controlX = entity.getX();
		// Bounces 5 up and down twice and returns to the start, in 0.3s, while scaling from 1.5 to
		// 1.0.
		final PathModifier.Path p2 = new PathModifier.Path(5)
				.to(controlX, controlY - 5).to(controlX, controlY + 5)
				.to(controlX, controlY - 5).to(controlX, controlY + 5)
				.to(controlX, controlY);
		entity.registerEntityModifier(new ParallelEntityModifier(
				listener, new ScaleModifier(0.3f, 1.5f,
						1.0f), new PathModifier(0.3f,
						p2)));
	}

	/** 开始动画 */
	public void setNumber(int number) {
		// Numbers 0..9 use only sprite1, placed at x 29. For 10..99, the units go on sprite1 at x
		// 41 and the tens on sprite11 at x 17, e.g. 47 gives tiles 7 and 4. Any other value only
		// prints a message.
		if (number >= 0 && number < 10) {
			sprite1.setCurrentTileIndex(number);
			sprite1.setPosition(29f, 0f);
			sprite1.setVisible(true);
			shake(sprite1);
			sprite3.setPosition(0f, 25f);
			sprite3.setVisible(true);
			shake(sprite3);
		} else if (number >= 10 && number < 100) {
			// units and tens digit
			int fnum = number % 10;
			int snum = number / 10;
			sprite1.setCurrentTileIndex(fnum);
			sprite11.setCurrentTileIndex(snum);
			sprite1.setPosition(41f, 0f);
			sprite11.setPosition(17f, 0f);
			sprite1.setVisible(true);
			sprite11.setVisible(true);
			shake(sprite1);
			shake(sprite11);
			sprite3.setPosition(0f, 25f);
			sprite3.setVisible(true);
			shake(sprite3);
		} else {
			System.out.println("超越范围");
		}

	}

}
