/**
 * Constantes de build que Gradle générerait ; sans Gradle, elles sont écrites ici.
 */
package fr.cyravel.activatewallet;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fr.cyravel.activatewallet";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Version du paramétrage embarqué (src/main/assets/parametrage.json).
  public static final int VERSION_PARAMETRAGE_ATTENDUE = 1;
}
