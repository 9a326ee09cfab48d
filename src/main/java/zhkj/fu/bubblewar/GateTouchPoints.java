/*
 * A level icon on the selection screen. When it is pressed while STATE is 1, a level of 5 or more
 * starts billing for item "001" unless that item is already activated. Otherwise it plays a sound,
 * sets STATE to 2 and scales the icon, and GateEndListener takes over when the scaling finishes.
 * It always returns false.
 */
package zhkj.fu.bubblewar;

import static zhkj.fu.bubblewar.BubbleMain.*;

import cn.cmgame.billing.api.GameInterface;

import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class GateTouchPoints extends Points {
		
	final BubbleMain bubbleMain;
		
	GateTouchPoints(BubbleMain bMain, final float pX, final float pY, final TextureRegion pTr1, final TextureRegion pTr2, final TextureRegion pTr3, final TextureRegion pTr4, final TiledTextureRegion pTiledTr, final int pLevel) {
		super(pX, pY, pTr1, pTr2, pTr3, pTr4, pTiledTr, pLevel);
		bubbleMain = bMain;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if ( STATE == 1 && pAreaTouchEvent.isActionDown() ) {
			if(level >= 5 && !GameInterface.getActivateFlag("001")) {
				GameInterface.doBilling(bubbleMain, true, false, "001", null, bubbleMain.payCallback);
			} else {
				checkSound(soundOptions, 7);
				// Setting STATE to 2 stops further icon presses, because they need STATE 1.
				// GateEndListener calls goAnimated only while STATE is still 2.
				STATE = 2;
				allMove = true;
				gateSmall[level].registerEntityModifier(new ScaleModifier(0.2f, 0.9f, 1f, new GateEndListener(this)));
			}
		}
		return false;
	}
	
}
