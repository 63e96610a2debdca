/*
 * Builds Int64Value messages from a block: int64Value starts from an empty builder, while copy
 * starts from the receiver's value and leaves the receiver unchanged.
 */
package app.msp.models.shared

import com.google.protobuf.Int64Value

@kotlin.jvm.JvmName("-initializeint64Value")
public inline fun int64Value(block: Int64ValueKt.Dsl.() -> kotlin.Unit): Int64Value =
  Int64ValueKt.Dsl._create(Int64Value.newBuilder()).apply { block() }._build()

public inline fun Int64Value.copy(block: Int64ValueKt.Dsl.() -> kotlin.Unit): Int64Value =
  Int64ValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
