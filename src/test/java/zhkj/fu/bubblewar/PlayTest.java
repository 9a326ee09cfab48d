/*
 * Plays real levels through touches, shots and timed waits, then inspects BubbleMain's static
 * state. That state includes the cells, counters, the balls in flight, the shooter balls and the
 * reuse pools of effects and balls. Because that state carries from one shot to the next within a
 * test, the order of shots and waits matters. The tests cover level 1 dropping in and arming the
 * shooter, the aim line, a shot bouncing off walls into a cell, group clears with combos, stones
 * losing life, and the choice of the waiting ball's colour.
 */
package zhkj.fu.bubblewar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zhkj.fu.bubblewar.BubbleMain.allCell;
import static zhkj.fu.bubblewar.BubbleMain.ballCount;
import static zhkj.fu.bubblewar.BubbleMain.gateSmall;
import static zhkj.fu.bubblewar.BubbleMain.scoreCount;

import android.view.MotionEvent;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.Test;

public class PlayTest extends GameTest {
	/**
	 * Counts the visible children of scene layer 2. A rise in the count shows that the aim line
	 * appeared.
	 */
	private static int visibleOnLayer2() {
		final Entity layer = (Entity) BubbleMain.scene.getChild(2);
		int visible = 0;
		for (int i = 0; i < layer.getChildCount(); i++) {
			visible += layer.getChild(i).isVisible() ? 1 : 0;
		}
		return visible;
	}

	@Test
	public void levelOneDropsInRowByRowAndIsReadyToShoot() {
		toLevelMap();
		tap(gateSmall[1]);
		idle(300);
		// STATE 9 holds while the rows drop in. The ball counter shows 3 then 0, matching the
		// popCount of 30 seen later.
		assertEquals(9, BubbleMain.STATE);
		assertEquals(0, scoreCount);
		assertEquals(0, BubbleMain.score.number[1].getCurrentTileIndex());
		assertEquals(3, ballCount.number[1].getCurrentTileIndex());
		assertEquals(0, ballCount.number[2].getCurrentTileIndex());
		// Map 1 has two rows of 11 with the two ends of row 1 empty; empty rows fill the rest.
		assertEquals(11 * 18, allCell.size());
		// 20 balls come from 11 in row 0 plus 9 in row 1. Each one must still sit above its
		// resting y of zy * 22.
		int balls = 0;
		for (final Cell cell : allCell) {
			if (cell.getSprite() != null) {
				balls++;
				assertTrue(cell.getSprite().getY() < cell.zy * 22);
			}
		}
		assertEquals(20, balls);

		// After 2000 ms everything has landed: STATE is 3, the shooter is at SHOOT_Y, the waiting
		// ball is at WAIT_Y, and fire is set.
		idle(2000);
		assertEquals(3, BubbleMain.STATE);
		for (final Cell cell : allCell) {
			if (cell.getSprite() != null) {
				assertEquals(cell.zy * 22, cell.getSprite().getY(), 0);
			}
		}
		assertEquals(BubbleMain.SHOOT_Y, BubbleMain.shootUp.getY(), 0);
		assertEquals(BubbleMain.WAIT_Y, BubbleMain.shootDown.getY(), 0);
		assertTrue(BubbleMain.fire);
	}

	@Test
	public void aimLineShowsOnlyForATouchAboveTheShooter() {
		toLevelMap();
		startLevel(1);
		final int before = visibleOnLayer2();
		// A touch at the shooter's own height neither shows the aim line nor fires. popCount stays
		// 30 and runBall stays empty.
		touch(MotionEvent.ACTION_DOWN, 160, BubbleMain.SHOOT_Y);
		touch(MotionEvent.ACTION_UP, 160, BubbleMain.SHOOT_Y);
		assertEquals(before, visibleOnLayer2());
		assertEquals(30, BubbleMain.popCount);
		assertTrue(BubbleMain.runBall.isEmpty());
		// A touch above the shooter, at y 200, adds visible children to layer 2.
		touch(MotionEvent.ACTION_DOWN, 160, 200);
		assertTrue(visibleOnLayer2() > before);
	}

