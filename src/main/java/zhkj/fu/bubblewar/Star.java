/*
 * Plays the win animation, in which up to three stars drop into a frame sprite one after another.
 * display(stars) sets which stages run and starts star1. When a star's move finishes, the shared
 * listener starts the next star if its flag allows it. On each landing it plays that star's sound
 * when BubbleMain.soundOptions is on and shakes the frame. undisplay hides the stars and clears
 * their modifiers, which stops a chain in progress because the next star only starts from a finish
 * callback.
 */
package zhkj.fu.bubblewar;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Star implements Constants {
	private Sprite useKuang ;    //   使用的龙蛋框
	private Sprite star1;       //   红色分星
	private Sprite star2;
	private Sprite star3;
	private Sound sound1;     // 获胜时 星星落下第一个音效
	private Sound sound2;     // 获胜时 星星落下第二个音效
	private Sound sound3;      // 获胜时 星星落下第三个音效
	private boolean s1;     //  判断执行星星落下第一阶段
	private boolean s2;     // 判断执行星星落下第二阶段
	private boolean s3;      // 判断执行星星落下第三阶段
	private IEntityModifier.IEntityModifierListener listener;  // 星星落下执行的监听

	/**
	 * 
	 * @param sprite  星星所在的龙蛋框
	 */
	public Star(Sprite sprite, TextureRegion textureregion,Sound mSound1,Sound mSound2,Sound mSound3) {
		s1 = true;
		s2 = true;
		s3 = true;
		useKuang = sprite;
	     star1 = new Sprite(0,0,textureregion.clone()); // 红色星星
	     star2 = new Sprite(0,0,textureregion.clone());
	     star3 = new Sprite(0,0,textureregion.clone());
	     // Each star is a fifth of the frame's width and a quarter of its height.
	     star1.setSize(useKuang.getWidth()/5f,useKuang.getHeight()/4f);
	     star2.setSize(useKuang.getWidth()/5f,useKuang.getHeight()/4f);
	     star3.setSize(useKuang.getWidth()/5f,useKuang.getHeight()/4f);
	    star1.setVisible(false);
	    star2.setVisible(false);
	    star3.setVisible(false);
	    useKuang.attachChild(star1);
	    useKuang.attachChild(star2);
	    useKuang.attachChild(star3);
	    sound1 = mSound1;
	    sound2 = mSound2;
	    sound3 = mSound3;
		listener = new IEntityModifier.IEntityModifierListener()   // 星星滑落的监听事件
		{
			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// The first block chains to the next star, and the second plays the effects for
				// whichever star landed, so star3 landing plays sound3 but starts nothing.
				if(pItem.equals(star1))
				{
					if(s2)
					{
						star2Listen();
					}
					
				}else if(pItem.equals(star2))
				{
					if(s3)
					{
						star3Listen();
					}
				}
				if(pItem.equals(star1)){
					if (BubbleMain.soundOptions) {					
						sound1.play();
					}
					shake();
				}else if(pItem.equals(star2)){
					if (BubbleMain.soundOptions) {	
							sound2.play();
					}
					shake();
				}else if(pItem.equals(star3)){
					if (BubbleMain.soundOptions) {
						sound3.play();
					}
					shake();
				}


				
			}

		};
	}
	/**
	 * 抖动效果
	 */
	public void shake()
	{
		float y = useKuang.getY();
		float x = useKuang.getX();
		// Moves the frame 3 up, then 3 below its start, then back to its starting point, all
		// within 0.1 seconds.
		PathModifier.Path path = new PathModifier.Path(3).to(x,y-3).to(x, y+3).to(x, y);
		useKuang.registerEntityModifier(new PathModifier(0.1f,path,new IEntityModifier.IEntityModifierListener()   {
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				pModifier.isRemoveWhenFinished();
			
			}

		}));
	}
	
	/**
	 * 全不显示，关闭音效
	 */
	public void undisplay()
	{
			star1.setVisible(false);
			star2.setVisible(false);
			star3.setVisible(false);
			star1.clearEntityModifiers();
			star2.clearEntityModifiers();
			star3.clearEntityModifiers();
			sound1.stop();
			sound2.stop();
			sound3.stop();
	}
	/**
	 * 
	 * @param stars  拿到几分星，通过这个参数获得显示阶段
	 */
	
	public void display(int stars)
	{
		switch (stars) {
		case 0:
			s1 = false;
			s2 = false;
			s3 = false;
			break;
		case 1:
			s1 = true;
			s2 = false;
			s3 = false;
			break;
		case 2:
			s1 = true;
			s2 = true;
			s3 = false;
			break;
		case 3:
			s1 = true;
			s2 = true;
			s3 = true;
			break;
		// Any other count keeps the flags from the previous call, and those start as all true.
		default:
			break;
		}
		if(s1)
		{
			star1Listen();
		}else
		{
			System.out.println("没有获得星星");
		}
	}

	public void star1Listen()
	{
		star1.setVisible(true);
		// Drops from x 160, y 0 to the frame's x plus a tenth of its width, at one third of the
		// frame's height above its y; with frame x 100 and width 200, the three stars land at x
		// 120, 180 and 240.
		star1.registerEntityModifier(new MoveModifier(0.5f,160f,useKuang.getX()+(useKuang.getWidth())/10,0f,(useKuang.getY()-(useKuang.getHeight())/3),listener));
	}

	public void star2Listen()
	{
		star2.setVisible(true);
		star2.registerEntityModifier(new MoveModifier(0.5f,160f,useKuang.getX()+(useKuang.getWidth())/5*2,0f,(useKuang.getY()-(useKuang.getHeight())/3),listener));
	}
	public void star3Listen()
	{
		star3.setVisible(true);
		star3.registerEntityModifier(new MoveModifier(0.5f,160f,useKuang.getX()+(useKuang.getWidth())/5*4-(useKuang.getWidth())/10,0f,(useKuang.getY()-(useKuang.getHeight())/3),listener));
	}
}
