/*
 * Builds four full-screen sprites from four texture regions and attaches each one, hidden, to the
 * scene's first child. setBgVisible then shows at most one of them at a time. Each sprite is also
 * wrapped in a SpriteBackground and passed to setBackground in turn, so after the constructor the
 * scene background is the one built from bg4.
 */
package zhkj.fu.bubblewar;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Background extends Entity implements Constants {
	
	private Scene mScene;
	
	private Sprite bg1;
	private Sprite bg2;
	private Sprite bg3;
	private Sprite bg4;
	
	public Background(final TextureRegion bg1Tr, final TextureRegion bg2Tr, final TextureRegion bg3Tr, final TextureRegion bg4Tr, Scene mscene) {
		mScene = mscene;
		this.setAlpha(0);
		bg1 = new Sprite(0, 0, bg1Tr);
		// getChild(0) needs the scene to have at least one child entity before this constructor
		// runs.
		mScene.getChild(0).attachChild(bg1);
		bg1.setVisible(false);
		// The sprite is stretched to the camera size, whatever the size of its texture region.
		bg1.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		
		mScene.setBackground(new SpriteBackground(this.bg1));  
		
		bg2 = new Sprite(0, 0, bg2Tr);
		mScene.getChild(0).attachChild(bg2);
		bg2.setVisible(false);
		bg2.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		mScene.setBackground(new SpriteBackground(this.bg2));  
		
		bg3 = new Sprite(0, 0, bg3Tr);
		mScene.getChild(0).attachChild(bg3);
		bg3.setVisible(false);
		bg3.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		mScene.setBackground(new SpriteBackground(this.bg3));  
		
		bg4 = new Sprite(0, 0, bg4Tr);
		mScene.getChild(0).attachChild(bg4);
		bg4.setVisible(false);
		bg4.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		mScene.setBackground(new SpriteBackground(this.bg4)); 
	}
	
	/**
	 * Values 0 to 3 show the matching sprite (bg1 to bg4) and hide the other three. A value of 4
	 * hides all four. Any other value changes nothing, so the previous visibility stays as it was.
	 */
	public void setBgVisible(int num) {
		switch(num) {
		case 0:
			bg1.setVisible(true);
			bg2.setVisible(false);
			bg3.setVisible(false);
			bg4.setVisible(false);
			break;
		case 1:
			bg1.setVisible(false);
			bg2.setVisible(true);
			bg3.setVisible(false);
			bg4.setVisible(false);
			break;
		case 2:
			bg1.setVisible(false);
			bg2.setVisible(false);
			bg3.setVisible(true);
			bg4.setVisible(false);
			break;
		case 3:
			bg1.setVisible(false);
			bg2.setVisible(false);
			bg3.setVisible(false);
			bg4.setVisible(true);
			break;
		case 4:
			bg1.setVisible(false);
			bg2.setVisible(false);
			bg3.setVisible(false);
			bg4.setVisible(false);
			break;
		}
	}

}
