package zhkj.fu.bubblewar;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
