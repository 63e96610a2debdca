/*
 * Serializes an AlertCondition as a single int: writeValue encodes getValue, and deserialize
 * decodes an int and maps it back through AlertCondition.Companion.fromValue. A round trip
 * therefore holds only where fromValue inverts getValue. The descriptor declares a primitive INT
 * kind, and the private constructor leaves INSTANCE as the sole instance.
 */
package app.market;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class QuoteAlertConditionSerializer implements KSerializer<AlertCondition> {
    public static final QuoteAlertConditionSerializer INSTANCE = new QuoteAlertConditionSerializer();
    private static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("QuoteAlertCondition", PrimitiveKind.INT.INSTANCE);

    private QuoteAlertConditionSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, AlertCondition obj) {
        writeValue(encoder, (AlertCondition) obj);
    }

    @Override
    public AlertCondition deserialize(Decoder decoder) {
        int value = decoder.decodeInt();
        return AlertCondition.Companion.fromValue(value);
    }

    public void writeValue(Encoder encoder, AlertCondition alertCondition) {
        encoder.encodeInt(alertCondition.getValue());
    }
}
