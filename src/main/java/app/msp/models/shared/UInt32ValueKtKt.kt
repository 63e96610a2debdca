/*
 * Builds UInt32Value messages through the Dsl wrapper. Both functions run the block on a builder
 * and then build it.
 */
package app.msp.models.shared

@kotlin.jvm.JvmName("-initializeuInt32Value")
public inline fun uInt32Value(block: app.msp.models.shared.UInt32ValueKt.Dsl.() -> kotlin.Unit): com.google.protobuf.UInt32Value =
  app.msp.models.shared.UInt32ValueKt.Dsl._create(com.google.protobuf.UInt32Value.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder, so fields the block leaves alone keep this message's values.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.google.protobuf.UInt32Value.copy(block: app.msp.models.shared.UInt32ValueKt.Dsl.() -> kotlin.Unit): com.google.protobuf.UInt32Value =
  app.msp.models.shared.UInt32ValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
