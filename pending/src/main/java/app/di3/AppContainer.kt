/*
 * Wraps a Koin registry in a container that only the factory's create can build, and loads module
 * lists into it. When the registry logger reports it is at INFO, loading is timed and the
 * definition count and elapsed milliseconds are displayed; otherwise the modules load without
 * timing.
 */
package app.di3

import app.logging.LogLevel
import app.modules.Module
import app.util.ArrayUtils
import app.util.Timing

class AppContainer private constructor() {

    companion object ContainerFactory {
        fun create(): AppContainer = AppContainer()
    }

    val registry = Koin()

    /**
     * Never changed in this class, so every load passes true for allowOverride.
     */
    private var allowOverride = true

    fun clear() {
        registry.clear()
    }

    fun loadModules(definitions: List<Module>): AppContainer {
        if (registry.logger.isAt(LogLevel.INFO)) {
            val elapsedMs = Timing.measure { loadDefinitions(definitions) }
            // The count is read from the whole definition registry after loading, so it includes
            // definitions from earlier loads, not just this batch.
            val count = registry.definitionRegistry.count()
            val logger = registry.logger
            logger.display("loaded $count definitions - $elapsedMs ms")
        } else {
            loadDefinitions(definitions)
        }
        // Returning the container lets calls chain, e.g. create().withModules(a, b).
        return this
    }

    private fun loadDefinitions(definitions: List<Module>) {
        registry.loadModules(definitions = definitions, allowOverride = allowOverride)
    }

    fun withModules(vararg modules: Module): AppContainer {
        return loadModules(ArrayUtils.asList(modules))
    }
}
