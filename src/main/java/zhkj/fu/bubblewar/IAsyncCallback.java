package zhkj.fu.bubblewar;

/**
 * Implementations supply the work itself and a step to run once that work has finished.
 */
public abstract class IAsyncCallback {
	/**
	 * work to do.
	 */
	public abstract void workToDo();

	/**
	 * when work to do finished.
	 */
	public abstract void onComplete();
}
