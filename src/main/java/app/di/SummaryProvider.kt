/*
 * Implementations return the whole summary as one string on each call.
 */
package app.di

/** Gives the app's summary text (app.alerts.SummaryText builds it). */
interface SummaryProvider {
    fun getSummary(): String
}
