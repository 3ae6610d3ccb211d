package lzy.com.taofanfan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "lzy.com.taofanfan";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.0.1";
  // Fields from build type: debug
  public static final String BaseUrl = "http://203.0.113.10:8099/taofanfan-api/";
}
