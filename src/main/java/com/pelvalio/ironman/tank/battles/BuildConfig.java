package com.pelvalio.ironman.tank.battles;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
