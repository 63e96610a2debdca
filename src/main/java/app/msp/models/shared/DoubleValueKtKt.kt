/*
 * Builds DoubleValue messages from a block: doubleValue starts from an empty builder, while copy
 * starts from the receiver's value and leaves the receiver unchanged.
 */
package app.msp.models.shared

import com.google.protobuf.DoubleValue

@kotlin.jvm.JvmName("-initializedoubleValue")
public inline fun doubleValue(block: DoubleValueKt.Dsl.() -> kotlin.Unit): DoubleValue =
  DoubleValueKt.Dsl._create(DoubleValue.newBuilder()).apply { block() }._build()

public inline fun DoubleValue.copy(block: DoubleValueKt.Dsl.() -> kotlin.Unit): DoubleValue =
  DoubleValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
