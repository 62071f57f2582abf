/*
 * Shows the history screen and turns a ticket selection into navigation to that ticket's route.
 * The navigation lambda is remembered per controller, so the screen receives the same callback
 * across recompositions.
 */
package fr.cyravel.activatewallet.ui.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import fr.cyravel.activatewallet.ui.historique.HistoriqueScreen

internal class HistoriqueRouteContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        HistoriqueScreen(
            onOuvrirTicket = remember(navController) {
                { ticketId: String ->
                    navController.navigate("ticket/${Uri.encode(ticketId)}")
                }
            }
        )
    }
}
