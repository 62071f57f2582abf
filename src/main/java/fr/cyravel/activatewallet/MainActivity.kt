/*
 * Builds the whole Compose UI in one activity: a bottom bar of tabs over a NavHost whose routes
 * cover the tab screens, the per-id detail screens, expirations and import. A PDF chosen in the
 * system document picker is handed to the injected ImportEntrant, and the app then navigates to
 * the import route. Detail routes take one path argument, filled by the ouvrir extension so that
 * any identifier stays within a single segment.
 */
package fr.cyravel.activatewallet

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import fr.cyravel.activatewallet.ui.expirations.ExpirationsScreen
import fr.cyravel.activatewallet.ui.fiche.FicheCentreScreen
import fr.cyravel.activatewallet.ui.fiche.FicheFormuleScreen
import fr.cyravel.activatewallet.ui.importbon.ImportEntrant
import fr.cyravel.activatewallet.ui.navigation.HistoriqueRouteContent
import fr.cyravel.activatewallet.ui.navigation.ImportRouteContent
import fr.cyravel.activatewallet.ui.navigation.NavigationBarContent
import fr.cyravel.activatewallet.ui.navigation.Onglet
import fr.cyravel.activatewallet.ui.navigation.TicketRouteContent
import fr.cyravel.activatewallet.ui.navigation.WalletsRouteContent
import fr.cyravel.activatewallet.ui.parametres.ParametresScreen
import fr.cyravel.activatewallet.ui.theme.ActivateWalletTheme
import fr.cyravel.activatewallet.ui.wallet.WalletScreen
import javax.inject.Inject

/**
 * Activité unique : la barre des onglets et le graphe de navigation de tous les écrans.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Set by Hilt's injection during super.onCreate, so it is ready before setContent runs;
     * reading it earlier would throw UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var importEntrant: ImportEntrant

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ActivateWalletTheme {
                val navController = rememberNavController()
                // Le PDF choisi attend dans ImportEntrant, que l'écran d'import consomme.
                val selecteurPdf = rememberLauncherForActivityResult(
                    ActivityResultContracts.OpenDocument(),
                ) { uri ->
                    if (uri != null) {
                        // A null uri means the picker was closed without a choice, so nothing is
                        // stored and no navigation happens.
                        importEntrant.proposer(uri.toString())
                        navController.navigate("import")
                    }
                }
                // Observing the back stack as state recomposes the bar whenever the destination
                // changes.
                val entree by navController.currentBackStackEntryAsState()
                // The destination route is the pattern, not the filled path, so a detail screen
                // such as wallet/{centreId} matches no tab and ongletCourant is null.
                val ongletCourant = Onglet.entries.firstOrNull { it.route == entree?.destination?.route }
                Scaffold(
                    bottomBar = { NavigationBar { NavigationBarContent(ongletCourant, navController)(this) } },
                ) { marges ->
                    NavHost(
                        navController = navController,
                        startDestination = Onglet.WALLETS.route,
                        modifier = Modifier.padding(marges),
                    ) {
                        // The tab helpers return a function that is called with the animated
                        // content scope and the back stack entry; the wallets one also receives
                        // the PDF launcher so it can open the picker.
                        composable(Onglet.WALLETS.route) { WalletsRouteContent(selecteurPdf, navController)(this, it) }
                        composable(Onglet.HISTORIQUE.route) { HistoriqueRouteContent(navController)(this, it) }
                        composable(Onglet.PARAMETRES.route) { ParametresScreen() }
                        // Each detail screen gets back and open callbacks; opening goes through
                        // ouvrir, so the new screen is pushed on top of this one and onRetour pops
                        // back to it.
                        composable("wallet/{centreId}") {
                            WalletScreen(
                                onRetour = { navController.popBackStack() },
                                onOuvrirTicket = { id -> navController.ouvrir("ticket", id) },
                                onOuvrirFicheCentre = { id -> navController.ouvrir("centre", id) },
                                onOuvrirFormule = { id -> navController.ouvrir("formule", id) },
                            )
                        }
                        // This route is reached from the wallet and formule screens through
                        // ouvrir, so an id such as a/b arrives encoded as a%2Fb and still fills
                        // the one segment.
                        composable("ticket/{ticketId}") { TicketRouteContent(navController)(this, it) }
                        composable("centre/{centreId}") {
                            FicheCentreScreen(
                                onRetour = { navController.popBackStack() },
                                onOuvrirFormule = { id -> navController.ouvrir("formule", id) },
                            )
                        }
                        composable("formule/{formuleId}") {
                            FicheFormuleScreen(
                                onRetour = { navController.popBackStack() },
                                onOuvrirTicket = { id -> navController.ouvrir("ticket", id) },
                            )
                        }
                        composable("expirations") { ExpirationsScreen(onRetour = { navController.popBackStack() }) }
                        composable("import") { ImportRouteContent(this@MainActivity, navController)(this, it) }
                    }
                }
            }
        }
    }
}

/** Ouvre l'écran [route] d'un identifiant, encodé pour rester dans un seul segment. */
private fun NavHostController.ouvrir(route: String, id: String) = navigate("$route/${Uri.encode(id)}")
