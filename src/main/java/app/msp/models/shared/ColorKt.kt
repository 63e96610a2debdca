/*
 * Wraps a Color builder so a block can set red, green, blue and alpha as properties; ColorKtKt
 * creates the wrapper, runs the block and builds the message. Alpha is a FloatValue message, so
 * unlike the three floats it can be unset.
 */
package app.msp.models.shared

import com.google.protobuf.FloatValue

public object ColorKt {
  public class Dsl private constructor(
    private val _builder: Color.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Color.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Color = _builder.build()

    public var red: kotlin.Float
      @JvmName("getRed")
      get() = _builder.red
      @JvmName("setRed")
      set(value) {
        _builder.red = value
      }

    public fun clearRed() {
      _builder.clearRed()
    }

    public var green: kotlin.Float
      @JvmName("getGreen")
      get() = _builder.green
      @JvmName("setGreen")
      set(value) {
        _builder.green = value
      }

    public fun clearGreen() {
      _builder.clearGreen()
    }

    public var blue: kotlin.Float
      @JvmName("getBlue")
      get() = _builder.blue
      @JvmName("setBlue")
      set(value) {
        _builder.blue = value
      }

    public fun clearBlue() {
      _builder.clearBlue()
    }

    /**
     * Reading an unset alpha gives the default FloatValue, whose value is 0, not null; use
     * hasAlpha or alphaOrNull to tell the two cases apart.
     */
    public var alpha: FloatValue
      @JvmName("getAlpha")
      get() = _builder.alpha
      @JvmName("setAlpha")
      set(value) {
        _builder.alpha = value
      }

    public fun clearAlpha() {
      _builder.clearAlpha()
    }

    /**
     * @return Whether the alpha field is set.
     */
    public fun hasAlpha(): kotlin.Boolean {
      return _builder.hasAlpha()
    }

    /**
     * Member extension so blocks can read alphaOrNull; it resolves to the ColorOrBuilder extension
     * in ColorKtKt, applied to the builder.
     */
    public val ColorKt.Dsl.alphaOrNull: FloatValue?
      get() = _builder.alphaOrNull
  }
}
