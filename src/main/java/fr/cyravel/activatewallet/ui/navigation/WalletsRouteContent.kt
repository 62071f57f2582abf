/*
 * Shows the wallets screen and connects its three actions to a PDF document picker, a wallet
 * detail route and the expirations route. Each callback is remembered against the object it uses,
 * so the screen keeps stable lambdas.
 */
package fr.cyravel.activatewallet.ui.navigation

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import fr.cyravel.activatewallet.ui.wallets.WalletsScreen

internal class WalletsRouteContent(
    private val selecteurPdf: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val openPdfPicker = remember(selecteurPdf) {
            {
                // Filters the picker to the PDF MIME type. The chosen Uri, or null if the user
                // cancels, goes to the callback the launcher was registered with, not back here.
                selecteurPdf.launch(arrayOf("application/pdf"))
            }
        }

        val goToWallet = remember(navController) {
            { walletId: String ->
                navController.navigate("wallet/${Uri.encode(walletId)}")
            }
        }

        val goToExpirations = remember(navController) {
            {
                navController.navigate("expirations")
            }
        }

        WalletsScreen(
            onImporter = openPdfPicker,
            onOuvrirCentre = goToWallet,
            onOuvrirExpirations = goToExpirations
        )
    }
}
