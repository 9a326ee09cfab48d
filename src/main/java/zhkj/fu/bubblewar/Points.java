/*
 * Builds a level-select tile from a background sprite with a star bar, three single-star sprites,
 * a lock overlay and a level number, all attached as children so they move with it. The full
 * constructor sets attrbi to 1, so open and close switch the stars as well as the lock. The short
 * constructor leaves it at -1, so those calls only hide or show the lock. The caller sets the
 * locked state by calling open(stars) or close() after construction.
 */
package zhkj.fu.bubblewar;

import android.opengl.GLES10;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Points extends Sprite implements Constants {
	/**
	 * -1 for tiles from the lock-only constructor, 1 for tiles that own star sprites; open and
	 * close branch on it.
	 */
	private int attrbi = -1;
	public boolean areOpen = false; //  判断是否解锁
	private Sprite starAll;  //  总星
	private Sprite star1;    //  分星1
	private Sprite star2;    //  分星2
	private Sprite star3;    //  分星3
	private Sprite lock;     //  锁
	private Number number;   //  关卡显示数字
	public int level; //  关卡

	public Points(float pX, float pY, TextureRegion pTextureRegion,TextureRegion lockRegion) {
		super(pX, pY, pTextureRegion);
		this.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		// Centres the lock using the texture sizes; for example, a 100x80 tile and a 40x40 lock
		// put it at (30,20).
		lock = new Sprite((pTextureRegion.getWidth()-lockRegion.getWidth())/2,(pTextureRegion.getHeight()-lockRegion.getHeight())/2,lockRegion.clone());
		
		this.attachChild(lock);
		lock.setVisible(false);
		areOpen = false;
		this.setSize(303f, 452f);
	}
	/**
	 * 
	 * @param pX
	 * @param pY
	 * @param pTextureRegion   
	 * @param starAllRegion  总星图片
	 * @param starRegion     红色星图片
	 * @param lockRegion     锁图片
	 * @param numberTr       关卡序号图片
	 * @param mlevel         关卡选择到第几关了      
	 */
	public Points(float pX, float pY, TextureRegion pTextureRegion,
			TextureRegion starAllRegion,TextureRegion starRegion,TextureRegion lockRegion,TiledTextureRegion numberTr,int mlevel) {
		super(pX, pY, pTextureRegion);
		// The size is set first, so every later getWidth()/70 and getHeight()/58 factor equals 1
		// and the numbers below are plain pixel offsets on a 70x58 tile.
		this.setSize(70f, 58f);
		starAll = new Sprite(0+pTextureRegion.getWidth()/10,0,starAllRegion.clone());
		starAll.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	    star1 = new Sprite(starAll.getX(),0,starRegion.clone());
	    star1.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	    star2 = new Sprite(starAll.getX()+(starAllRegion.getWidth()/5)*2,0,starRegion.clone());
	    star2.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	    star3 = new Sprite(starAll.getX()+(starAllRegion.getWidth()/5)*4-starAllRegion.getWidth()/30,0,starRegion.clone());
	    star3.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
	    lock = new Sprite(pTextureRegion.getWidth()*1/3,pTextureRegion.getHeight()/5,lockRegion.clone());
	    lock.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

		starAll.setSize(57f*this.getWidth()/70f, 15f*this.getHeight()/58f);
		starAll.setPosition(7f*this.getWidth()/70f, 0f);
		star1.setSize(14f*this.getWidth()/70f, 15f*this.getHeight()/58f);
		star1.setPosition(7f*this.getWidth()/70f, 0f);
		star2.setSize(14f*this.getWidth()/70f, 15f*this.getHeight()/58f);
		star2.setPosition(29f*this.getWidth()/70f, 0f);
		star3.setSize(14f*this.getWidth()/70f, 15f*this.getHeight()/58f);
		star3.setPosition(50f*this.getWidth()/70f, 0f);
		lock.setSize(25f*this.getWidth()/70f,35f*this.getHeight()/58f);
		lock.setPosition(22f*this.getWidth()/70f, 11f*this.getHeight()/58f);

		// Digits are spaced 17 apart in three slots, and disPlay fills the slots from index 1, so
		// level must have at most two digits.
		number = new Number(0f, 0f, numberTr.clone(),this, 17, 3,this.getWidth(),this.getHeight());
		this.attachChild(starAll);
		this.attachChild(star1);
		this.attachChild(star2);
		this.attachChild(star3);
		this.attachChild(lock);
		this.attachChild(number);
		level = mlevel;
		number.disPlay(String.valueOf(level));
		number.setVisible(true);
		number.setAlpha(0f);
		attrbi = 1;

	}

	public void open(int starnumber) {  //  解锁并按星数显示分星
		
		if (attrbi == 1) {
			starAll.setVisible(true);
			lock.setVisible(false);
			// A star count outside 0 to 3 leaves the single-star sprites as they were; for
			// example, open(2) shows star1 and star2 and hides star3.
			switch (starnumber) {
			case 0:
				star1.setVisible(false);
				star2.setVisible(false);
				star3.setVisible(false);
				break;
			case 1:
				star1.setVisible(true);
				star2.setVisible(false);
				star3.setVisible(false);
				break;
			case 2:
				star1.setVisible(true);
				star2.setVisible(true);
				star3.setVisible(false);
				break;
			case 3:
				star1.setVisible(true);
				star2.setVisible(true);
				star3.setVisible(true);
				break;
				}
		}else
		{
			
			lock.setVisible(false);
		}
	}

	public void close() {   //  上锁，隐藏星星
		if (attrbi == 1) {
			starAll.setVisible(false);
			star1.setVisible(false);
			star2.setVisible(false);
			star3.setVisible(false);
			lock.setVisible(true);
		}else{
			
			lock.setVisible(true);
		}
	}
}
