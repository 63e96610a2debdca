/*
 * Read accessors shared by Color and its Builder; alpha is a wrapped FloatValue, so hasAlpha tells
 * an unset alpha from zero.
 */
package app.msp.models.shared;

import com.google.protobuf.FloatValue;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ColorOrBuilder
        extends MessageLiteOrBuilder {
    float getRed();

    float getGreen();

    float getBlue();

    boolean hasAlpha();

    FloatValue getAlpha();
}
