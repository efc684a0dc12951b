package com.lanrodex.xqjoylib;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lanrodex.xqjoylib";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "combineAll_ch_resCh_moke";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR_all_res = "all_ch_res";
  public static final String FLAVOR_channel = "combine";
  public static final String FLAVOR_moke = "ch_moke";
}
