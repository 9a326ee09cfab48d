/*
 * Shows a combo count as one or two digit sprites above a label sprite. All three are attached to
 * this entity, start at half scale and are hidden. setNumber chooses digit tiles and positions,
 * shows the sprites and starts shake on each. shake runs a scale pulse and a vertical jitter
 * together, and the shared listener hides sprites again when those animations end.
 */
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

public class Combo extends Entity implements Constants {
	private TiledTextureRegion digitsTr;
	private TextureRegion labelTr;
	private AnimatedSprite unitsDigit;
	private AnimatedSprite tensDigit;
	private Sprite label;

	public Combo(TiledTextureRegion digitsTr, TextureRegion labelTr) {
		this.digitsTr = digitsTr;
		this.labelTr = labelTr;
		// Each digit gets its own clone of the region because the current tile index is stored on
		// the region, and one shared copy would make both digits show the same tile.
		unitsDigit = new AnimatedSprite(0, 0, this.digitsTr.clone());
		unitsDigit.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		tensDigit = new AnimatedSprite(0, 0, this.digitsTr.clone());
		tensDigit.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		label = new Sprite(0, 0, this.labelTr);
		label.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		unitsDigit.setSize(23, 20);
		tensDigit.setSize(23, 20);
		label.setSize(82, 16);
		this.attachChild(unitsDigit);
		this.attachChild(tensDigit);
		this.attachChild(label);

		unitsDigit.setVisible(false);
		tensDigit.setVisible(false);
		label.setVisible(false);
		unitsDigit.setScale(0.5f);
		tensDigit.setScale(0.5f);
		label.setScale(0.5f);

	}

	private IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {

		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			// One listener serves all three sprites. label finishing hides both label and
			// unitsDigit, tensDigit hides only itself, and unitsDigit's own finish hides nothing.
			if (pItem.equals(unitsDigit)) {

				pModifier.isRemoveWhenFinished();
			} else if (pItem.equals(label)) {

				label.setVisible(false);

				unitsDigit.setVisible(false);

				pModifier.isRemoveWhenFinished();
			} else if (pItem.equals(tensDigit)) {
				tensDigit.setVisible(false);
				pModifier.isRemoveWhenFinished();
			}

		}
	};

	public void shake(IEntity entity) {
		float controlY = entity.getY();
		float controlX = entity.getX();
		// The path starts 5 above the entity and ends where it began. For the label at y 25 it
		// visits 20, 30, 20, 30 and then 25.
		final PathModifier.Path p2 = new PathModifier.Path(5)
				.to(controlX, controlY - 5).to(controlX, controlY + 5)
				.to(controlX, controlY - 5).to(controlX, controlY + 5)
				.to(controlX, controlY);
		// Scale and path both last 0.3 s, so the listener sees one finish per call. The scale ends
		// at 1.0, replacing the 0.5 set in the constructor.
		entity.registerEntityModifier(new ParallelEntityModifier(
				listener, new ScaleModifier(0.3f, 1.5f,
						1.0f), new PathModifier(0.3f,
						p2)));
	}

	/** 开始动画 */
	public void setNumber(int number) {
		// Numbers 0..9 use only unitsDigit, placed at x 29. For 10..99, the units go on unitsDigit
		// at x 41 and the tens on tensDigit at x 17, e.g. 47 gives tiles 7 and 4. Any other value only
		// prints a message.
		if (number >= 0 && number < 10) {
			// tensDigit is left alone here. After an earlier two-digit shake, its own listener has
			// already hidden it.
			unitsDigit.setCurrentTileIndex(number);
			unitsDigit.setPosition(29f, 0f);
			unitsDigit.setVisible(true);
			shake(unitsDigit);
			// The label sits 25 below the digits, at the left edge of this entity.
			label.setPosition(0f, 25f);
			label.setVisible(true);
			shake(label);
		} else if (number >= 10 && number < 100) {
			// units and tens digit
			int fnum = number % 10;
			int snum = number / 10;
			unitsDigit.setCurrentTileIndex(fnum);
			tensDigit.setCurrentTileIndex(snum);
			unitsDigit.setPosition(41f, 0f);
			tensDigit.setPosition(17f, 0f);
			unitsDigit.setVisible(true);
			tensDigit.setVisible(true);
			shake(unitsDigit);
			shake(tensDigit);
			label.setPosition(0f, 25f);
			label.setVisible(true);
			shake(label);
		} else {
			System.out.println("超越范围");
		}

	}

}
