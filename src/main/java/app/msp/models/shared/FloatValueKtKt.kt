/*
 * Builds FloatValue messages from a block: floatValue starts from an empty builder, while copy
 * starts from the receiver's value and leaves the receiver unchanged.
 */
package app.msp.models.shared

import com.google.protobuf.FloatValue

@kotlin.jvm.JvmName("-initializefloatValue")
public inline fun floatValue(block: FloatValueKt.Dsl.() -> kotlin.Unit): FloatValue =
  FloatValueKt.Dsl._create(FloatValue.newBuilder()).apply { block() }._build()

public inline fun FloatValue.copy(block: FloatValueKt.Dsl.() -> kotlin.Unit): FloatValue =
  FloatValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
