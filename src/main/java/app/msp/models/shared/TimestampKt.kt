/*
 * Wraps a Timestamp builder so a block can set seconds and nanos as properties; TimestampKtKt
 * creates the wrapper, runs the block, then builds the message.
 */
package app.msp.models.shared

import com.google.protobuf.Timestamp

public object TimestampKt {
  public class Dsl private constructor(
    private val _builder: Timestamp.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Timestamp.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Timestamp = _builder.build()

    public var seconds: kotlin.Long
      @JvmName("getSeconds")
      get() = _builder.seconds
      @JvmName("setSeconds")
      set(value) {
        _builder.seconds = value
      }

    public fun clearSeconds() {
      _builder.clearSeconds()
    }

    /**
     * This setter does not check the range. Timestamp defines nanos as 0 to 999,999,999 counting
     * forward from seconds, so -1.5 s is written as seconds = -2, nanos = 500,000,000.
     */
    public var nanos: kotlin.Int
      @JvmName("getNanos")
      get() = _builder.nanos
      @JvmName("setNanos")
      set(value) {
        _builder.nanos = value
      }

    public fun clearNanos() {
      _builder.clearNanos()
    }
  }
}
