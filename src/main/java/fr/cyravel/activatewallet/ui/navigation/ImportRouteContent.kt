/*
 * Shows the import screen and links both of its exits to the wallets tab. A successful import
 * shows its message in a long toast, then returns to wallets. A cancel returns to wallets without
 * a toast.
 */
package fr.cyravel.activatewallet.ui.navigation

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import fr.cyravel.activatewallet.ui.importbon.ImportScreen

internal class ImportRouteContent(
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Keyed on both context and controller, because the lambda captures both for the toast and
        // the pop.
        val handleImportDone: (String) -> Unit = remember(context, navController) {
            { message: String ->
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                // Non-inclusive pop removes every entry above the wallets route and leaves wallets
                // on top. If that route is not on the back stack, nothing is popped.
                navController.popBackStack(Onglet.WALLETS.route, inclusive = false)
            }
        }
        val handleCancel: () -> Unit = remember(navController) {
            {
                navController.popBackStack(Onglet.WALLETS.route, inclusive = false)
            }
        }

        ImportScreen(
            onImportDone = handleImportDone,
            onCancel = handleCancel
        )
    }
}
