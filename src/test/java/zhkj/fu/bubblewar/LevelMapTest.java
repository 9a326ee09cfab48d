/*
 * Drives the level map through taps, back presses and waits, then reads BubbleMain's shared static
 * state. It checks which gates are open or locked, which star, lock and digit children show, and
 * what a tap does on each kind of gate. An open gate starts play, a locked one does nothing, and
 * gate 5 goes through GameInterface billing first. Back on the map returns to the menu.
 */
package zhkj.fu.bubblewar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zhkj.fu.bubblewar.BubbleMain.gateSmall;

import cn.cmgame.billing.api.GameInterface;

import org.anddev.andengine.entity.IEntity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LevelMapTest extends GameTest {
	/** The icon's number shows these digits, left to right, and no more. */
	private static void assertDigits(final GateTouchPoints gate, final int... digits) {
		// Points attaches, in order: all stars, three red stars, the lock, the level number.
		final Number number = (Number) gate.getChild(5);
		// Slot 0 of number.number is never checked; digit i sits in slot i + 1. For gate 12, slots
		// 1 and 2 must show tiles 1 and 2.
		for (int i = 0; i < digits.length; i++) {
			assertTrue(number.number[i + 1].isVisible());
			assertEquals(digits[i], number.number[i + 1].getCurrentTileIndex());
		}
		// Only the first slot after the last digit is checked, and only when that slot exists. For
		// gate 7, slot 2 must be hidden.
		if (digits.length + 1 < number.number.length) {
			assertFalse(number.number[digits.length + 1].isVisible());
		}
	}

	@Test
	public void startGameShowsTheLevelMap() {
		toMenu();
		passed(0, 2);
		openLevelMap();
		assertFalse(BubbleMain.menu.isVisible());
		int backgrounds = 0;
		// Exactly one of the first four children of scene layer 0 may show, so the map has a
		// single background.
		final IEntity layer0 = BubbleMain.scene.getChild(0);
		for (int i = 0; i < 4; i++) {
			backgrounds += layer0.getChild(i).isVisible() ? 1 : 0;
		}
		assertEquals(1, backgrounds);
		assertEquals(1, BubbleMain.bigLevel);
		assertTrue(gateSmall[1].areOpen);
		assertTrue(gateSmall[2].areOpen);
		assertFalse(gateSmall[3].areOpen);
		// By the child order in assertDigits, gate 1 shows red star child 2 but not child 3. Gate
		// 3 shows its lock, child 4.
		assertTrue(gateSmall[1].getChild(2).isVisible());
		assertFalse(gateSmall[1].getChild(3).isVisible());
		assertTrue(gateSmall[3].getChild(4).isVisible());
		assertDigits(gateSmall[7], 7);
		assertDigits(gateSmall[12], 1, 2);
		assertDigits(gateSmall[20], 2, 0);
	}

	@Test
	public void tappingAnOpenLevelStartsIt() {
		toLevelMap();
		tap(gateSmall[1]);
		// STATE becomes 2 at once on the tap. The level number, the hidden gate and the built
		// cells are only checked after the 300 ms wait.
		assertEquals(2, BubbleMain.STATE);
		idle(300);
		assertEquals(1, BubbleMain.currentLevel);
		assertFalse(gateSmall[1].isVisible());
		assertTrue(BubbleMain.useKuang.isVisible());
		assertFalse(BubbleMain.allCell.isEmpty());
	}

	@Test
	public void levelFiveNeedsTheActivation() {
		toMenu();
		passed(3, 1);
		openLevelMap();
		// GameInterface starts unpaid, so the tap on gate 5 fails billing. The map stays in STATE
		// 1 with no cells.
		tap(gateSmall[5]);
		idle(300);
		assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
		assertEquals(1, BubbleMain.STATE);
		assertTrue(BubbleMain.allCell.isEmpty());

		// Once setPaid(true) is called, billing succeeds and marks index "001" activated. That
		// paid tap only activates, and STATE stays 1; the next tap starts the level.
		GameInterface.setPaid(true);
		tap(gateSmall[5]);
		assertEquals("Payment succeeded", ShadowToast.getTextOfLatestToast());
		assertTrue(GameInterface.getActivateFlag("001"));
		assertEquals(1, BubbleMain.STATE);
		tap(gateSmall[5]);
		assertEquals(2, BubbleMain.STATE);
	}

	@Test
	public void lockedLevelDoesNothing() {
		toLevelMap();
		// A gate that is not open ignores the tap. It stays visible and no cells are made.
		tap(gateSmall[3]);
		idle(300);
		assertEquals(1, BubbleMain.STATE);
		assertTrue(gateSmall[3].isVisible());
		assertTrue(BubbleMain.allCell.isEmpty());
	}

	@Test
	public void backOnTheMapReturnsToTheMenu() {
		toLevelMap();
		back();
		// After the 1500 ms wait, STATE -2 means the menu is back and the gates are hidden.
		idle(1500);
		assertEquals(-2, BubbleMain.STATE);
		assertTrue(BubbleMain.menu.isVisible());
		assertFalse(gateSmall[1].isVisible());
		// The menu takes taps again, so about leads on to STATE -3.
		tap(Menu.about);
		idle(1500);
		assertEquals(-3, BubbleMain.STATE);
	}
}
