/*
 * Supplies the app-wide Dagger dependencies: one Room database built from the application context
 * under AppDatabase.NOM, the four DAOs taken from it, a Preferences DataStore stored in a file
 * named "parametres", the IO dispatcher and an application-long coroutine scope on
 * Dispatchers.Default. The database and the DataStore are singletons, so every consumer shares one
 * instance of each.
 */
package fr.cyravel.activatewallet.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import fr.cyravel.activatewallet.data.db.AppDatabase
import fr.cyravel.activatewallet.data.db.CentreDao
import fr.cyravel.activatewallet.data.db.CodeConnuDao
import fr.cyravel.activatewallet.data.db.FormuleDao
import fr.cyravel.activatewallet.data.db.TicketDao

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Dépendances applicatives globales (base locale, préférences, dispatchers). */
@Module
object AppModule {

    /**
     * Scoped as a singleton so each DAO provider below receives the same database instance.
     */
    @Provides
    @Singleton
    fun database(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NOM)
            .build()

    /**
     * Unscoped, so each injection calls centreDao() again on the shared singleton database.
     */
    @Provides
    fun centreDao(db: AppDatabase): CentreDao = db.centreDao()

    @Provides
    fun formuleDao(db: AppDatabase): FormuleDao = db.formuleDao()

    @Provides
    fun ticketDao(db: AppDatabase): TicketDao = db.ticketDao()

    @Provides
    fun codeConnuDao(db: AppDatabase): CodeConnuDao = db.codeConnuDao()

    /**
     * The singleton scope matters here: DataStore allows only one active instance per file in a
     * process, so a second DataStore on "parametres" would conflict.
     */
    @Provides
    @Singleton
    fun dataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            produceFile = { context.preferencesDataStoreFile("parametres") },
        )

    /**
     * Dispatchers.IO is already a process-wide shared pool, so no scope is needed.
     */
    @Provides
    fun io(): CoroutineDispatcher = Dispatchers.IO

    /** Portée de coroutine vivant aussi longtemps que l'application.
     *  SupervisorJob : l'échec d'une tâche n'annule pas les autres. */
    @Provides
    @Singleton
    fun applicationScope(): CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
