package fr.cyravel.activatewallet.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

/** Dispatcher injecté pour les travaux d'I/O. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
