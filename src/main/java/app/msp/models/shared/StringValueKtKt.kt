/*
 * Builds StringValue messages from a block: stringValue starts from an empty builder, while copy
 * starts from the receiver's text and leaves the receiver unchanged.
 */
package app.msp.models.shared

import com.google.protobuf.StringValue

@kotlin.jvm.JvmName("-initializestringValue")
public inline fun stringValue(block: StringValueKt.Dsl.() -> kotlin.Unit): StringValue =
  StringValueKt.Dsl._create(StringValue.newBuilder()).apply { block() }._build()

public inline fun StringValue.copy(block: StringValueKt.Dsl.() -> kotlin.Unit): StringValue =
  StringValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
