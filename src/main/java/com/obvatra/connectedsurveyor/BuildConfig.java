package com.obvatra.connectedsurveyor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obvatra.connectedsurveyor.prod";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodArmv7";
  public static final int VERSION_CODE = 230;
  public static final String VERSION_NAME = "2.3.18";
  // Fields from product flavor: prodArmv7
  public static final String ENVIRONMENT = "PROD";
  public static final String FLAVOR_archi = "armv7";
  public static final String FLAVOR_env = "prod";
  public static final String MIN_ASMS_VERSION = "minLocalVersion=5.4.13";
  public static final String SERVER_URL = "http://ws.surveyservice.example/asms.web.ws/ConnectedSurveyorService?wsdl";
  public static final String SYNC_FOLDER = "";
}
