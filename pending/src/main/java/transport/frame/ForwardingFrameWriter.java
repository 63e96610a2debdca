/*
 * Passes each call declared here straight on to one wrapped writer and returns its result, with
 * any IOException from the delegate propagating unchanged. The wrapper adds no state or checks of
 * its own. Because the class is abstract, a subclass overrides only the calls it wants to change
 * and inherits the pass-through for the rest.
 */
package transport.frame;

import java.io.IOException;
import java.util.List;

/**
 * A frame writer that forwards all calls to a delegate.
 */
abstract class ForwardingFrameWriter implements lk.c_2 {

    /**
     * Set once in the constructor and never reassigned, so every forwarded call for the object's
     * lifetime reaches the same writer.
     */
    private final lk.c_2 delegate;

    public ForwardingFrameWriter(final lk.c_2 delegate) {
        // The constructor argument goes through this helper under the label "delegate", and the
        // helper's result is what gets stored.
        this.delegate = ye.j_2.o(delegate, "delegate");
    }

    @Override
    public void B1() throws IOException {
        delegate.B1();
    }

    @Override
    public void G5(int lastGoodStreamId, lk.a_2 errorCode, byte[] debugData)
            throws IOException {
        delegate.G5(lastGoodStreamId, errorCode, debugData);
    }

    @Override
    public int H5() {
        // The value comes only from the delegate; the wrapper neither caches nor adjusts it.
        return delegate.H5();
    }

    @Override
    public void K5(boolean outFinished, boolean inFinished, int streamId,
                   int associatedStreamId, List headerBlock) throws IOException {
        delegate.K5(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
    }

    @Override
    public void Y(int streamId, lk.a_2 errorCode) throws IOException {
        delegate.Y(streamId, errorCode);
    }

    @Override
    public void Z5(lk.i_2 settings) throws IOException {
        delegate.Z5(settings);
    }

    @Override
    public void close() throws IOException {
        // Closing the wrapper closes the delegate itself, so a subclass that must flush or release
        // its own resources first has to override this.
        delegate.close();
    }

    @Override
    public void e3(lk.i_2 peerSettings) throws IOException {
        delegate.e3(peerSettings);
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public void g(int streamId, long windowSizeIncrement) throws IOException {
        delegate.g(streamId, windowSizeIncrement);
    }

    @Override
    public void k(boolean b, int b1, int b2) throws IOException {
        delegate.k(b, b1, b2);
    }

    @Override
    public void u0(boolean outFinished, int streamId, bo.c_2 source,
                   int byteCount) throws IOException {
        // The source and byte count go through untouched, so the delegate alone decides how much
        // of the source is consumed.
        delegate.u0(outFinished, streamId, source, byteCount);
    }
}
