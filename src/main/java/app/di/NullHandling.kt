/*
 * Plain constants with no fields; only the caller interprets them.
 */
package app.di

/**
 * What [Money.multiply] does with a missing (or, for NoOpIfNullOrZero, zero) operand.
 */
enum class NullHandling {
    NoOpIfNull,
    NoOpIfNullOrZero,
    TreatAsZeroIfNull
}
