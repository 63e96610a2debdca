package app.msp.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view shared by TestRequest and its Builder; getInfoBytes returns info as UTF-8.
 */
public interface TestRequestOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  int getId();

  /**
   * <code>string info = 2;</code>
   * @return The info.
   */
  String getInfo();
  /**
   * <code>string info = 2;</code>
   * @return The bytes for info.
   */
  ByteString
      getInfoBytes();
}
