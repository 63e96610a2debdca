/*
 * Builds Color messages from a block, starting either from an empty builder or, for copy, from the
 * receiver's fields. It also reads alpha as null when alpha is unset.
 */
package app.msp.models.shared

import com.google.protobuf.FloatValue

@kotlin.jvm.JvmName("-initializecolor")
public inline fun color(block: ColorKt.Dsl.() -> kotlin.Unit): Color =
  ColorKt.Dsl._create(Color.newBuilder()).apply { block() }._build()

public inline fun Color.copy(block: ColorKt.Dsl.() -> kotlin.Unit): Color =
  ColorKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public val ColorOrBuilder.alphaOrNull: FloatValue?
  get() = if (hasAlpha()) {
    alpha
  } else {
    null
  }
