package di

import app.di.createKoinApplication
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/** Starts the app's one Koin application with this platform module and the shared app module. */
fun Module.declareSingleton(): KoinApplication = startKoin(createKoinApplication(this))
