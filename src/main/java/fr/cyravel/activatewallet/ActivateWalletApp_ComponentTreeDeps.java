package fr.cyravel.activatewallet;

/**
 * Empty marker class with no members, fields or behaviour.
 */
public final class ActivateWalletApp_ComponentTreeDeps {
}
