/*
 * Shows a single ticket's screen and gives it a back action that pops the current back-stack
 * entry, remembered per controller.
 */
package fr.cyravel.activatewallet.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import fr.cyravel.activatewallet.ui.ticket.TicketScreen

internal class TicketRouteContent(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        TicketScreen(
            onRetour = remember(navController) {
                {
                    // Returns to whichever entry opened the ticket, such as the history list.
                    navController.popBackStack()
                }
            }
        )
    }
}
