/*
 * Declares the method a component uses to inject MainActivity.
 */
package fr.cyravel.activatewallet;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
