/*
 * Builds BytesValue messages from a block: bytesValue starts empty, while copy starts from the
 * receiver's bytes and returns a new message, leaving the receiver unchanged.
 */
package app.msp.models.shared

import com.google.protobuf.BytesValue

@kotlin.jvm.JvmName("-initializebytesValue")
public inline fun bytesValue(block: BytesValueKt.Dsl.() -> kotlin.Unit): BytesValue =
  BytesValueKt.Dsl._create(BytesValue.newBuilder()).apply { block() }._build()

public inline fun BytesValue.copy(block: BytesValueKt.Dsl.() -> kotlin.Unit): BytesValue =
  BytesValueKt.Dsl._create(this.toBuilder()).apply { block() }._build()
