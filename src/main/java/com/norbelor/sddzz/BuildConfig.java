package com.norbelor.sddzz;

public final class BuildConfig {

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.norbelor.streetgangbattle.gp";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "admob";

  public static final int VERSION_CODE = 11;

  public static final String VERSION_NAME = "4.5.29.1";
}
