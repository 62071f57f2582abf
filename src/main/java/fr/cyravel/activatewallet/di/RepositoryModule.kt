/*
 * Maps each domain interface to its data-layer implementation, so domain code depends only on the
 * interfaces. Every member is an abstract @Binds method: Dagger generates no factory for it and
 * simply delegates to the implementation's own provider. Any scope therefore comes from the
 * implementation class, not from this module. To swap an implementation, for tests for instance,
 * only its binding line needs to change.
 */
package fr.cyravel.activatewallet.di

import dagger.Binds
import dagger.Module

import fr.cyravel.activatewallet.data.parametrage.MiseAJourParametrageRepositoryImpl
import fr.cyravel.activatewallet.data.pdf.LecteurPdfAndroid
import fr.cyravel.activatewallet.data.preferences.ParametresRepositoryImpl
import fr.cyravel.activatewallet.data.repository.ImportRepositoryImpl
import fr.cyravel.activatewallet.data.repository.ParametrageRepositoryImpl
import fr.cyravel.activatewallet.data.repository.ReferentielRepositoryImpl
import fr.cyravel.activatewallet.data.repository.TicketRepositoryImpl
import fr.cyravel.activatewallet.data.sauvegarde.SauvegardeRepositoryImpl
import fr.cyravel.activatewallet.domain.Horloge
import fr.cyravel.activatewallet.domain.HorlogeSysteme
import fr.cyravel.activatewallet.domain.importbon.ImportRepository
import fr.cyravel.activatewallet.domain.importbon.LecteurBons
import fr.cyravel.activatewallet.domain.parametrage.MiseAJourParametrageRepository
import fr.cyravel.activatewallet.domain.repository.ParametrageRepository
import fr.cyravel.activatewallet.domain.repository.ParametresRepository
import fr.cyravel.activatewallet.domain.repository.ReferentielRepository
import fr.cyravel.activatewallet.domain.repository.TicketRepository
import fr.cyravel.activatewallet.domain.sauvegarde.SauvegardeRepository

/** Liaison des abstractions du domaine à leurs implémentations data. */
@Module
abstract class RepositoryModule {

    /**
     * Injecting TicketRepository yields a TicketRepositoryImpl. The parameter type names the class
     * Dagger must be able to build, and the return type names what callers inject.
     */
    @Binds
    abstract fun tickets(impl: TicketRepositoryImpl): TicketRepository

    /**
     * Each interface may be bound only once in the graph. A second binding for
     * ParametresRepository would make Dagger fail at build time.
     */
    @Binds
    abstract fun parametres(impl: ParametresRepositoryImpl): ParametresRepository

    @Binds
    abstract fun referentiel(impl: ReferentielRepositoryImpl): ReferentielRepository

    /**
     * ParametrageRepository and MiseAJourParametrageRepository are distinct interfaces with
     * distinct implementations, so injecting one never gives the other.
     */
    @Binds
    abstract fun parametrage(impl: ParametrageRepositoryImpl): ParametrageRepository

    @Binds
    abstract fun sauvegarde(impl: SauvegardeRepositoryImpl): SauvegardeRepository

    @Binds
    abstract fun miseAJourParametrage(impl: MiseAJourParametrageRepositoryImpl): MiseAJourParametrageRepository

    /**
     * Dagger ignores the method name importBons; only the parameter and return types define the
     * binding.
     */
    @Binds
    abstract fun importBons(impl: ImportRepositoryImpl): ImportRepository

    // Horloge du système rendue injectable.
    @Binds
    abstract fun horloge(impl: HorlogeSysteme): Horloge

    // Lecture des bons depuis des PDF (Android).
    @Binds
    abstract fun lecteurBons(impl: LecteurPdfAndroid): LecteurBons
}
