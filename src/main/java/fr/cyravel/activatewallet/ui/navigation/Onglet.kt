package fr.cyravel.activatewallet.ui.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import fr.cyravel.activatewallet.R

/** Onglets de la barre du bas, dans leur ordre d'affichage. */
enum class Onglet(val route: String, @DrawableRes val icone: Int, @StringRes val libelle: Int) {
    WALLETS("wallets", R.drawable.ic_onglet_wallet, R.string.onglet_wallets),
    HISTORIQUE("historique", R.drawable.ic_onglet_historique, R.string.onglet_historique),
    PARAMETRES("parametres", R.drawable.ic_onglet_parametres, R.string.onglet_parametres),
}

/** Icône d'un onglet ; le libellé affiché à côté suffit à le décrire. */
@Composable
fun OngletIcon(onglet: Onglet) {
    Icon(painterResource(onglet.icone), contentDescription = null)
}

/** Libellé d'un onglet. */
@Composable
fun OngletLabel(onglet: Onglet) {
    Text(stringResource(onglet.libelle))
}
