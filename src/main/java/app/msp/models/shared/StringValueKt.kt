/*
 * Wraps a StringValue builder so a block can set its text by property assignment; StringValueKtKt
 * creates the wrapper, runs the block, then builds the message.
 */
package app.msp.models.shared

import com.google.protobuf.StringValue

public object StringValueKt {
  public class Dsl private constructor(
    private val _builder: StringValue.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: StringValue.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): StringValue = _builder.build()

    public var value: kotlin.String
      @JvmName("getValue")
      get() = _builder.value
      @JvmName("setValue")
      set(value) {
        _builder.value = value
      }

    /**
     * Resets the text to the empty string, the protobuf default.
     */
    public fun clearValue() {
      _builder.clearValue()
    }
  }
}
