package http2;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/** Writes HTTP/2 frames. */
public interface FrameWriter extends Closeable {

    void connectionPreface() throws IOException;

    /**
     * Confirms to the peer that its settings were applied.
     */
    void ackSettings(Settings peerSettings) throws IOException;

    /**
     * @param streamId      the stream to send this data to.
     * @param headerBlock   the name/value pairs to include
     */
    void headers(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List headerBlock) throws IOException;

    /**
     * @param streamId      the stream to send this data to.
     * @param source the source to read {@code byteCount} bytes from.
     */
    void data(boolean outFinished, int streamId, bo.c_2 source,
              int byteCount) throws IOException;

    void settings(Settings settings) throws IOException;

    /**
     * reply marks an acknowledgement of a received ping instead of a new one.
     */
    void ping(boolean reply, int strId, int streamId) throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    /** Maximum length of data written in each data frame. */
    int maxDataLength();

    /**
     * Informs peer that an additional {@code windowSizeIncrement} bytes can be
     * sent on {@code streamId}.
     */
    void windowUpdate(int streamId, long windowSizeIncrement)
            throws IOException;

    /**
     * Tells the peer no streams above lastStreamId will be processed.
     */
    void goAway(int lastStreamId, ErrorCode errorCode,
                byte[] debugData) throws IOException;

    /**
     * Pushes buffered frames out; writes may stay buffered until this is called.
     */
    void flush() throws IOException;

}
