package fr.cyravel.activatewallet.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

/** Portée de coroutine vivant aussi longtemps que l'application. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ApplicationScope
