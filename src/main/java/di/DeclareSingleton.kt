/*
 * Stops any running Koin application first, because startKoin fails when one is already started.
 * It then starts an application that createKoinApplication builds from this module.
 */
package di

import app.di.createKoinApplication
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module

/**
 * Starts the app's one Koin application with this platform module and the shared app module. An
 * Application created again in the same process (the test host makes one for each test) replaces
 * the earlier one.
 */
fun Module.declareSingleton(): KoinApplication {
    stopKoin()
    return startKoin(createKoinApplication(this))
}
