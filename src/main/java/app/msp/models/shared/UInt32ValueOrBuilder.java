/*
 * Declares one int value accessor on top of the protobuf lite message-or-builder contract, so
 * callers can read without mutating.
 */
package app.msp.models.shared;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UInt32ValueOrBuilder
        extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    int getValue();

    @Override
    boolean isInitialized();
}
