package com.app.frogreward;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.frogreward";
  public static final String BUILD_TYPE = "release";
  public static final String API = "DprmiHt7aFKhzKMG6kn4U1cI3C9kkPGS";
  public static final String HEADERUSER = "CR2HVH1hfuZWAJLX1dv8kg==";
  public static final String HEADERPASS = "JYqBx+rL/4nYZmY52zq62ghYGjqbQCZI";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "1.7";
}
