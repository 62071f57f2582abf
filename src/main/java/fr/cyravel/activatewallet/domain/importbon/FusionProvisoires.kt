package fr.cyravel.activatewallet.domain.importbon

import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule

/**
 * Plan de fusion des entités PROVISOIRES vers les entités officielles, rapprochées
 * par clé canonique de nom. Fonction pure : l'application du plan est l'affaire du
 * repository. Les provisoires sans correspondance officielle NE sont PAS fusionnés.
 */
object FusionProvisoires {

    /**
     * PROVISOIRE → OFFICIEL de même clé canonique de nom. Si deux officiels partagent
     * une clé, le dernier l'emporte.
     */
    fun planifier(centres: List<Centre>, formules: List<Formule>): PlanFusion {
        // Only official centres are indexed, so a provisional centre never becomes a merge target.
        val officielsParCle = centres.filter { !it.provisoire }.associateBy { it.cleNom }

        val deplacer = mutableMapOf<String, String>()
        val reaffecter = mutableMapOf<String, String>()
        val supprimer = mutableSetOf<String>()

        // Centre « effectif » de chaque formule après fusion.
        val effectifCentre = formules.associate { f ->
            val c = centres.firstOrNull { it.id == f.centreId }
            // An official centre, or a centreId matching no centre, leaves the formula on its own
            // centreId.
            val fusione = if (c?.provisoire == true) officielsParCle[c.cleNom] else null
            f.id to (fusione?.id ?: f.centreId)
        }

        // 1) Centres provisoires ayant un officiel de même clé → à supprimer.
        centres.filter { it.provisoire && officielsParCle[it.cleNom] != null }
            .forEach { supprimer += it.id }

        // Official formulas are never put in the plan. A duration of 0 or less never matches, so
        // such a formula can only be reassigned. The first matching official formula in list order
        // wins.
        formules.filter { it.provisoire }.forEach { f ->
            val centreCible = effectifCentre.getValue(f.id)
            // 2) Formule officielle de même durée dans le centre cible → déplacement des bons.
            val cible = formules.firstOrNull { g ->
                !g.provisoire && g.centreId == centreCible &&
                    f.dureeMinutes > 0 && g.dureeMinutes == f.dureeMinutes
            }
            // Moving the bons takes precedence, so a formula in deplacer is never also in
            // reaffecter.
            if (cible != null) {
                deplacer[f.id] = cible.id
            } else if (centreCible != f.centreId) {
                // 3) Sinon, formule rattachée au centre officiel.
                reaffecter[f.id] = centreCible
            }
        }
        return PlanFusion(deplacer, reaffecter, supprimer)
    }
}
