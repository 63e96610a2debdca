package app.di

/**
 * The running app's version name, which [app.portfolio2.AppPreferences.migrate] records.
 */
class VersionInfo(val version: String)
