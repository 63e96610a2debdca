package http2;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.List;

/** Reads HTTP/2 frames. */
public interface FrameReader extends Closeable {

    /** Accepts the read frames. */
    interface FrameHandler {
        void rstStream(int streamId, ErrorCode errorCode);

        /**
         * The promised stream will carry a response the peer starts without a matching request
         * from this side.
         */
        void pushPromise(int streamId, int promisedStreamId,
                         List requestHeaders);

        void headers(boolean outFinished, boolean inFinished, int streamId,
                     int associatedStreamId, List headerBlock, HeadersMode headersMode);

        /**
         * When clearPrevious is set, earlier settings are dropped before these apply.
         */
        void settings(boolean clearPrevious, Settings settings);

        /**
         * lastGoodStreamId is the highest stream the peer processed; higher streams may be retried
         * elsewhere.
         */
        void goAway(int lastGoodStreamId, ErrorCode errorCode, bo.f_2 debugData);

        /**
         * A streamId of 0 increments the connection window rather than a single stream's window.
         */
        void windowUpdate(int streamId, long windowSizeIncrement);

        void ping(boolean ack, int payload1, int payload2);

        /** Called when the sender sent a {@code SETTINGS} ACK. */
        void ackSettings();

        /**
         * Read data frame.
         *
         * @param inFinished true if the sender has finished sending data on this
         *                   stream
         * @param streamId   stream ID from which to read data frame
         * @param source     source to read the data frame from
         * @param length     number of bytes to consume from the source
         */
        void data(boolean inFinished, int streamId, bo.e_2 source, int length)
                throws EOFException;

        /**
         * Weight and exclusive describe how this stream shares bandwidth under streamDependency.
         */
        void priority(int streamId, int streamDependency, int weight,
                      boolean exclusive);
    }

    /**
     * Reads one frame and passes it to the handler; false means the input ended cleanly.
     */
    boolean nextFrame(FrameHandler handler) throws IOException;
}
