// Stand-in for the China Mobile game billing SDK: no payment is ever made.
package cn.cmgame.billing.api;

import java.util.HashSet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Answers unpaid: nothing is activated and every billing fails. Only a test's own call to
 * setPaid(true) makes billing succeed; then the billing index counts as activated.
 */
public class GameInterface {
	private static boolean sPaid;
	private static final HashSet<String> sActivated = new HashSet<String>();

	/** For tests only: true lets billing succeed; either way it forgets what was activated. */
	public static void setPaid(final boolean pPaid) {
		sPaid = pPaid;
		sActivated.clear();
	}

	public static boolean getActivateFlag(final String pBillingIndex) {
		return sPaid && sActivated.contains(pBillingIndex);
	}

	public static void doBilling(final Context pContext, final boolean pUseSms, final boolean pRepeated, final String pBillingIndex, final String pCpParam, final IPayCallback pCallback) {
		if (sPaid) {
			sActivated.add(pBillingIndex);
			pCallback.onResult(BillingResult.SUCCESS, pBillingIndex, null);
		} else {
			pCallback.onResult(BillingResult.FAILED, pBillingIndex, null);
		}
	}

	public static void exit(final Context pContext, final GameExitCallback pCallback) {
		new AlertDialog.Builder(pContext).setMessage("Exit?")
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface pDialog, final int pWhich) {
						pCallback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface pDialog, final int pWhich) {
						pCallback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(final Context pContext) {
		Toast.makeText(pContext, "More games", Toast.LENGTH_SHORT).show();
	}

	public interface IPayCallback {
		void onResult(int pResultCode, String pBillingIndex, Object pObject);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}
}
