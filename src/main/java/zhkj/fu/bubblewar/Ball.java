/*
 * A bubble sprite that either sits in a grid cell or flies as a shot. It is recycled through the
 * shared bulletsToReuse pool, and the grid is read from allCell. attrib chooses its tile and its
 * starting life. Key, fire, swirl and poison effects hang off it as child entities, and reset
 * removes them. Each frame, onManagedUpdate first retires a ball whose life has reached zero.
 * Then, while arego is set, it moves the shot, damages the cells the shot passes, and finally
 * snaps it into a cell or ends it and runs the level checks. When refresh is set, it slides the
 * ball toward y by one unit per frame.
 */
package zhkj.fu.bubblewar;

import static zhkj.fu.bubblewar.BubbleMain.*;

import java.util.ArrayList;

import android.opengl.GLES20;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Ball extends AnimatedSprite implements Constants {
	
	public int color; 
	public int attrib; //圆点属性
	public int life;//初始生命值
	public boolean areKey = false;//是否有钥匙
	public boolean arego = true;
	public boolean areOff = false;
	/**
	 * Cleared when a shot touches a cell that holds a special ball. The next frame then ends the
	 * flight, as if the shot had reached the top.
	 */
	private boolean moveoff = true; //控制闪电退出屏幕
	/**
	 * When set, the next landing skips clear() once and resets this flag.
	 */
	public boolean noclear = false;
	public float x;
	/**
	 * Target y for the refresh slide in onManagedUpdate.
	 */
	public float y;
	public boolean refresh;
	public Sprite key = null;
	public FirLight fir = null; //火焰
	public Swirl swirl = null; //涡流
	public Du du = null; //毒
	
	/**
	 * arego is false here, so a newly built ball stays still until a caller sets arego.
	 */
	public Ball (float pX, float pY, TiledTextureRegion pTiledTextureRegion, int mColor, int mAtrrbi) { //实例化一个普通球
		super(pX, pY, pTiledTextureRegion);
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		color = mColor;
		arego = false;
		attrib = mAtrrbi;
		this.setSize(Diameter, Diameter);
		setLife(attrib);
		setTild(attrib);
	}
	
	public Ball (float pX, float pY, TiledTextureRegion pTiledTextureRegion, int mColor, int mAtrrbi, TextureRegion keyTr, Scene scene) {//实例化一个关键球
		super(pX, pY, pTiledTextureRegion);
		this.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		color = mColor;
		arego = false;
		attrib = mAtrrbi;
		setLife(attrib);
		setTild(attrib);
		this.setSize(Diameter, Diameter);
	}
	
	/**
	 * The region is cloned so the key sprite gets its own region. The key is drawn 13×13 at offset
	 * (7, 7) inside the ball, and areKey marks the ball as carrying a key.
	 */
	public void creatKey(final TextureRegion keyTr) {//创建钥匙属性
		key = new Sprite (0, 0, keyTr.clone());
		key.setSize(13, 13);
		key.setPosition(7, 7);
		this.attachChild(key); 
		areKey = true;
	}
	
	/**
	 * The first call attaches the given FirLight. Later calls ignore their argument and only show
	 * the one already attached. addSwirl and addu follow the same rule.
	 */
	public void addFir(final FirLight mFir) {
		if(fir == null) {
			fir = mFir;
			this.attachChild(fir);
		} else {
			fir.setVisible(true);
		}
	}
	
	/**
	 * The field is nulled after detaching, so the next addFir attaches a new entity instead of
	 * showing this one.
	 */
	public void freeFir() {
		if(fir != null) {
		    fir.arrive();
		    this.detachChild(fir);
		    fir = null;
		}
	}
	
	public void addSwirl(final Swirl mSwirl) {
		if(swirl == null) {
			swirl = mSwirl;
			this.attachChild(swirl);
		} else {
			swirl.setVisible(true);
		}
	}
	
	public void freeSwirl() {
		if(swirl != null) {
		    swirl.arrive();
		    this.detachChild(swirl);
		    swirl = null;
		}
	}
	
	public void addu(final Du mDu) {
		if(du == null) {
			du = mDu;
			this.attachChild(du);
		} else {
			du.setVisible(true);
		}
	}
	
	public void freeDu() {
		if(du != null) {
		    du.destroy();
		    this.detachChild(du);
		    du = null;
		}
	}
	
	/**
	 * Plays tiles 18 to 22 at 80 ms each, and repeats the sequence 100 times.
	 */
	public void play() {
		long[] anims = { 80 , 80 , 80 , 80, 80 };
		int[] bb = { 18,19,20,21,22 };
		this.animate(anims, bb, 100);
	}
	
	public void setColor() {
	}
	
	/**
	 * Life by attrib: 1 gives 1, 2 gives 2, 3 gives 1, 0 gives 1, -1 gives 3, -2 and -3 give 2,
	 * and -4 gives 10. Any other value, such as 4, leaves life unchanged.
	 */
	public void setLife(int mAtrrbi) {//设置球的生命值
		switch(mAtrrbi) {
		case 1:
			life = 1;
			break;
		case 2:
			life = 2;
			break;
		case 3:
			life = 1;
			break;
		case 0:
			life = 1;
			break;
		case -1:
			life = 3;
			break;
		case -2:
			life = 2;
			break;
		case -3:
			life = 2;
			break;
		case -4:
			life = 10;
			break;
		}
	}
	
	private float speedx;
	private float speedy;
	public float tempx;
	public float tempy;
	
	/**
	 * Scales the direction vector to a length of 10 per frame. For example, a shot from (0, 0)
	 * toward (30, 40) has runlong 50, so speedx is 6 and speedy is 8. If the end point equals the
	 * start point, runlong is 0 and both speeds become NaN. The path starts from tempx/tempy.
	 */
	public void getSpeed(float pX, float pY, float endx , float endy) {//设置子弹机制
		float runlong = (float) Math.sqrt((endx - pX) * (endx - pX) + (endy - pY) * (endy - pY));
		speedx = (endx - pX) / runlong * 10f;
		speedy = (endy - pY) / runlong * 10f;
		tempx = pX;
		tempy = pY;
	}
	
	/**
	 * The switch reads the field attrib, not the argument, so attrib must be set before this call,
	 * as both constructors do. With attrib 1 the colour is used as the tile index. attrib 4 keeps
	 * the current tile.
	 */
	public void setTild(int mAtrrbi) {//设置子弹的属性
		switch(attrib) {
		case 1:
			this.setCurrentTileIndex(color);
			break;
		case 4:
			break;
		case 0:
			this.setCurrentTileIndex(12);
			break;
		case -1:
			this.setCurrentTileIndex(8);
			break;
		case -2:
			this.setCurrentTileIndex(14);
			break;
		case -3:
			this.setCurrentTileIndex(13);
			break;
		case -4:
			this.setCurrentTileIndex(15);
			break;
		}
	}
	
	/**
	 * Takes the first ball in the pool, so the pool must not be empty. This method does not call
	 * reset, and arego keeps whatever value it had. The tile is always set from color, whatever
	 * attrbi is.
	 */
	public static Ball reuse(float pX, float pY, float endx , float endy, int color, int attrbi) {//设置子弹重复使用
		Ball ball = bulletsToReuse.get(0);
		bulletsToReuse.remove(ball);
		ball.setCurrentTileIndex(color);
		ball.setPosition(pX, pY);
		ball.color = color;
		ball.setLife(attrbi);
		ball.setSize(Diameter, Diameter);
		ball.attrib = attrbi;
		ball.moveoff = true;
		ball.areKey = false;
		ball.setVisible(true);
		return ball;
	}
	
	/**
	 * Same as reuse, but it also calls reset, which removes the key flag, the effects and any
	 * running animation.
	 */
	public static Ball reuseCreat(float pX, float pY, int color, int attrbi) {//设置重复使用
		Ball ball = bulletsToReuse.get(0);
		bulletsToReuse.remove(ball);
		ball.setCurrentTileIndex(color);
		ball.setPosition(pX, pY);
		ball.color = color;
		ball.setLife(attrbi);
		ball.setSize(Diameter, Diameter);
		ball.attrib = attrbi;
		ball.moveoff = true;
		ball.areKey = false;
		ball.reset();
		ball.setVisible(true);
		return ball;
	}
	
	@Override
	public void reset() {
		if(key != null) {
			key.setVisible(false);
			areKey = false;
		}
		if(du != null) {
			freeDu();
		}
		if(fir != null) {
			freeFir();
		}
		if(swirl != null) {
			freeSwirl();
		}
		if(isAnimationRunning()) {
			stopAnimation();
		}
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {//设置子弹碰撞机制
		// When life reaches zero: a ball with attrib -1 is converted through stone2Over; any other
		// ball is hidden, flickered, reset and returned to the pool. Either way the score is added
		// and the ball leaves runBall.
		if(life == 0) {
			if(attrib == -1) { //如果时关键石头
				stone2Over(this); //关键石头转化成正常点,如果不是关键石头执行下一个
				life = 1;
			} else {
				this.setVisible(false); //否则直接消除掉
				createFlicker(this.getX(),this.getY());
				reset();
				bulletsToReuse.add(this); //将石头添加到清除容器
				// Restoring life to 1 keeps the pooled ball from being counted and pooled again on
				// the next frame.
				life = 1;
			}
			getScore(this, 0); //加分
			if(runBall.contains(this)) {
				runBall.remove(this);
			}
		}
		if(arego) {
			for (int i = 0; i < allCell.size(); i++) {
				Cell g = allCell.get(i);
				if (g.getSprite() != null) {
					// Adds radii, half the ball, to get its centre.
					float zX = tempx + radii;
					// The ball's centre is compared with the cell's stored position.
					float zY = tempy + radii;
					float yX = g.getX();
					float yY = g.getY();
					double distances = Math.sqrt((zX - yX) * (zX - yX)+ (zY - yY) * (zY - yY));
					// attrib 4 hits within 52 − 13 = 39 and zeroes the life of any cell's ball.
					// The other kinds hit within 52 − 29 = 23. They take one life only from plain
					// balls (attrib 0), and any other ball stops them.
					if(attrib == 4) {//个数多半径大
						if (distances <= 52 - 13) {
							g.getSprite().life = 0; //把正常点标记为0，准备清除
							g.setSprite(null); //把正常点的信息清除
						}
					} else if (distances <= 52 - 29) {
						switch (attrib) {
						case 1: //双B
							if (g.getSprite().attrib == 0) {//如果不是特殊属性
								g.getSprite().life = g.getSprite().life - 1; //正常点的生命-1
								g.setSprite(null); //把正常点的信息清除
							} else {
								moveoff = false; //双B遇到不是正常点停止
							}
							break;
						case 2://炸弹
							if (g.getSprite().attrib == 0) {
								g.getSprite().life = g.getSprite().life - 1;
								g.setSprite(null);
							} else {
								moveoff = false;
							}
							break;
						case 3://斧头
							if (g.getSprite().attrib == 0) {
								g.getSprite().life = g.getSprite().life - 1;
								g.setSprite(null);
							} else {
								moveoff = false;
							}
							break;
						case 4:
							g.getSprite().life = 0;
							g.setSprite(null);
							break;
						}
					}
				}
			}
			// attrib 4 never bounces. Once its next step would pass the right edge (x + speedx ≥
			// CAMERA_WIDTH − width), the left edge or the top, it ends. life is set to 0, so the
			// ball is retired on the next frame, and the level checks run.
			if(attrib == 4) {//无尽深渊
				if(this.getX() + speedx >= CAMERA_WIDTH - this.getWidth()) {
					this.freeSwirl();
					life = 0;
					arego = false;
					fire = true;
					checkGk();
					checkDxD();
					checkDxU();
					checkSound(soundOptions, 2);
					// goNext(false) runs only when popCount is 0 and checkPassPoint fails. With
					// shots left, a failed check does nothing.
					if(popCount > 0) {
						if(checkPassPoint()) {
							goNext(true);
						}
					}else{
						if(checkPassPoint()) {
							goNext(true);
						}else {
							goNext(false);
						}
					}
				} 
				if(this.getX() + speedx <= 0) {
					this.freeSwirl();
					life = 0;
					arego = false;
					checkGk();
					checkDxD();
					checkDxU();
					fire = true;
					checkSound(soundOptions, 2);
					if(popCount > 0) {
						if(checkPassPoint()) {
							goNext(true);
						}
					} else { 
						if(checkPassPoint()) {
							goNext(true);
						}else {
							goNext(false);
						}
					}
				}
				if(this.getY() + speedy <= 0) {
					this.freeSwirl();
					life = 0;
					arego = false;
					checkGk();
					checkDxD();
					checkDxU();
					fire = true;
					checkSound(soundOptions, 2);
					if(popCount > 0) {
						if(checkPassPoint()) {
							goNext(true);
						}
					} else { 
						if(checkPassPoint()) {
							goNext(true);
						}else {
							goNext(false);
						}
					}
				}
				// The position is built up in tempx/tempy rather than read back from getX, so
				// fractional steps add up across frames.
				tempx += speedx;
				tempy += speedy;
				this.setPosition(tempx, tempy);
			}else {
				// A normal shot flips speedx at x ≥ 294 or x ≤ 0 and keeps flying while it is
				// below y = 0 and moveoff holds.
				if (this.getY() > 0 && moveoff) {
					if (this.getX() >= 294) {
						speedx = -speedx;
					}
					if (this.getX() <= 0) {
						speedx = -speedx;
					}
					tempx += speedx;
					tempy += speedy;
					this.setPosition(tempx, tempy);
				} else { //移动球碰到墙
					if (this.attrib != 4) {//移动球不是无尽深渊
						ArrayList<Cell> n = new ArrayList<Cell>();
						// The centre comes from the current position. The loop picks the nearest
						// empty cell, starting from a bound of 1000, so an empty cell must lie
						// closer than 1000 for t to be set.
						float vX = mX + this.getWidth()/ 2;
						float vY = mY + this.getHeight() / 2;
						float nX = tempx;
						float nY = tempy;
						float tL = 1000;
						Cell t = null;
						for (int i = 0; i < allCell.size(); i++) {
							Cell c = allCell.get(i);
							float cX = c.getX();
							float cY = c.getY();
							int distance = (int) Math.sqrt((cX - vX)* (cX - vX) + (cY - vY) * (cY - vY));
							if (c.getSprite() == null && distance < tL) {
								tL = distance;
								nX = cX;
								nY = cY;
								t = c;
							}
							if (c.getSprite() != null && distance <= 52) {
								if (!n.contains(c) && duDaowei == 0) {
									n.add(c);
								}
							}
						}
						t.setSprite(this);
						if(runBall.contains(this)) {
							runBall.remove(this);
						}
						fire = true;
						checkSound(BubbleMain.soundOptions, 2);
						// Places the ball so that its centre sits on the chosen cell's position.
						this.setPosition(nX - this.getWidth() / 2, nY - this.getHeight() / 2);
						for (int v = 0; v < n.size(); v++) {
							n.get(v).moveSprite(speedx / 3, speedy / 3);
						}
						if(!noclear) {
							clear(t);
						} else {
							noclear = false;
						}
						arego = false;
					}else {
						// An attrib 4 ball that stops here has no cell to land in, so it is only
						// retired.
						life = 0;
						freeSwirl();
						arego = false;
						fire = true;
						checkSound(BubbleMain.soundOptions, 2);
					}
					checkGk();
					if(popCount > 0) {
						if(checkPassPoint()) {
							goNext(true);
						}
					}else{
						if(checkPassPoint()) {
							goNext(true);
						}else {
							goNext(false);
						}
					}
				}
			}
		}
		// Moves one unit per frame toward y and stops only when mY exactly equals y. If STATE is
		// 9, it then either calls goAnimated or sets STATE to 3, depending on allMove.
		if(refresh) {
			if(mY < y) {
				this.setPosition(mX, mY + 1);
			} else {
				this.setPosition(mX, mY - 1);
			}
			if(mY == y) {
				refresh = false;
				if(STATE == 9 && allMove) {
					goAnimated();
				} else if (STATE == 9 && !allMove) {
					STATE = 3;
				}
			}
		}
		// The superclass update keeps the tile animation and the child entities running.
		super.onManagedUpdate(pSecondsElapsed);
	}
}
