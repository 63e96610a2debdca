/*
 * Builds Timestamp messages from a block: timestamp starts from an empty builder, while copy
 * starts from the receiver's seconds and nanos and leaves the receiver unchanged.
 */
package app.msp.models.shared

import com.google.protobuf.Timestamp

@kotlin.jvm.JvmName("-initializetimestamp")
public inline fun timestamp(block: TimestampKt.Dsl.() -> kotlin.Unit): Timestamp =
  TimestampKt.Dsl._create(Timestamp.newBuilder()).apply { block() }._build()

public inline fun Timestamp.copy(block: TimestampKt.Dsl.() -> kotlin.Unit): Timestamp =
  TimestampKt.Dsl._create(this.toBuilder()).apply { block() }._build()
