package zhkj.fu.bubblewar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the game as Android does and plays it through touches on its view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<BubbleMain> controller;
	protected BubbleMain game;

	@After
	public void unpaid() {
		GameInterface.setPaid(false);
	}

	protected BubbleMain start() {
		controller = Robolectric.buildActivity(BubbleMain.class).setup();
		game = controller.get();
		return game;
	}

	protected void idle(final long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch at camera coordinates on the game's view. */
	protected void touch(final int action, final float x, final float y) {
		final View view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 320f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(final float x, final float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(final Sprite sprite) {
		tap(sprite.getSceneX() + sprite.getWidth() / 2, sprite.getSceneY() + sprite.getHeight() / 2);
	}

	/** The Back key, pressed and let go. */
	protected void back() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Marks a level (Db ID) passed with stars, as winning it does. */
	protected static void passed(final int id, final int stars) {
		BubbleMain.db.update("level", String.valueOf(id), "true;" + stars);
	}

	/** Starts the game and waits until the menu is idle. */
	protected void toMenu() {
		start();
		idle(1500);
		assertEquals(-2, BubbleMain.STATE);
	}

	/** From the menu through Start game to the idle level map. */
	protected void toLevelMap() {
		toMenu();
		openLevelMap();
	}

	protected void openLevelMap() {
		tap(Menu.gameStart);
		idle(2000);
		assertEquals(1, BubbleMain.STATE);
	}

	/** Taps an open level and waits until it is ready to shoot. */
	protected void startLevel(final int level) {
		tap(BubbleMain.gateSmall[level]);
		idle(3000);
		assertEquals(3, BubbleMain.STATE);
	}

	/** Aims at (x, y) and lets go; the ball flies from centre (160, 418) towards it. */
	protected void shoot(final float x, final float y) {
		tap(x, y);
	}

	/** Gives the loaded ball a colour. */
	protected static void load(final int color) {
		BubbleMain.shootUp.color = color;
		BubbleMain.shootUp.setCurrentTileIndex(color);
	}

	/** The cell centred at (x, y): row r, column c sits at ((c + 1) * 26, plus 13 on odd rows; r * 22 + 13). */
	protected static Cell cellAt(final int x, final int y) {
		for (final Cell cell : BubbleMain.allCell) {
			if (cell.getX() == x && cell.getY() == y) {
				return cell;
			}
		}
		throw new AssertionError("no cell at " + x + ", " + y);
	}
}
