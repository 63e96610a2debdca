/*
 * Defines an abstract type whose open members delegate to on.i_2, plus factory functions that turn
 * text or a byte range into an instance. Text factories encode with the charset returned by
 * on.a_2.c, and every factory ends in on.i_2.d.
 */
package nn

import bo.d_2
import java.nio.charset.Charset

abstract class c0_2 {
  open fun a(): Long = on.i_2.a(this)

  abstract fun b(): x_2?

  open fun e(): Boolean = on.i_2.b(this)

  open fun f(): Boolean = on.i_2.c(this)

  abstract fun g(sink: d_2)

  companion object a_2 {
    /** Encodes [text] with the charset picked for [type] and wraps the bytes. */
    fun a(text: String, type: x_2?): c0_2 {
      val charsetAndType = on.a_2.c(type)
      val charset: Charset = charsetAndType.a()
      // The type returned by on.a_2.c, not the caller's argument, is passed on to the result.
      val resolvedType: x_2? = charsetAndType.b()
      val bytes = text.toByteArray(charset)
      return e(bytes, resolvedType, 0, bytes.size)
    }

    @JvmStatic
    fun b(type: x_2?, text: String): c0_2 = a(text, type)

    @JvmStatic
    fun c(type: x_2?, bytes: ByteArray): c0_2 = d(type, bytes)

    fun d(type: x_2?, bytes: ByteArray, offset: Int = 0, count: Int = bytes.size): c0_2 =
      e(bytes, type, offset, count)

    // Offset and count pass unchanged to on.i_2.d; by default they cover the whole array.
    fun e(bytes: ByteArray, type: x_2? = null, offset: Int = 0, count: Int = bytes.size): c0_2 =
      on.i_2.d(bytes, type, offset, count)
  }
}
