/*
 * Declares the typed DataStore keys for the user settings. The repository writes values under
 * these keys and versParametres reads them back, so changing a key's string makes the value stored
 * under the old string unreachable.
 */
package fr.cyravel.activatewallet.data.preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** Clés de préférences centralisées. Préférence pure : aucun identifiant de bon. */
object ClesParametres {
    val PURGE_AUTO_ACTIVE = booleanPreferencesKey("purge_auto_active")
    val PURGE_AUTO_DELAI_JOURS = intPreferencesKey("purge_auto_delai_jours")
    val ALERTE_EXPIRATION_MOIS = intPreferencesKey("alerte_expiration_mois")
    /**
     * Holds the name of a UniteAffichage constant as text, so renaming a constant makes its stored
     * value decode to the default unit.
     */
    val UNITE_AFFICHAGE = stringPreferencesKey("unite_affichage")
    val MASQUER_CENTRES_VIDES = booleanPreferencesKey("masquer_centres_vides")
    val BLOQUER_CAPTURES = booleanPreferencesKey("bloquer_captures")
    /** Epoch-ms de la dernière vérification du paramétrage. */
    val DERNIERE_VERIFICATION = longPreferencesKey("derniere_verification_parametrage")
}
