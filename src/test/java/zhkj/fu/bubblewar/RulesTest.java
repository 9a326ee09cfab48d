package zhkj.fu.bubblewar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

/** The rules under a shot, on small boards laid out by hand. */
public class RulesTest extends GameTest {
	@Before
	public void startGame() {
		start();
	}

	/** A cell at column c, row r, holding a ball of this colour and attrib (none when attrib is null). */
	private static Cell cell(final int c, final int r, final int color, final Integer attrib) {
		final int x = (c + 1) * 26 + r % 2 * 13;
		final int y = r * 22 + 13;
		final Cell cell = BubbleMain.createCell(x, y, c, r);
		if (attrib != null) {
			cell.setSprite(BubbleMain.newBall(x - 13, y - 13, color, attrib));
		}
		return cell;
	}

	@Test
	public void groupJoinsOneColourThroughNeighbouringCells() {
		final Cell a = cell(0, 0, 0, 1);
		final Cell b = cell(1, 0, 0, 1);
		final Cell other = cell(2, 0, 1, 1);
		final Cell beyond = cell(3, 0, 0, 1);
		final Cell below = cell(0, 1, 0, 1);
		final Cell point = cell(1, 1, 0, 0);
		final ArrayList<Cell> group = BubbleMain.group(a);
		assertEquals(3, group.size());
		assertTrue(group.contains(b));
		assertTrue(group.contains(below));
		assertFalse(group.contains(other));
		assertFalse(group.contains(beyond));
		assertFalse(group.contains(point));
	}

	@Test
	public void clearingTakesThreeOrMoreAndHitsEachStoneNextToThemOnce() {
		final Cell a = cell(0, 0, 0, 1);
		final Cell b = cell(1, 0, 0, 1);
		final Cell rock = cell(2, 0, 0, -2);
		final Cell farRock = cell(3, 0, 0, -2);
		final Cell metal = cell(1, 1, 0, -1);
		final Ball metalBall = metal.getSprite();
		rock.getSprite().life = 1;
		metalBall.life = 1;
		BubbleMain.comboCount = 1;
		BubbleMain.clear(a);
		assertEquals(0, BubbleMain.comboCount);
		assertTrue(a.getSprite() != null && b.getSprite() != null);

		// A third ball joins a and b; the metal stone touches both it and b.
		final Cell c = cell(0, 1, 0, 1);
		BubbleMain.clear(a);
		assertNull(a.getSprite());
		assertNull(b.getSprite());
		assertNull(c.getSprite());
		// The rock at 0 leaves its cell; the metal stone at 0 stays for Ball to turn into a point.
		assertNull(rock.getSprite());
		assertSame(metalBall, metal.getSprite());
		assertEquals(0, metalBall.life);
		assertEquals(2, farRock.getSprite().life);
		assertEquals(1, BubbleMain.comboCount);
	}

	@Test
	public void ballsNotJoinedToTheTopDrop() {
		final Cell top = cell(0, 0, 0, 1);
		final Cell held = cell(0, 1, 1, 1);
		final Cell loose = cell(5, 2, 2, 1);
		final Cell looseToo = cell(5, 3, 3, 1);
		BubbleMain.checkGk();
		assertTrue(top.getSprite() != null && held.getSprite() != null);
		assertNull(loose.getSprite());
		assertNull(looseToo.getSprite());

		// After the clock has lowered the board once, rows 0 and 1 both hold it up.
		BubbleMain.topRow = 1;
		top.setSprite(null);
		BubbleMain.checkGk();
		assertTrue(held.getSprite() != null);
	}
}
