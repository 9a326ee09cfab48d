/*
 * Plays BubbleMain through its view under Robolectric to check how a level ends. A win stores the
 * passed flag, stars and high score and opens the next gate, and winning level 20 unlocks big
 * level 2. Also covered: a losing last shot, the board lowering on the clock until it loses, Back
 * during play, and results kept across a restart. winWithOneShot sets up the board so that a
 * single shot wins.
 */
package zhkj.fu.bubblewar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zhkj.fu.bubblewar.BubbleMain.STATE;
import static zhkj.fu.bubblewar.BubbleMain.allCell;
import static zhkj.fu.bubblewar.BubbleMain.gateSmall;
import static zhkj.fu.bubblewar.BubbleMain.read;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;

public class EndTest extends GameTest {
	/**
	 * Leaves two colour-0 balls in row 0, columns 4 and 5, and a rock; a colour-0 shot straight
	 * up then clears the last coloured balls.
	 */
	private void winWithOneShot() {
		// Keeps only the balls at x 130 and 156 in row 0, which are columns 4 and 5 by cellAt's
		// formula.
		for (final Cell cell : allCell) {
			final Ball ball = cell.getSprite();
			if (ball != null && cell.getY() == 13 && (cell.getX() == 130 || cell.getX() == 156)) {
				ball.color = 0;
				ball.setCurrentTileIndex(0);
			} else if (ball != null) {
				cell.setSprite(null);
				BubbleMain.pool(ball);
			}
		}
		// Column 10 of row 0 is centred at 286, 13, so its ball's top-left corner is 273, 0. An
		// attrib below zero is left out of boardColors and checkPassPoint.
		cellAt(286, 13).setSprite(BubbleMain.newBall(273, 0, 0, -2));
		load(0);
		// Straight up from the shooter at x 160, between the two colour-0 balls.
		shoot(160, 100);
	}

	@Test
	public void clearingEveryColouredBallWinsAndSavesTheLevel() {
		toLevelMap();
		startLevel(1);
		winWithOneShot();
		idle(2000);
		// With 29 shots left the win earns three stars.
		assertEquals(4, STATE);
		for (int i = 0; i < 3; i++) {
			assertTrue(BubbleMain.useKuang.getChild(i).isVisible());
		}
		assertTrue(BubbleMain.golds.size() == 1 || BubbleMain.goldsToReuse.size() == 1);
		assertFalse(BubbleMain.sounds[4].isPlaying());
		assertEquals("true", read("level", "0", "PASSINFO"));
		assertEquals("3", read("level", "0", "STAR"));

		// The three-second timer in goNext has fired by now and the map is back.
		idle(2500);
		assertEquals(1, STATE);
		// Three balls cleared and the rock dropped as a coin.
		assertEquals("50", read("level", "0", "HIGHTSOCRE"));
		assertFalse(BubbleMain.useKuang.getChild(0).isVisible());
		assertTrue(gateSmall[2].areOpen);
		assertFalse(gateSmall[3].areOpen);
	}

	@Test
	public void winningLevelTwentyOpensTheNextBigLevel() {
		toMenu();
		// Db id 18 is level 19, so gate 20, whose id is 19, opens.
		passed(18, 1);
		openLevelMap();
		GameInterface.setPaid(true);
		tap(gateSmall[20]);
		startLevel(20);
		winWithOneShot();
		idle(5000);
		assertEquals(1, STATE);
		assertEquals("1", read("biglevel", "2", "OPEN"));
		assertEquals(2, BubbleMain.bigLevel);
		assertTrue(gateSmall[1].areOpen);
		// In big level 2, gate 1 always opens, while gate 2 needs id 20, which is not passed.
		assertFalse(gateSmall[2].areOpen);
	}

	@Test
	public void theLastShotWithoutAWinLoses() {
		toLevelMap();
		startLevel(1);
		// One shot left that cannot win ends the level as lost.
		BubbleMain.popCount = 1;
		load(6);
		shoot(160, 100);
		idle(1000);
		assertEquals(6, STATE);
		assertTrue(allCell.isEmpty());
		assertTrue(BubbleMain.bulletsToReuse.size() >= 21);
		assertEquals("false", read("level", "0", "PASSINFO"));
		idle(3000);
		assertEquals(1, STATE);
		assertFalse(gateSmall[2].areOpen);
	}

	@Test
	public void everyTwentySecondsTheBoardComesDownARowAndPastTheBottomItLoses() {
		toLevelMap();
		startLevel(1);
		final Ball corner = cellAt(26, 13).getSprite();
		// The clock runs from the level's start, about 3 s ago.
		idle(16000);
		assertEquals(0, corner.getY(), 0);
		idle(2000);
		assertEquals(3, STATE);
		// One row lower means one lenght of 22 further down.
		assertEquals(22, corner.getY(), 0);
		assertEquals(11 * 19, allCell.size());
		// The new top row is empty and offset the other way from the row below it.
		assertNull(cellAt(39, 13).getSprite());
		assertTrue(cellAt(26, 35).getSprite() == corner);

		// A ball in row 17 makes the next lowering end the level as lost.
		for (final Cell cell : allCell) {
			if (cell.zy == 17 && cell.getSprite() == null) {
				cell.setSprite(BubbleMain.newBall(cell.getX() - 13, cell.getY() - 13, 0, 1));
				break;
			}
		}
		// Long enough for another twenty counted ticks.
		idle(21000);
		assertEquals(6, STATE);
		assertTrue(allCell.isEmpty());
	}

	@Test
	public void backWhilePlayingLeavesTheLevel() {
		toLevelMap();
		startLevel(1);
		shoot(160, 100);
		back();
		assertEquals(8, STATE);
		assertTrue(allCell.isEmpty());
		assertTrue(BubbleMain.runBall.isEmpty());
		assertNull(BubbleMain.shootUp);
		idle(1000);
		assertEquals(1, STATE);
		assertTrue(gateSmall[1].isVisible());
		assertFalse(BubbleMain.useKuang.isVisible());
	}

	@Test
	public void aSavedResultOutlivesARestart() {
		toLevelMap();
		startLevel(1);
		winWithOneShot();
		idle(5000);
		// Destroying the activity drops all its state, and the next start reads results from Db.
		controller.pause().stop().destroy();
		toLevelMap();
		assertTrue(gateSmall[2].areOpen);
		assertTrue(gateSmall[1].getChild(3).isVisible());

		// A worse win keeps the better stars and high score.
		startLevel(1);
		// Five shots left would give one star, but the stored three are kept; a score equal to the
		// saved 50 does not overwrite it, since only a higher one does.
		BubbleMain.popCount = 5;
		winWithOneShot();
		idle(5000);
		assertEquals("3", read("level", "0", "STAR"));
		assertEquals("50", read("level", "0", "HIGHTSOCRE"));
	}
}
