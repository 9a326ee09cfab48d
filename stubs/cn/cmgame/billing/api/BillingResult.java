// Stand-in for the China Mobile game billing SDK: no payment is ever made.
package cn.cmgame.billing.api;

/** Result codes that doBilling reports to its callback. */
public class BillingResult {
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
}
