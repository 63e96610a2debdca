package app.msp.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by TestReply and its Builder; getNameBytes returns name as UTF-8.
 */
public interface TestReplyOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  int getId();

  /**
   * <code>string name = 2;</code>
   * @return The name.
   */
  String getName();
  /**
   * <code>string name = 2;</code>
   * @return The bytes for name.
   */
  ByteString
      getNameBytes();
}
