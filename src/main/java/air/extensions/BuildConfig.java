package air.extensions;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
