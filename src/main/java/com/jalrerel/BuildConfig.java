package com.jalrerel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.healthera.jalrerel";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 283;
  public static final String VERSION_NAME = "13.2.1";
  public static final String TLS_PUBLIC_KEY = "sha256/i6uNygDr9AO4AkzDpiEx/tr2ufmIGgJT4LCN5q2qsY0=";
  public static final String TLS_UAT_PUBLIC_KEY = "sha256/gAvpA/MSDAnOySRRImOY26l712o8dZ4agAPvGcStKAg=";
  public static final String TLS_DEV_PUBLIC_KEY = "sha256/T9ynQKaW8A+WRZ/FHObYyaDJeS1W+fL7ygbescmTqu8=";
  public static final String DB_KEY = "YOUR_DB_KEY";
}
