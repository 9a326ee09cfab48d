package zhkj.fu.bubblewar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static zhkj.fu.bubblewar.BubbleMain.amount;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PropsTest extends GameTest {
	@Test
	public void withNoPropsTheStoreStartsBillingThatIsRefused() {
		toLevelMap();
		startLevel(1);
		tap(BubbleMain.store);
		assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
		assertEquals(1, BubbleMain.shootUp.attrib);
		assertEquals(0, amount(2) + amount(3) + amount(4));
	}

	@Test
	public void aPaidPackLoadsTheNextOwnedPropInTurn() {
		toLevelMap();
		startLevel(1);
		GameInterface.setPaid(true);
		tap(BubbleMain.store);
		assertEquals("Payment succeeded", ShadowToast.getTextOfLatestToast());
		assertEquals(1, amount(2));
		assertEquals(1, amount(3));
		assertEquals(1, amount(4));
		final Ball ball = BubbleMain.shootUp;
		assertEquals(1, ball.attrib);
		tap(BubbleMain.store);
		assertEquals(2, ball.attrib);
		assertNotNull(ball.fir);
		tap(BubbleMain.store);
		assertEquals(3, ball.attrib);
		assertNull(ball.fir);
		tap(BubbleMain.store);
		assertEquals(4, ball.attrib);
		assertNotNull(ball.swirl);
		tap(BubbleMain.store);
		assertEquals(1, ball.attrib);
		assertNull(ball.swirl);
		// Without an axe the bomb is followed by the abyss.
		BubbleMain.addProp(3, -1);
		tap(BubbleMain.store);
		tap(BubbleMain.store);
		assertEquals(4, ball.attrib);

		// A spare swirl taken again sits where it is asked to.
		ball.freeSwirl();
		final Swirl swirl = Swirl.reuse(5, 7);
		assertEquals(5, swirl.getX(), 0);
		assertEquals(7, swirl.getY(), 0);
	}

	@Test
	public void firedPropsClearThePathTheBlastAndTheRow() {
		toLevelMap();
		startLevel(1);
		GameInterface.setPaid(true);
		tap(BubbleMain.store);

		// The abyss, straight up, clears all within 39 px of its path and leaves at the top.
		tap(BubbleMain.store);
		tap(BubbleMain.store);
		tap(BubbleMain.store);
		final Ball abyss = BubbleMain.shootUp;
		shoot(160, 100);
		idle(1500);
		for (final int[] xy : new int[][] { { 130, 13 }, { 156, 13 }, { 182, 13 }, { 143, 35 }, { 169, 35 }, { 195, 35 } }) {
			assertNull(cellAt(xy[0], xy[1]).getSprite());
		}
		assertNotNull(cellAt(104, 13).getSprite());
		assertNotNull(cellAt(117, 35).getSprite());
		assertFalse(abyss.isVisible());
		assertEquals(0, amount(4));

		// The bomb sticks at the top in column 5 and clears every ball within 52 px.
		tap(BubbleMain.store);
		shoot(160, 100);
		idle(1500);
		assertEquals(1, BubbleMain.boom.size() + BubbleMain.boomtoreuse.size());
		assertNull(cellAt(104, 13).getSprite());
		assertNull(cellAt(208, 13).getSprite());
		assertNull(cellAt(117, 35).getSprite());
		assertNotNull(cellAt(78, 13).getSprite());
		assertNotNull(cellAt(221, 35).getSprite());
		assertEquals(0, amount(2));

		// The axe clears its row; the balls below then hang, drop, and the level is won.
		tap(BubbleMain.store);
		assertEquals(3, BubbleMain.shootUp.attrib);
		shoot(160, 100);
		idle(1500);
		assertEquals(0, amount(3));
		assertEquals(4, BubbleMain.STATE);
	}
}
