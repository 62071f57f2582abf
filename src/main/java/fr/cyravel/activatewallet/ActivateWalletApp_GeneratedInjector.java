package fr.cyravel.activatewallet;

public interface ActivateWalletApp_GeneratedInjector {
  /**
   * SingletonC implements this, so the application object is injected from the application-wide
   * component.
   */
  void injectActivateWalletApp(ActivateWalletApp activateWalletApp);
}
