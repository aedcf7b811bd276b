package com.weltevio.jlyrics;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
