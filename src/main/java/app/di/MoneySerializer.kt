/*
 * Goes through a double both ways, so an amount with more significant digits than a double holds,
 * about 15 to 17, comes back rounded.
 */
package app.di

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes [Money] as a JSON number and reads it back.
 */
object MoneySerializer : KSerializer<Money> {
    /**
     * Declared as a DOUBLE primitive, so schema-aware formats expect a number, never a string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("app.di.Money", PrimitiveKind.DOUBLE)

    override fun serialize(encoder: Encoder, value: Money) = encoder.encodeDouble(value.toDouble())

    override fun deserialize(decoder: Decoder): Money = Money(decoder.decodeDouble())
}
