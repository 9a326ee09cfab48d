/*
 * Builds and runs the title menu: a set of buttons and an animated header sprite slide in from off
 * screen, answer taps while the shared BubbleMain.STATE is -2, and slide out again before the game
 * starts or an about or help page opens. The constructor creates every sprite, hides it, attaches
 * it to this entity, hangs the entity on the scene's second child, and then calls allopen to slide
 * everything in. A tap only starts a short press-scale on the button, and the shared listener
 * carries out the action when that scale finishes, usually by calling button, which slides all
 * nine menu pieces out with moveX and moveY. Whichever slide ends last sees checkAllclosed return
 * true and then either starts the game or shows an info page with a back button, whose own press
 * calls allopen again. The sprites, the scene and the listener are all static, so the class shares
 * them and a newly built Menu replaces them.
 */
package zhkj.fu.bubblewar;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;
import org.anddev.andengine.util.modifier.ease.EaseBackOut;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

/**
 * Extends Entity so that the menu sprites are its children and are drawn and hidden together with
 * it.
 */
public class Menu extends Entity implements Constants{
	/**
	 * Scene that holds the touch areas; the static methods register and unregister buttons on it,
	 * so the constructor must set it before any of them run.
	 */
	public static Scene mScene;
       public static  LoopEntityModifier loopModifier;
	public static AnimatedSprite head;
	public static  Sprite gameStart, about,gameHelp,exitgame,name,backMenu,gameInfo,gameHelpInfo;
	public static TiledSprite soundBtn,musicBtn;
	public static Sprite backRound,smBack,moregame;
	/**
	 * Context passed to the billing SDK calls and to the cancel toast.
	 */
	public Context mContext;
	/**
	 * Every region is cloned for its sprite except nameTr, backHeadTr and moregameTr. sc must
	 * already have a child at index 1, because the menu attaches itself there.
	 */
	public Menu(TextureRegion gsTr,TextureRegion abTr,TextureRegion exTr,
			           TextureRegion gmInfo,	TextureRegion gmhelpTr,TextureRegion gmhelpinfoTr,TextureRegion bkMenuTr,TiledTextureRegion soundTr,
			           TextureRegion nameTr,TextureRegion smBackTr,TiledTextureRegion backHeadTr,Scene sc,Context context,TextureRegion moregameTr){
		
	    setPosition(0, 0);
		mScene=sc;
		mContext=context;		
	     // name is shown through the scene background instead of as a child, stretched to the
	     // camera size; allopen and allclose still toggle its visibility.
	     name=new Sprite(0,0,nameTr);
	     name.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		mScene.setBackground(new SpriteBackground(name));
		head=new AnimatedSprite(0,0, backHeadTr);
		head.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		head.setBlendFunction(16385, 260);
		attachChild(head);
		// Stays hidden until allopen's moveYF drops it in from above.
		head.setVisible(false);
		// This button has no press animation and is never resized or repositioned, so it sits at
		// (0,0) at its region size and opens the SDK's more-games view directly on touch-down.
		moregame=new Sprite(0, 0, moregameTr){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Taps count only while STATE is -2, the menu-ready value. The handler returns
				// true in every state, so the touch is consumed even when it is ignored.
				if (BubbleMain.STATE == -2) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ) {
						System.out.println("moreW="+moregame.getWidth());
						System.out.println("moreH="+moregame.getHeight());
						GameInterface.viewMoreGames(mContext);
					}
				}
				return true;
			}
		};
	     gameStart=new Sprite(0,0, gsTr.clone()){ 
	    	@Override
	     	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
	     			float pTouchAreaLocalX, float pTouchAreaLocalY) {
	     		if(BubbleMain.STATE==-2){
	     			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {	
	     				BubbleMain.checkSound(BubbleMain.soundOptions,7);
	 				    // Touch-down only plays the click sound and starts a 0.2 s scale from 0.9
	 				    // to 1.0. The shared listener acts when that scale ends, so the real
	 				    // action comes about 0.2 s after the press.
	 				    this.registerEntityModifier(new ScaleModifier(0.2F, 0.9F, 1.0F,listener));
	     			}
	     		}
	     		return true;
	     	}
	     };
	     // Sizes are scaled from a 320 by 480 layout to the camera size; for example, a 480-wide
	     // camera and a 64-wide region give 64*480/320 = 96.
	     gameStart.setSize(gsTr.getWidth()*CAMERA_WIDTH/320,gsTr.getHeight()*CAMERA_HEIGHT/480);
              // Unlike the sizes, these fixed coordinates are not scaled by CAMERA_WIDTH or
              // CAMERA_HEIGHT.
              gameStart.setPosition(9,347);
              gameStart.setBlendFunction(16385, 260);
              // The position computed in this constructor call is replaced by the
              // setPosition(68,406) call below.
              about=new Sprite(abTr.getWidth()/3, CAMERA_HEIGHT-abTr.getHeight()/2-smBackTr.getHeight()/2, abTr.clone()){
	     	       @Override
	     	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		     		if(BubbleMain.STATE==-2){
		     			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		     				BubbleMain.checkSound(BubbleMain.soundOptions,7);
			    				this.registerEntityModifier(new ScaleModifier(0.2F, 0.9F, 1.0F,listener));

		     			}
		     		}
		     		return true;
		     	}
	     };
              about.setSize(abTr.getWidth()*CAMERA_WIDTH/320,abTr.getHeight()*CAMERA_HEIGHT/480);
              about.setPosition(68,406);
              gameHelp=new Sprite(0,0, gmhelpTr.clone()){
	     	       @Override
	     	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		     		if(BubbleMain.STATE==-2){
		     			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		     				
		     				BubbleMain.checkSound(BubbleMain.soundOptions,7);
		 					this.registerEntityModifier(new ScaleModifier(0.2F, 0.9F, 1.0F,listener));

		     			}
		     		}
		     		return true;
		     	}
	     };
              gameHelp.setSize(abTr.getWidth()*CAMERA_WIDTH/320,abTr.getHeight()*CAMERA_HEIGHT/480);
              gameHelp.setPosition(179,404);
              smBack=new Sprite(0, 0, smBackTr.clone());
              smBack.setSize(smBackTr.getWidth()*CAMERA_WIDTH/320,smBackTr.getHeight()*CAMERA_HEIGHT/480);
              smBack.setPosition(113,332);
              // setPosition(163,359) overwrites this constructor position. The sound and music
              // buttons share clones of one tiled region and differ only in which tiles allopen
              // picks for them.
              soundBtn=new TiledSprite(116, gsTr.getHeight()*2+160+exTr.getHeight()/4-smBackTr.getHeight()/3+4, soundTr.clone()){
	     	       @Override
	     	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		     		if(BubbleMain.STATE==-2){
		     			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		     				BubbleMain.checkSound(BubbleMain.soundOptions,7);	  
			    				// The two toggles use a longer 0.3 s press-scale, so their switch
			    				// takes effect 0.3 s after the tap.
			    				this.registerEntityModifier(new ScaleModifier(0.3F, 0.9F, 1.0F,listener));

		     			}
		     		}
		     		return true;
		     	}
	     };
              // Divided by 4 more than the other buttons; allopen and the listener use tile
              // indices 0 to 3 of this region.
              soundBtn.setSize(soundTr.getWidth()*CAMERA_WIDTH/320/4,soundTr.getHeight()*CAMERA_HEIGHT/480/4);
              soundBtn.setPosition(163,359);
              musicBtn=new TiledSprite(203, gsTr.getHeight()*2+160+exTr.getHeight()/4-smBackTr.getHeight()/3+4,soundTr.clone()){
	     	       @Override
	     	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		     		if(BubbleMain.STATE==-2){
		     			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		     				BubbleMain.checkSound(BubbleMain.soundOptions,7);	 					
			    				this.registerEntityModifier(new ScaleModifier(0.3F, 0.9F, 1.0F,listener));

		     			}
		     		}
		     		return true;
		     	}
	     };
              musicBtn.setSize(soundTr.getWidth()*CAMERA_WIDTH/320/4,soundTr.getHeight()*CAMERA_HEIGHT/480/4);
              musicBtn.setPosition(124,359);
              exitgame=new Sprite(0,0, exTr.clone()){
	     	       @Override
	     	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		     		if(BubbleMain.STATE==-2){
		     			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		     				BubbleMain.checkSound(BubbleMain.soundOptions,7);	  
			    				this.registerEntityModifier(new ScaleModifier(0.2F, 0.9F, 1.0F,listener));
		     			}
		     		}
		     		return true;
		     	}
	     };
              exitgame.setSize(exTr.getWidth()*CAMERA_WIDTH/320,exTr.getHeight()*CAMERA_HEIGHT/480);
              exitgame.setPosition(226,342);
              // Standard alpha blending, the same as the two info pages use.
              exitgame.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		backMenu=new Sprite(0, 0, bkMenuTr.clone()){
			   @Override
		     	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		     		// Back is live only on an info page: STATE -3 for the about page and -1 for
		     		// the help page, both set when the slide-out finishes.
		     		if((BubbleMain.STATE==-1||BubbleMain.STATE==-3)){
		     			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
		     				BubbleMain.checkSound(BubbleMain.soundOptions,7);		    			 
		     				this.registerEntityModifier(new ScaleModifier(0.2F, 0.9F, 1.0F,listener));
		     			}
		     		}
	 	     		return true;
		     	}			   
		};
		// Three quarters of the scaled size, placed flush with the right edge. With a 480-wide
		// camera and a 64-wide region, the width is 64*480/320*3/4 = 72, so x = 480-72 = 408.
		backMenu.setSize(bkMenuTr.getWidth()*CAMERA_WIDTH/320*3/4,bkMenuTr.getHeight()*CAMERA_HEIGHT/480*3/4);
		backMenu.setPosition(CAMERA_WIDTH-backMenu.getWidth(), 400);
		gameHelpInfo=new Sprite(0, 0, gmhelpinfoTr.clone());
		gameHelpInfo.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		gameHelpInfo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gameInfo=new Sprite(0, 0, gmInfo.clone());
		gameInfo.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		gameInfo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Children are drawn in attach order, so each info page lies over its menu button,
		// backMenu lies over the info pages, and the two toggles lie over smBack.
		attachChild(gameStart);
		attachChild(about);
		attachChild(gameInfo);
		attachChild(gameHelp);
		attachChild(gameHelpInfo);
		attachChild(exitgame);
		attachChild(backMenu);
		attachChild(smBack);
		attachChild(soundBtn);
		attachChild(musicBtn);
		attachChild(moregame);
		gameStart.setVisible(false);
		about.setVisible(false);
		exitgame.setVisible(false);
		gameInfo.setVisible(false);	
		gameHelp.setVisible(false);
		gameHelpInfo.setVisible(false);	
		backMenu.setVisible(false);
          	// Everything is hidden first so no button shows at its rest spot before allopen moves
          	// it off screen for its slide-in.
          	mScene.getChild(1).attachChild(this);
          	soundBtn.setVisible(false);
         	musicBtn.setVisible(false);
         	moregame.setVisible(false);
         	// listener is assigned just below; the button handlers read it only when pressed.
         	allopen();
         	// One listener serves every press-scale and identifies the button by comparing pItem
         	// with each static sprite.
         	listener= new IEntityModifier.IEntityModifierListener(){

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					// about and gameHelp slide the menu out and then open page 0 or page 1;
					// gameStart slides it out and then starts play.
					if(pItem.equals(about)){
						button(false,0);
					}else  if(pItem.equals(backMenu)){
					     // Hides both pages, since this back press may close either one.
					     gameInfo.setVisible(false);	
					     gameHelpInfo.setVisible(false);
					     backMenu.setVisible(false);
					     // allopen restarts the slide-ins. STATE stays gated until they end and
					     // moveXF sets -2, so no tap moves a button while it is still sliding.
					     Menu.allopen();
					     mScene.unregisterTouchArea(backMenu);
					     backMenu.clearEntityModifiers();
					     // 10000 is not -1, -2 or -3, so no touch handler here accepts taps,
					     // including backMenu, whose touch area has also just been removed.
					     BubbleMain.STATE=10000;
					}else if(pItem.equals(gameHelp)){
						button(false,1);
					}else if(pItem.equals(gameStart)){
						button(true,-1);
					}else if(pItem.equals(exitgame)){
						exitGame();
					}else if(pItem.equals(soundBtn)){
						// Tiles 0 and 2 are the sound button's on and off faces, as allopen sets
						// them, and adding or subtracting 2 switches between them: on at tile 0
						// becomes tile 2 with soundOptions false, and a second press goes back to
						// 0.
						if(BubbleMain.soundOptions){
							soundBtn.setCurrentTileIndex(soundBtn.getCurrentTileIndex()+2);
							  BubbleMain.soundOptions=false;
						  }else{
							  soundBtn.setCurrentTileIndex(soundBtn.getCurrentTileIndex()-2);
							  BubbleMain.soundOptions=true;
						  }
					
					}else if(pItem.equals(musicBtn)){
						 // Same ±2 switch on tiles 1 and 3, and the new setting is also passed to
						 // BubbleMain.checkMusic.
						 if(BubbleMain.musicOptions){
							 musicBtn.setCurrentTileIndex(musicBtn.getCurrentTileIndex()+2);
							  BubbleMain.musicOptions=false;
								BubbleMain.checkMusic(BubbleMain.musicOptions);
						  }else{
							  musicBtn.setCurrentTileIndex(musicBtn.getCurrentTileIndex()-2);
							  BubbleMain.musicOptions=true;
								BubbleMain.checkMusic(BubbleMain.musicOptions);
						  }
					
					}
					pModifier.isRemoveWhenFinished();
				}				  		
			}; 			
	}
	/**
	 * Hands off to the billing SDK's exit dialog; the two callbacks decide the outcome.
	 */
	private void exitGame() {
		GameInterface.exit(mContext, new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {		
				// Confirming ends the app by killing its own process, with no further cleanup
				// here.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			@Override
			public void onCancelExit() {
				// Cancelling leaves the menu as it is and only shows a short toast.
				Toast.makeText(mContext, "onCancelExit", Toast.LENGTH_SHORT).show();
			}		
		});	
	}
	/**
	 * When startGame is true, play begins once every piece is off screen; otherwise info 0 opens
	 * the about page and any other value opens the help page. Each piece waits 0.3 s and then
	 * takes 0.5 s to leave, so the follow-up runs about 0.8 s after this call.
	 */
	public static void button(boolean startGame,int info){
		moveX(gameStart,0.3F,startGame,info);
		moveX(exitgame,0.3F,startGame,info);
    	moveX(smBack,0.3F,startGame,info);
		moveX(soundBtn,0.3F,startGame,info);
		moveX(musicBtn,0.3F,startGame,info);
		moveX(gameHelp,0.3F,startGame,info);
		moveX(about,0.3F,startGame,info);
		moveX(moregame,0.3F,startGame,info);
		// Clears head's endless bob first so it does not fight the upward slide, and puts it back
		// at its rest position so moveY does not keep a bobbed y.
		head.clearEntityModifiers();
		head.setPosition(0, 0);
		moveY(head,0.3F,startGame,info);
	}
	/**
	 * Shows sp and pulses it about its centre without end: 1.0 to 0.8, bounce back, 1.0 to 0.4,
	 * bounce back, each step 0.3 s, then a 2 s rest, so one cycle lasts 3.2 s. The centre comes
	 * from the size at call time.
	 */
	public static void loopScale(Sprite sp){
		sp.setVisible(true);
		sp.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleAtModifier(0.3F, 1.0F,0.8F,sp.getWidth()/2,sp.getHeight()/2),
				new ScaleAtModifier(0.3F, 0.8F, 1.0F,sp.getWidth()/2,sp.getHeight()/2,EaseBounceOut.getInstance()),
				new ScaleAtModifier(0.3F, 1.0F, 0.4F,sp.getWidth()/2,sp.getHeight()/2),
				new ScaleAtModifier(0.3F, 0.4F, 1.0F,sp.getWidth()/2,sp.getHeight()/2,EaseBounceOut.getInstance()),
							  new DelayModifier(2F))));	
	}
	/**
	 * Bobs the sprite 8 units up and back, 0.8 s each way, without end, around the y it has when
	 * called. moveYF starts it only after restoring head's rest position.
	 */
	public static void moveModifier(AnimatedSprite sp){
		sp.setVisible(true);
		float y=sp.getY();
		sp.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
				new MoveYModifier(0.8F, y, y-8),
				new MoveYModifier(0.8F, y-8, y))));	
	}

	/**
	 * True only when all nine pieces that button moves are hidden; backMenu, the info pages and
	 * name are not checked. Each slide-out hides only its own piece when it finishes, so only the
	 * last callback sees true and the follow-up runs once.
	 */
	public static boolean checkAllclosed(){
		if(gameStart.isVisible()==false&&exitgame.isVisible()==false
				 &&smBack.isVisible()==false&&soundBtn.isVisible()==false&&musicBtn.isVisible()==false
				 &&about.isVisible()==false&&gameHelp.isVisible()==false&&head.isVisible()==false
				 &&moregame.isVisible()==false)
			return true;
		else 			return false;
	}
	/**
	 * True when all nine pieces are visible; moveXF and moveYF make a piece visible when its slide
	 * starts, not when it ends.
	 */
	public static boolean checkAllOpen(){
		if(gameStart.isVisible()==true&&exitgame.isVisible()==true
				 &&smBack.isVisible()==true&&soundBtn.isVisible()==true&&musicBtn.isVisible()==true
				 &&about.isVisible()==true&&gameHelp.isVisible()==true&&head.isVisible()==true
				 &&moregame.isVisible()==true)
			return true;
		else 			return false;
	}
	/**
	 * Set at the end of the constructor and shared by every button's press-scale.
	 */
	public static IEntityModifier.IEntityModifierListener listener;
	/**
	 * After a t second delay, slides iEntity right by one camera width over 0.5 s, then hides it
	 * and puts it back where it started, so a later moveXF begins from its rest spot. The listener
	 * passed first belongs to the sequence, so it fires after both the delay and the move.
	 */
	public static void moveX(IEntity iEntity, float t,final boolean startGame,final int info){
		 // Blocks all menu taps for the whole slide-out.
		 BubbleMain.STATE=10000;
		final float x=iEntity.getX();
		final float y=iEntity.getY();
		iEntity.setVisible(true);
		iEntity.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
			pItem.setPosition(x,y);
			pModifier.isRemoveWhenFinished ();
				 if(checkAllclosed()){
					 	if(startGame){
							// Game backgrounds are picked from 0 to 3 by flooring Math.random()*4;
							// allopen uses 4 for the menu.
							BubbleMain.bg.setBgVisible((int)(Math.random()*4));
					 		allclose();
					 		BubbleMain.menu.setVisible(false);
					 		BubbleMain.menu.setScale(1F);
					 		BubbleMain.checkBigGate();
					 		BubbleMain.openpionts();
						  BubbleMain.STATE=0; 
					 	}else if(info==0){
						     gameInfo.setVisible(true);	
						     backMenu.setVisible(true);
						     mScene.registerTouchArea(backMenu);
							about.clearEntityModifiers();	
							// From here only backMenu accepts taps, and its touch area is
							// registered only for as long as the page is open.
							BubbleMain.STATE=-3;
						}else{
							gameHelpInfo.setVisible(true);	
							mScene.registerTouchArea(backMenu);
							backMenu.setVisible(true);
							gameHelp.clearEntityModifiers();	
							BubbleMain.STATE=-1;
						}
				 }
			}
			
		 },new DelayModifier(t),new MoveXModifier(0.5F, x, CAMERA_WIDTH+x, EaseBackIn.getInstance())));
	}
	/**
	 * Mirror of moveX: jumps iEntity one camera width to the right, then after t seconds eases it
	 * back over 0.5 s. The target is its position at call time, which is its rest spot because
	 * moveX puts each piece back when it ends.
	 */
	public static void moveXF(IEntity iEntity, float t){
		final float x=iEntity.getX();
		final float y=iEntity.getY();
		iEntity.setPosition(x+CAMERA_WIDTH, y);
		iEntity.setVisible(true);
		iEntity.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				if(checkAllOpen()){
			        BubbleMain.STATE=-2; 
				}
				// Sets the rest position again so the piece ends exactly there after the eased
				// move.
				pItem.setPosition(x,y);
				pModifier.isRemoveWhenFinished ();
			}
		 },new DelayModifier(t),new MoveXModifier(0.5F, CAMERA_WIDTH+x,x, EaseBackOut.getInstance())));
	}
	
	/**
	 * Vertical form of moveX used for head: after t seconds it rises by CAMERA_HEIGHT over 0.5 s,
	 * then hides and resets. It runs the same checkAllclosed follow-up, because head may be the
	 * last piece to finish.
	 */
	public static void moveY(IEntity iEntity, float t,final boolean startGame,final int info){
		final float x=iEntity.getX();
		final float y=iEntity.getY();
		iEntity.setVisible(true);
		iEntity.clearEntityModifiers ();
		iEntity.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
				pItem.setPosition(x,y);
			 if(checkAllclosed()){
				 if(startGame){
						BubbleMain.bg.setBgVisible((int)(Math.random()*4));
				 		allclose();
				 		BubbleMain.menu.setVisible(false);
				 		BubbleMain.menu.setScale(1F);
				 		BubbleMain.checkBigGate();
				 		BubbleMain.openpionts();
					  BubbleMain.STATE=0; 
				 	}else if(info==0){
					     gameInfo.setVisible(true);	
					     backMenu.setVisible(true);
					     mScene.registerTouchArea(backMenu);
						about.clearEntityModifiers();	
						BubbleMain.STATE=-3;
					}else{
						gameHelpInfo.setVisible(true);	
						mScene.registerTouchArea(backMenu);
						backMenu.setVisible(true);
						gameHelp.clearEntityModifiers();	
						BubbleMain.STATE=-1;
					}
			 }
				pModifier.isRemoveWhenFinished ();
			}
		 },new DelayModifier(t),new MoveYModifier(0.5F, y, -CAMERA_HEIGHT+y, EaseBackIn.getInstance())));		
		}
	/**
	 * Drops iEntity from one camera height above to its current y over 0.5 s after t seconds. Once
	 * it lands, head starts its bob, and STATE becomes -2 if all nine pieces are visible.
	 */
	public static void moveYF(IEntity iEntity,float t){
		final float x=iEntity.getX();
		final float y=iEntity.getY();
		iEntity.setPosition(x, y-CAMERA_HEIGHT);
		iEntity.setVisible(true);
		iEntity.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(true);
				pItem.setPosition(x,y);
				// The bob starts only after the position reset, so it moves around the rest y.
				if(pItem.equals(head))
					moveModifier((AnimatedSprite) pItem);
				if(checkAllOpen()){
			        BubbleMain.STATE=-2; 
				}
				pModifier.isRemoveWhenFinished ();
			}
		 },new DelayModifier(t),new MoveYModifier(0.5F,y-CAMERA_HEIGHT, y,  EaseBackOut.getInstance())));		
	}
	/**
	 * Shows sp and bounces it from y to -y over 0.5 s; for example, a sprite at y = -200 lands at
	 * 200.
	 */
	public static void displayModifier(Sprite sp){
		sp.setVisible(true);
		sp.registerEntityModifier(new MoveYModifier(0.5F, sp.getY(), -sp.getY(), EaseBounceOut.getInstance()));	
	}	
	/**
	 * Stops head's frame animation so that allopen can restart it, hides every menu piece plus
	 * name, and removes the seven button touch areas. backMenu's area is added and removed by the
	 * info-page code instead.
	 */
	public static void allclose(){
		if(head.isAnimationRunning ())
		head.stopAnimation();
		smBack.setVisible(false);
		name.setVisible(false);
		gameStart.setVisible(false);
		about.setVisible(false);
		gameHelp.setVisible(false);
		exitgame.setVisible(false);	
		soundBtn.setVisible(false);
		musicBtn.setVisible(false);
		head.setVisible(false);
		moregame.setVisible(false);
		mScene.unregisterTouchArea(gameStart);
		mScene.unregisterTouchArea(about);
		mScene.unregisterTouchArea(gameHelp);
		mScene.unregisterTouchArea(exitgame);
		mScene.unregisterTouchArea(soundBtn);
		mScene.unregisterTouchArea(musicBtn);
		mScene.unregisterTouchArea(moregame);
	}
	/**
	 * Each piece must be at its rest position when this runs, because moveXF and moveYF take the
	 * current position as the slide target.
	 */
	public static void allopen(){
	          // 4 lies outside the 0 to 3 range that the game start picks from.
	          BubbleMain.bg.setBgVisible(4);
		name.setVisible(true);
		mScene.registerTouchArea(gameStart);
		mScene.registerTouchArea(about);
		mScene.registerTouchArea(gameHelp);
		mScene.registerTouchArea(exitgame);
		mScene.registerTouchArea(soundBtn);
		mScene.registerTouchArea(musicBtn);
		mScene.registerTouchArea(moregame);
		// Frames advance every 1000 ms with a loop count of -1, repeating without end; the check
		// avoids restarting an animation that is already running.
		if(!head.isAnimationRunning ())
			head.animate( 1000,-1);
		             moveXF(gameStart,0.3F);
		             moveXF(exitgame,0.3F);
		             moveXF(smBack,0.3F);
		             moveXF(soundBtn,0.3F);
		             moveXF(musicBtn,0.3F);
		             moveXF(gameHelp,0.3F);
		             moveXF(about,0.3F);
		             moveXF(moregame,0.3F);
		             moveYF(head ,0.3F);
	      // Faces are reset from the saved options on each opening so the tiles match them: sound
	      // 0 on and 2 off, music 1 on and 3 off.
	      if(BubbleMain.soundOptions){
				soundBtn.setCurrentTileIndex(0);
			}else{
				soundBtn.setCurrentTileIndex(2);
			}
		  if(BubbleMain.musicOptions){
				musicBtn.setCurrentTileIndex(1);
			}else{
				musicBtn.setCurrentTileIndex(3);	
			}
	}
}
