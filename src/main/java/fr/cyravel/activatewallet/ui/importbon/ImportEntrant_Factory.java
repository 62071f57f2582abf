/*
 * Dagger factory for ImportEntrant, which needs no dependencies: each get() builds a new object
 * through newInstance, and create() hands out one shared factory.
 */
package fr.cyravel.activatewallet.ui.importbon;

import dagger.internal.Factory;

public final class ImportEntrant_Factory implements Factory<ImportEntrant> {
  @Override
  public ImportEntrant get() {
    return newInstance();
  }

  public static ImportEntrant_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImportEntrant newInstance() {
    return new ImportEntrant();
  }

  private static final class InstanceHolder {
    static final ImportEntrant_Factory INSTANCE = new ImportEntrant_Factory();
  }
}
