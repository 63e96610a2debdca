/*
 * Builds this package's UInt64Value messages through the Dsl wrapper, running the block on a
 * builder before building it.
 */
package app.msp.models.shared

@kotlin.jvm.JvmName("-initializeuInt64Value")
public inline fun uInt64Value(block: app.msp.models.shared.UInt64ValueKt.Dsl.() -> kotlin.Unit): app.msp.models.shared.UInt64Value =
  app.msp.models.shared.UInt64ValueKt.Dsl._create(app.msp.models.shared.UInt64Value.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder, so untouched fields keep the receiver's values while the receiver itself
 * stays unchanged.
 */
@kotlin.jvm.JvmSynthetic
public inline fun app.msp.models.shared.UInt64Value.copy(block: app.msp.models.shared.UInt64ValueKt.Dsl.() -> kotlin.Unit): app.msp.models.shared.UInt64Value =
  app.msp.models.shared.UInt64ValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
