package zhkj.fu.bubblewar;

import android.opengl.GLES10;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Shows a string of decimal digits as a row of tile sprites, one tile frame per digit. The digit
 * sprites start hidden and hang off a parent chosen by the constructor, so their positions are in
 * that parent's space.
 */
public class Number extends AnimatedSprite implements Constants{
	private int mcount;	// 格式（100，2100等）
	public AnimatedSprite[] number;   // 动画精灵
	private TiledTextureRegion numberTr;  // 显示的图片
	private Sprite msprite;  // 父控件
	private int mwidth;   // 向左或者向右移动
	private float x;	// 坐标
	private float y;
	
	/**
	 * 
	 * @param pX
	 * @param pY
	 * @param pTiledTextureRegion 显示图片
	 * @param sprite 父控件
	 * @param width 位移长度
	 * @param count 显示数字个数
	 */
	public Number(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,Sprite sprite, int width,int count) {
		super(pX, pY, pTiledTextureRegion);
		this.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		msprite = sprite;
		mcount = count;
		x = pX;
		y = pY;
		numberTr = pTiledTextureRegion;
		mwidth = width;
		number = new AnimatedSprite[mcount];
		for (int j = 0; j < count; j++) {
			number[j] = new AnimatedSprite( 0, 0,
					numberTr.clone());	
			// One tenth of the region width gives one digit tile. Both sides scale with the
			// parent's size.
			number[j].setSize(numberTr.getWidth()/10*sprite.getWidth()/301f, numberTr.getHeight()*sprite.getHeight()/244f);
			msprite.attachChild(number[j]);
			number[j].setVisible(false);
		}

	}
	
	/**
	 * 
	 * @param pX   位移坐标x
	 * @param pY   纵向坐标y
	 * @param pTiledTextureRegion
	 * @param sprite   主控件
	 * @param width    位移量，定义为精灵的宽度
	 * @param count    显示数字个数
	 * @param judge    判断执行的构造函数
	 */
	public Number(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,Sprite sprite, int width,int count,boolean judge) {
		super(pX, pY, pTiledTextureRegion);
		this.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		msprite = sprite;
		mcount = count;
		// pX and pY are given on a 320 by 160 grid and stretched to the parent. For example,
		// parent width 640 and pX 100 give x 200.
		x = sprite.getWidth()*pX/320f;
		y = sprite.getHeight()*pY/160f;
		numberTr = pTiledTextureRegion;
		mwidth = width;
		number = new AnimatedSprite[mcount];
		for (int j = 0; j < count; j++) {

			number[j] = new AnimatedSprite( 0, 0,
					numberTr.clone());
			number[j].setSize(20*sprite.getWidth()/320f, 24*sprite.getHeight()/160f);
			msprite.attachChild(number[j]);
			number[j].setVisible(false);
		}

	}
	/**
	 * 
	 * @param pX    x坐标
	 * @param pY    y坐标
	 * @param pTiledTextureRegion    数字纹理
	 * @param sprite    所有可用龙蛋的主控件
	 * @param distance    数字偏移量
	 * @param count    数字总位数
	 * @param width    控件宽度
	 * @param height    控件高度
	 */
	public Number(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			Sprite sprite, int distance, int count, float width, float height) {
		super(pX, pY, pTiledTextureRegion);
		this.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		this.setSize(width, height);
		mcount = count;
		numberTr = pTiledTextureRegion;
		mwidth = distance;
		// x stays 0 here. disPlay and useKDis set it before placing digits.
		y = 19f*this.getHeight()/58f;
		number = new AnimatedSprite[mcount];
		for (int j = 0; j < count; j++) {
			number[j] = new AnimatedSprite( 0, 0, numberTr.clone());
			number[j].setSize(23f*this.getWidth()/78f,19f*this.getHeight()/58f);
			// The digits are children of this Number, so disPlay positions are relative to it.
			this.attachChild(number[j]);
			number[j].setVisible(false);
		}

	}
	/**
	 * 
	 * @param pX    x坐标
	 * @param pY    y坐标
	 * @param pTiledTextureRegion    数字纹理
	 * @param sprite    所有可用龙蛋的主控件
	 * @param distance    数字偏移量
	 * @param count    数字总位数
	 * @param width    控件宽度
	 * @param height    控件高度
	 * @param judge    判断执行的何种构造函数
	 */
	public Number(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			Sprite sprite, int distance, int count, float width, float height,boolean judge) {
		super(0, 0, pTiledTextureRegion);
		this.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		this.setSize(width, height);
		mcount = count;
		numberTr = pTiledTextureRegion;
		mwidth = distance;
		x = sprite.getWidth()*pX/320f;
		y = sprite.getHeight()*pY/40f;
		number = new AnimatedSprite[mcount];
		for (int j = 0; j < count; j++) {
			number[j] = new AnimatedSprite( 0, 0, numberTr.clone());
			number[j].setSize(20f*sprite.getWidth()/320f,24f*sprite.getHeight()/40f);
			sprite.attachChild(number[j]);
			number[j].setVisible(false);
		}

	}
	/**
	 * 
	 * @param pX    x坐标
	 * @param pY    y坐标
	 * @param pTiledTextureRegion    数字纹理
	 * @param sprite    所有可用龙蛋的主控件
	 * @param distance    数字偏移量
	 * @param count    数字总位数
	 * @param width    控件宽度
	 * @param height    控件高度
	 * @param judge    判断执行的何种构造函数
	 */
	public Number(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			Sprite sprite, int distance, int count, float width, float height , int judge) {
		// judge is never read. Its int type only tells this overload apart from the boolean one.
		super(0, 0, pTiledTextureRegion);
		this.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		this.setSize(width, height);
		mcount = count;
		numberTr = pTiledTextureRegion;
		mwidth = distance;
		x = sprite.getWidth()*pX/320f;
		y = sprite.getHeight()*pY/40f;
		number = new AnimatedSprite[mcount];
		for (int j = 0; j < count; j++) {
			number[j] = new AnimatedSprite( 0f, 0f, numberTr.clone());
			number[j].setSize(20f*sprite.getWidth()/320f,24f*sprite.getHeight()/40f);
			sprite.attachChild(number[j]);
			number[j].setVisible(false);
		}

	}

