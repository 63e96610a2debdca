/*
 * Wraps a BoolValue builder so a block can set its flag by property assignment; BoolValueKtKt
 * creates the wrapper, runs the block, then builds the message.
 */
package app.msp.models.shared

import com.google.protobuf.BoolValue

public object BoolValueKt {
  public class Dsl private constructor(
    private val _builder: BoolValue.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: BoolValue.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): BoolValue = _builder.build()

    public var value: kotlin.Boolean
      @JvmName("getValue")
      get() = _builder.value
      @JvmName("setValue")
      set(value) {
        _builder.value = value
      }

    /**
     * Resets the flag to false, the protobuf default.
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
