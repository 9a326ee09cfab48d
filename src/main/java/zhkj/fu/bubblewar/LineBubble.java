/*
 * Draws the aiming guide as a row of small dots. The constructor makes 48 hidden dot sprites in
 * the scene's third child layer; kaishi turns a touch point into a 10-pixel step toward it and
 * runs gogo, which walks the path, bouncing off side walls, until it reaches the top or nears a
 * cell holding a bubble. open must be true before kaishi, or nothing is drawn.
 */
package zhkj.fu.bubblewar;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LineBubble implements Constants {

	public boolean open = false;
	private TextureRegion tr;
	private float startx, starty;
	private float tempx, tempy;
	public float runlong, speedx, speedy;
	private Scene ms;
	private Sprite[] lineball;

	public LineBubble(float x, float y, TextureRegion pTextureRegion, Scene mscene) {
		ms = mscene;
		tr = pTextureRegion;
		startx = x;
		starty = y;
		lineball = new Sprite[48];
		for (int x1 = 0; x1 < lineball.length; x1++) {
			lineball[x1] = new Sprite(startx, starty, tr.clone());
			lineball[x1].setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			lineball[x1].setVisible(false);
			lineball[x1].setSize(Diameter, Diameter);
			ms.getChild(2).attachChild(lineball[x1]);
		}
		hideDots();
	}

	public void kaishi(final float pX, final float pY) {
		runlong = (float) Math.sqrt((pX - startx) * (pX - startx)
				+ (pY - starty) * (pY - starty));
		// From (147, 400) toward (147, 300): runlong is 100, so speedx is 0 and speedy is -10, ten
		// pixels up per step.
		speedx = (pX - startx) / runlong * 10;
		speedy = (pY - starty) / runlong * 10;
		tempx = startx;
		tempy = starty;
		gogo();
	}

	// traces the aiming line step by step, bouncing off the side walls,
	// until it reaches the top or touches an occupied cell
	public void gogo() { 
		int steps = 0;
		int shown = 0;
		while (open == true) {
			// The direction flips before the step once x reaches 294 or 0, reflecting the path off
			// the side walls.
			if (tempx >= 294.0f) {
				speedx = -speedx;
			}
			if (tempx <= 0) {
				speedx = -speedx;
			}
			tempx = tempx + speedx;
			tempy = tempy + speedy;
			if (tempy <= 0) {
				open = false;
			}
			steps++;
			// Dots go only on steps 2, 4, … 46, so at most 23 of the 48 sprites show, each scaled
			// to 0.3 about its centre.
			if (steps < lineball.length && steps % 2 == 0) {
				lineball[shown].setSize(Diameter, Diameter);
				lineball[shown].setScaleCenter(radii, radii);
				lineball[shown].setScale(0.3f);
				lineball[shown].setPosition(tempx, tempy);
				lineball[shown].setVisible(true);
				shown++;
			}
			final float cx = tempx + radii, cy = tempy + radii;
			for (int x = 0; x < BubbleMain.allCell.size(); x++) {
				final Cell cell = BubbleMain.allCell.get(x);
				final float ax = cell.getX(), ay = cell.getY();
				final double r = Math.sqrt((cx - ax) * (cx - ax)
						+ (cy - ay) * (cy - ay));
				// A cell whose position lies within 23 pixels of the dot centre stops the trace if
				// it holds a bubble. Dots from shown onward are then hidden.
				if (r <= 23) {
					if (cell.getSprite() != null) {
						open = false;
						for (int i = 0; i < lineball.length; i++) {
							if(i>=shown){
							lineball[i].setVisible(false);
						}
					}
				  }
				}
			} 
			if (shown>=lineball.length) {
				open = false;
			}
			if (tempy <= 0) {
				open = false;
			}
		} 
	}

	/**
	 * gogo does not clear earlier dots before drawing, so this is what hides a previous trace.
	 */
	public void hideDots() {
		for (int x = 0; x < lineball.length; x++) {
			lineball[x].setVisible(false);
		}
	}
}
