package fr.cyravel.activatewallet.ui.parametres

/** Issue d'une sauvegarde ou d'une restauration, affichée sous les boutons. */
sealed interface MessageSauvegarde {
    /** Vrai pour un échec, affiché dans la couleur d'erreur. */
    val erreur: Boolean get() = false

    /** Sauvegarde écrite avec [nombre] tickets. */
    data class Exporte(val nombre: Int) : MessageSauvegarde

    data class Restaure(val ajoutes: Int, val dejaPresents: Int) : MessageSauvegarde

    data object MotDePasseIncorrect : MessageSauvegarde {
        override val erreur get() = true
    }

    data object FichierInvalide : MessageSauvegarde {
        override val erreur get() = true
    }

    data object Echec : MessageSauvegarde {
        override val erreur get() = true
    }
}
