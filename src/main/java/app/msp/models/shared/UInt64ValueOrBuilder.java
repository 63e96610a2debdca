/*
 * Read contract that both UInt64Value and its Builder implement, exposing the stored long through
 * getValue.
 */
package app.msp.models.shared;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UInt64ValueOrBuilder
        extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    long getValue();

    @Override
    boolean isInitialized();
}
