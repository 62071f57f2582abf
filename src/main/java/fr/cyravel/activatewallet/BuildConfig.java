/**
 * Automatically generated file. DO NOT MODIFY
 */
package fr.cyravel.activatewallet;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fr.cyravel.activatewallet";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from default config.
  public static final int VERSION_PARAMETRAGE_ATTENDUE = 1;
}
