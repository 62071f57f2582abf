/*
 * Exposes the stored centres and formules as flows of domain models. Each observer maps every list
 * emitted by its DAO through versDomaine, so the repository emits again whenever the DAO flow
 * does.
 */
package fr.cyravel.activatewallet.data.repository

import fr.cyravel.activatewallet.data.db.CentreDao
import fr.cyravel.activatewallet.data.db.FormuleDao
import fr.cyravel.activatewallet.data.db.versDomaine
import fr.cyravel.activatewallet.domain.model.Centre
import fr.cyravel.activatewallet.domain.model.Formule
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Référentiel lu dans Room : centres et formules convertis en modèles du domaine. */
@Singleton
class ReferentielRepositoryImpl @Inject constructor(
    private val centreDao: CentreDao,
    private val formuleDao: FormuleDao,
) : ReferentielRepository {

    /**
     * Conversion runs on each emission, element by element; an empty list from the DAO gives an
     * empty list of centres.
     */
    override fun observerCentres(): Flow<List<Centre>> =
        centreDao.observerTous().map { liste -> liste.map { it.versDomaine() } }

    /**
     * Same mapping as for centres, applied to the formule list, with the same empty-list
     * behaviour.
     */
    override fun observerFormules(): Flow<List<Formule>> =
        formuleDao.observerToutes().map { liste -> liste.map { it.versDomaine() } }
}
