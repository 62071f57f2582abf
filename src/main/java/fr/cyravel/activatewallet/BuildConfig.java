/**
 * Constantes de build que Gradle générerait ; sans Gradle, elles sont écrites ici.
 */
package fr.cyravel.activatewallet;

public final class BuildConfig {
  public static final String VERSION_NAME = "1.0.0";
  // Version du paramétrage embarqué (src/main/assets/parametrage.json).
  public static final int VERSION_PARAMETRAGE_ATTENDUE = 1;
}