	/**
	 * 
	 * @param pX
	 * @param pY
	 * @param pTiledTextureRegion 显示图片
	 * @param scene 添加到数字画面
	 * @param width 位移长度
	 * @param count 显示数字个数
	 */
	public Number(float pX, float pY,
			TiledTextureRegion pTiledTextureRegion,Scene scene, int width,int count ) {
		super(pX, pY, pTiledTextureRegion);
		mcount = count;
		x = pX;
		y = pY;
		numberTr = pTiledTextureRegion;
		mwidth = width;
		number = new AnimatedSprite[mcount];
		for (int j = 0; j < count; j++) {

			number[j] = new AnimatedSprite( 0, 0,
					numberTr.clone());
			number[j].setSize(20, 24);
			// The scene must already hold at least four children, or getChild(3) throws.
			scene.getChild(3).attachChild(number[j]);
			number[j].setVisible(false);
		}

	}

	public void Score(String Score) {
		// Hiding every digit first keeps a shorter value from leaving stale digits of the previous
		// one on screen.
		reSet();
		// Since Java 8, split("") gives no leading empty piece, so a space is put in front as
		// piece 0.
		String[] s = (" " + Score).split("");
		int tempLength = s.length - 1;
		// Piece i goes to number[i] and s[0] is skipped, so count must exceed the highest index
		// reached. Any non-digit piece makes parseInt throw NumberFormatException.
		for (int i = 1; i < s.length; i++) {
			int tileIndex = Integer.parseInt(s[i]);
			number[i].setCurrentTileIndex(tileIndex);
			number[i].setVisible(true);
			// The digits are right-aligned. The last piece sits at x and each earlier one sits
			// mwidth further left. For example, mwidth 17 and tempLength 3 put pieces 1, 2 and 3
			// at x-34, x-17 and x.
			number[i].setPosition(x
					- mwidth * (tempLength - i), y);
		}
	}

	public void disPlay(String Score)   //  数字显示（及画图）
	{
		reSet();
		String[] s = (" " + Score).split("");
		int tempLength = s.length - 1;
			// Two pieces means one digit after s[0]. That digit gets its own, smaller anchor than
			// longer values.
			if(s.length==2){
				x = 26*this.getWidth()/78f;
			}
			else {
				x = 35*this.getWidth()/78f;
			}
		for (int i = 1; i < s.length; i++) {
			int tileIndex = Integer.parseInt(s[i]);
			number[i].setCurrentTileIndex(tileIndex);
			number[i].setVisible(true);
			number[i].setPosition(x
					- mwidth * (tempLength - i), y);
		}
	}
	public void useKDis(String Score){     //    可用龙蛋显示（及画图）
		reSet();
		String[] s = (" " + Score).split("");
		int tempLength = s.length - 1;
		if(s.length==2){
			x = 26*this.getWidth()/78f;
		}
		else {
			x = 35*this.getWidth()/78f;
		}
		for (int i = 1; i < s.length; i++) {
			int tileIndex = Integer.parseInt(s[i]);
			number[i].setCurrentTileIndex(tileIndex);
			number[i].setVisible(true);
			number[i].setPosition(x
					- mwidth * (tempLength - i), y);
		}
	}

	public void reSet() {       //    对数字图片进行重置
		for (int j = 0; j < number.length; j++) {
			number[j].setVisible(false);	
		}
	}
}
