/*
 * Builds BoolValue messages from a block: boolValue starts from an empty builder, while copy
 * starts from the receiver's fields and leaves the receiver unchanged.
 */
package app.msp.models.shared

import com.google.protobuf.BoolValue

@kotlin.jvm.JvmName("-initializeboolValue")
public inline fun boolValue(block: BoolValueKt.Dsl.() -> kotlin.Unit): BoolValue =
  BoolValueKt.Dsl._create(BoolValue.newBuilder()).apply { block() }._build()

public inline fun BoolValue.copy(block: BoolValueKt.Dsl.() -> kotlin.Unit): BoolValue =
  BoolValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
