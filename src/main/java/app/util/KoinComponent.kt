package app.util

/** The app's name for Koin's component type: classes that resolve their dependencies from Koin. */
typealias KoinComponent = org.koin.core.component.KoinComponent
