package fr.cyravel.activatewallet.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import fr.cyravel.activatewallet.ui.ticket.TicketScreen

internal class TicketRouteContent(
    private val navController: NavHostController
) : @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) {
    @Composable
    override fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        TicketScreen(
            onBack = remember(navController) {
                {
                    // Returns to whichever screen opened the ticket, which can be the history list
                    // or another caller.
                    navController.popBackStack()
                }
            }
        )
    }
}
