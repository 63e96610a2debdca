/*
 * Declares read accessors for a seconds count and a nanos count on top of the protobuf lite
 * message-or-builder contract.
 */
package app.msp.models.shared;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TimestampOrBuilder
        extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    int getNanos();

    long getSeconds();

    @Override
    boolean isInitialized();
}
