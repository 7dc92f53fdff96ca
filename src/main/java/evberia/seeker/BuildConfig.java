package evberia.seeker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "evberia.seeker";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "evberia";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "8.8";
  // Fields from build type: production
  public static final String BASE_URL = "https://admin.service.example/";
  public static final int BUILD_ENVIRONMENT = 3;
  public static final String COVID_BASE_URL = "https://covid-19.service.example/";
  public static final String COVID_KEY = "YOUR_COVID_KEY";
  public static final String COVID_WEB_ASSESSMENT = "https://assessment.service.example?";
}
