/*
 * Exposes one message either as its held message object or as a stream of its serialized bytes, so
 * callers can copy it to an OutputStream, read it byte by byte, or take the object itself. The
 * message and stream fields form a one-way state: while message is set nothing has been consumed;
 * a read that can't finish in one call serializes it into stream and drops message; writeTo or a
 * full bulk read leaves both null. getMessage therefore works only before any consuming call.
 */
package app.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.d1_2;
import com.google.protobuf.t0_2;
import transport.Buffered;
import transport.Message;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class MessageInputStream extends InputStream implements Message, Buffered {
	
	private final d1_2 schema;
	/**
	 * Non-null until the content is consumed or moved into stream; after any call at most one of
	 * message and stream is non-null.
	 */
	private t0_2 message;
	private ByteArrayInputStream stream;

	public MessageInputStream(
			final t0_2 message,
			final d1_2 schema) {
		super();
		
		this.message = message;
		this.schema = schema;
	}
	
	@Override
	public int available() {
		// Before serializing, the size comes from the message itself, so no bytes are produced
		// just to answer.
		if (message != null) {
			return message.getSerializedSize();
		}
		if (stream != null) {
			return stream.available();
		}
		return 0;
	}

	@Override
	public int writeTo(
			final OutputStream outStream)
		throws IOException {
		final int available;
		if (message != null) {
			available = message.getSerializedSize();
			
			message.writeTo(outStream);
			
			// Cleared so a second writeTo writes nothing and returns 0.
			message = null;
		} else if (stream != null) {
			available = (int) StreamUtils.copy(stream, outStream);
			
			stream = null;
		} else {
			available = 0;
		}
		return available;
	}

	public t0_2 getMessage() {
		if (message != null) {
			return message;
		}
		throw new IllegalStateException("message not available");
	}

	public d1_2 getSchema() {
		return schema;
	}

	// InputStream implementation
	
	@Override
	public int read() {
		if (message != null) {
			stream = new ByteArrayInputStream(message.toByteArray());
			
			message = null;
		}
		if (stream != null) {
			return stream.read();
		}
		
		return -1;
	}

	@Override
	public int read(
			final byte[] buf, 
			final int off, 
			final int len)
		throws IOException {
		if (message != null) {
			final int available = message.getSerializedSize();
			// An empty message reports end of stream at once.
			if (available == 0) {
				message = null;
				stream = null;
				return -1;
			} else if (len >= available) {
				// The whole message fits: serialize straight into the caller's buffer
				final CodedOutputStream output = CodedOutputStream.newInstance(buf, off, available);
				message.writeTo(output);
	
				output.c0();
				output.d();
	
				message = null;
				stream = null;
				
				return available;
			}

			// For example, a 300-byte message read with len 100 is serialized once here; this call
			// returns up to 100 bytes and later calls read the rest from stream.
			stream = new ByteArrayInputStream(message.toByteArray());

			message = null;
		}
		if (stream != null) {
			return stream.read(buf, off, len);
		}
		
		return -1;
	}
}
