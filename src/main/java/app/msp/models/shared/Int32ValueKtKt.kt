/*
 * Builds Int32Value messages from a block: int32Value starts from an empty builder, while copy
 * starts from the receiver's value and leaves the receiver unchanged.
 */
package app.msp.models.shared

import com.google.protobuf.Int32Value

@kotlin.jvm.JvmName("-initializeint32Value")
public inline fun int32Value(block: Int32ValueKt.Dsl.() -> kotlin.Unit): Int32Value =
  Int32ValueKt.Dsl._create(Int32Value.newBuilder()).apply { block() }._build()

public inline fun Int32Value.copy(block: Int32ValueKt.Dsl.() -> kotlin.Unit): Int32Value =
  Int32ValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
