/*
 * Builds one bottom-bar item per Onglet entry, marking as selected the one equal to the current
 * tab. Each item's click navigates to its tab's route through the same back-stack options, so
 * switching tabs swaps stacks instead of piling up screens. Colours come from CouleursActivate,
 * and the icon and label are delegated per tab.
 */
package fr.cyravel.activatewallet.ui.navigation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import fr.cyravel.activatewallet.ui.theme.CouleursActivate

/**
 * Row content of the navigation bar: an instance is invoked from the bar's RowScope, as
 * `NavigationBar { NavigationBarContent(onglet, navController)(this) }`.
 */
internal class NavigationBarContent(
    private val ongletCourant: Onglet?,
    private val navController: NavHostController
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        Onglet.entries.forEach { onglet ->
            rowScope.NavigationBarItem(
                selected = onglet == ongletCourant,
                onClick = remember(navController, onglet) {
                    {
                        // Keeps a single copy of each tab on the back stack and restores its saved state
                        navController.navigate(onglet.route) {
                            // Clears everything above the graph's start destination before pushing
                            // the tab, so the stack holds the start destination plus at most the
                            // chosen tab.
                            popUpTo(navController.graph.findStartDestination().id) {
                                // Saves the state of the entries being popped so that a later
                                // restoreState can bring them back.
                                saveState = true
                            }
                            // Tapping the tab already on top does not push a second copy of it.
                            launchSingleTop = true
                            // Reopens the tab with any state saved when it was last popped, such
                            // as its inner screens.
                            restoreState = true
                        }
                    }
                },
                icon = { OngletIcon(onglet) },
                label = { OngletLabel(onglet) },
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = CouleursActivate.bleuNeon,
                    selectedTextColor = CouleursActivate.bleuNeon,
                    indicatorColor = CouleursActivate.bleuNeon.copy(alpha = 0.15f),
                    unselectedIconColor = CouleursActivate.texteDiscret,
                    unselectedTextColor = CouleursActivate.texteDiscret,
                )
            )
        }
    }
}
