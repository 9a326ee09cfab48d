/*
 * Drives the main menu through taps and activity restarts. It covers the start-up state with music
 * playing and the about and help pages with their shared back button. It also covers the sound and
 * music toggles, which must survive destroying and restarting the activity, and the shop row that
 * a restart puts back. The more-games and exit paths end in GameInterface's toast and dialog, and
 * a confirmed exit kills the process.
 */
package zhkj.fu.bubblewar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Process;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends GameTest {
	@Test
	public void gameStartsWithIdleMenuAndMusic() {
		toMenu();
		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertTrue(Menu.gameStart.isVisible());
		assertTrue(BubbleMain.music.isPlaying());
	}

	@Test
	public void aboutOpensAndBackReturns() {
		toMenu();
		tap(Menu.about);
		idle(1500);
		// About is STATE -3. The 1500 ms wait lets the page finish showing before its visibility
		// is read.
		assertEquals(-3, BubbleMain.STATE);
		assertTrue(Menu.gameInfo.isVisible());
		tap(Menu.backMenu);
		idle(1500);
		assertEquals(-2, BubbleMain.STATE);
		assertFalse(Menu.gameInfo.isVisible());
		assertTrue(Menu.about.isVisible());

		// A tap while the buttons still slide back in is not taken, and they come to rest in place.
		final float x = Menu.about.getX();
		tap(Menu.about);
		idle(1500);
		tap(Menu.backMenu);
		// Only 700 ms pass after back, against the 1500 ms used to settle elsewhere. The next tap
		// therefore lands mid-slide, and STATE must stay -2 with the button back at x.
		idle(700);
		tap(Menu.about);
		idle(1500);
		assertEquals(-2, BubbleMain.STATE);
		assertEquals(x, Menu.about.getX(), 0);
	}

	@Test
	public void helpOpensAndBackReturns() {
		toMenu();
		tap(Menu.gameHelp);
		idle(1500);
		// Help is STATE -1, distinct from about's -3.
		assertEquals(-1, BubbleMain.STATE);
		assertTrue(Menu.gameHelpInfo.isVisible());
		tap(Menu.backMenu);
		idle(1500);
		assertEquals(-2, BubbleMain.STATE);
		assertFalse(Menu.gameHelpInfo.isVisible());
	}

	@Test
	public void theStartPutsBackAMissingShopRow() {
		toMenu();
		// Deletes row "3" of the shop table. The activity is then destroyed and started again, and
		// amount(3) reads 0 only if the start recreated that row.
		BubbleMain.db.delete(new String[] { "3" });
		controller.pause().stop().destroy();
		toMenu();
		assertEquals(0, BubbleMain.amount(3));
	}

	@Test
	public void togglesFlipAndOutliveARestart() {
		toMenu();
		tap(Menu.soundBtn);
		tap(Menu.musicBtn);
		idle(500);
		assertFalse(BubbleMain.soundOptions);
		assertFalse(BubbleMain.musicOptions);
		// With both toggles off, tile 2 is sound's off frame and tile 3 is music's. Music playback
		// is paused as well.
		assertEquals(2, Menu.soundBtn.getCurrentTileIndex());
		assertEquals(3, Menu.musicBtn.getCurrentTileIndex());
		assertFalse(BubbleMain.music.isPlaying());
		// The activity is destroyed and restarted, and the same flags, frames and paused music
		// must come back.
		controller.pause().stop().destroy();

		toMenu();
		assertFalse(BubbleMain.soundOptions);
		assertFalse(BubbleMain.musicOptions);
		assertEquals(2, Menu.soundBtn.getCurrentTileIndex());
		assertEquals(3, Menu.musicBtn.getCurrentTileIndex());
		assertFalse(BubbleMain.music.isPlaying());
		tap(Menu.soundBtn);
		idle(500);
		assertTrue(BubbleMain.soundOptions);
		// Turning sound on again shows tile 0.
		assertEquals(0, Menu.soundBtn.getCurrentTileIndex());
	}

	@Test
	public void moreGamesAndExit() {
		toMenu();
		tap(Menu.moregame);
		// GameInterface.viewMoreGames shows this toast text.
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
		tap(Menu.exitgame);
		idle(500);
		// The dialog's negative button calls onCancelExit, which shows that name as a toast. The
		// process must still be alive.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertEquals("onCancelExit", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		tap(Menu.exitgame);
		idle(500);
		// The positive button confirms the exit, after which Robolectric records the process as
		// killed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