	@Test
	public void liftingFiresTheBallOffTheWallsIntoACell() {
		toLevelMap();
		startLevel(1);
		final Ball ball = BubbleMain.shootUp;
		final Ball waiting = BubbleMain.shootDown;
		load(6);
		// Aimed far left from (0, 300). The ball goes into runBall, popCount drops from 30 to 29,
		// and the counter shows 2 and 9. The waiting ball moves up to SHOOT_Y as the new shootUp.
		shoot(0, 300);
		assertTrue(BubbleMain.runBall.contains(ball));
		assertEquals(29, BubbleMain.popCount);
		assertEquals(2, ballCount.number[1].getCurrentTileIndex());
		assertEquals(9, ballCount.number[2].getCurrentTileIndex());
		assertSame(waiting, BubbleMain.shootUp);
		assertEquals(BubbleMain.SHOOT_Y, waiting.getY(), 0);

		idle(1500);
		assertTrue(BubbleMain.runBall.isEmpty());
		assertTrue(BubbleMain.fire);
		Cell home = null;
		// Finds the cell whose sprite is the fired ball; the last match wins.
		for (final Cell cell : allCell) {
			if (cell.getSprite() == ball) {
				home = cell;
			}
		}
		// Aimed left, it bounced off the left wall and then the right one before it stuck.
		assertTrue(home.getX() > 160);
		// A ball's position is its cell centre minus 13 on each axis.
		assertEquals(home.getX() - 13, ball.getX(), 0.01);
		assertEquals(home.getY() - 13, ball.getY(), 0.01);
	}

	@Test
	public void groupsClearHangingBallsDropAndASecondClearShowsTheCombo() {
		toLevelMap();
		startLevel(1);
		// A ball of colour 1 hangs under the two colour-0 balls of row 1, columns 4 and 5.
		final Cell under = cellAt(156, 57);
		under.setSprite(BubbleMain.newBall(143, 44, 1, 1));
		final Ball hanging = under.getSprite();
		load(0);
		shoot(182, 54);
		idle(1500);
		// It stuck below column 5 and cleared five colour-0 balls (row 0 columns 6 and 7 too).
		assertNull(cellAt(143, 35).getSprite());
		assertNull(cellAt(169, 35).getSprite());
		assertNull(cellAt(182, 13).getSprite());
		assertNull(under.getSprite());
		assertFalse(hanging.isVisible());
		// The second clear below adds only 5 * 10 while comboCount rises from 1 to 2.
		assertEquals(5 * 10 + 20, scoreCount);
		// Flickers and golds count whether they are still live or already in their reuse pools.
		assertTrue(BubbleMain.flickers.size() + BubbleMain.flickersToReuse.size() > 0);
		assertTrue(BubbleMain.golds.size() + BubbleMain.goldsToReuse.size() > 0);
		assertEquals(1, BubbleMain.comboCount);

		load(2);
		shoot(160, 100);
		idle(1500);
		assertEquals(5 * 10 + 20 + 5 * 10, scoreCount);
		assertEquals(2, BubbleMain.comboCount);
		// The combo display's first child shows frame 2 for a combo of 2.
		assertEquals(2, ((AnimatedSprite) BubbleMain.combo.getChild(0)).getCurrentTileIndex());
	}

	@Test
	public void stonesLoseALifeAndTheMetalStoneBecomesAPointThatShotsPassThrough() {
		toMenu();
		// Passing level 1 opens level 2.
		passed(0, 1);
		openLevelMap();
		startLevel(2);
		// Map 2: a metal key stone in row 0, column 8, next to the colour-0 balls of columns 6 and 7.
		final Cell metalCell = cellAt(234, 13);
		final Ball metal = metalCell.getSprite();
		// attrib -1 marks the metal stone.
		assertEquals(-1, metal.attrib);
		// With life 1, one neighbouring clear brings the stone to 0.
		metal.life = 1;
		load(0);
		shoot(160, 100);
		idle(1500);
		assertNull(cellAt(208, 13).getSprite());
		// The stone keeps its cell but turns into a point: attrib 0 and tile 12.
		assertSame(metal, metalCell.getSprite());
		assertEquals(0, metal.attrib);
		assertEquals(12, metal.getCurrentTileIndex());

		load(6);
		// Aimed straight at the point. The stone ends hidden and back in bulletsToReuse, and its
		// cell ends up holding a different ball.
		shoot(234, 13);
		idle(1500);
		assertFalse(metal.isVisible());
		assertTrue(BubbleMain.bulletsToReuse.contains(metal));
		assertTrue(metalCell.getSprite() != null && metalCell.getSprite() != metal);
	}

	@Test
	public void theWaitingBallTakesAColourThatIsOnTheBoard() {
		toLevelMap();
		startLevel(1);
		final Ball waiting = BubbleMain.shootDown;
		// The waiting ball is forced to colour 6 before the shot, while keeping its tile in step.
		waiting.color = 6;
		waiting.setCurrentTileIndex(6);
		shoot(160, 100);
		idle(1500);
		assertSame(waiting, BubbleMain.shootUp);
		// Once promoted to shooter, its colour is one that boardColors reports, and its tile
		// follows the colour.
		assertTrue(BubbleMain.boardColors().contains(waiting.color));
		assertEquals(waiting.color, waiting.getCurrentTileIndex());
	}
}
