/*
 * Holds an RGB colour as floats in the 0 to 1 range, parsed from a six-character hex string. A
 * string of any other length yields white, and non-hex characters throw from toInt.
 */
package app.portfolio2

data class SharedColor (val red: Float, val green: Float, val blue: Float) {
    companion object {
        fun fromHex(hex: String): SharedColor
        {
            return if (hex.length != 6) {
                SharedColor(1.0f,1.0f,1.0f)
            }
            else {
                // For "ff8000": red 255 becomes 1.0, green 128 becomes about 0.502, and blue 0
                // becomes 0.0.
                val r1: Int = (hex.toInt(16) and 0xFF0000).shr(16)
                val g1: Int = (hex.toInt(16) and 0x00FF00).shr(8)
                val b1: Int = (hex.toInt(16) and 0x0000FF)
                val r: Float = r1 / 255.0f
                val g: Float = g1 / 255.0f
                val b: Float = b1 / 255.0f
                SharedColor(r, g, b)
            }
        }
    }
}
