/*
 * Holds four numbered groups of draw callbacks, keys 0 to 3, which other code fills through
 * getLayer. execute runs groups 0, 1 and 2 in that order, and each group calls its callbacks in
 * insertion order with the same canvas and factory. dispose clears the callbacks of all four
 * groups, so the same groups can be filled again for the next pass.
 */
package chart.render2;

import android.util.SparseArray;

import java.util.ArrayList;

import app.disposable.AbstractDisposable;
import app.graphics.Canvas2;
import app.graphics.GraphicsFactory;
import app.graphics.RenderPass;

import functional.PointerCallback;

public final class RenderLayers extends AbstractDisposable implements RenderPass {

    /**
     * Keys 0 to 3 are filled in the constructor and are never removed.
     */
    private final SparseArray layers = new SparseArray();

    public RenderLayers() {
        layers.put(0, new CallbackGroup());
        layers.put(1, new CallbackGroup());
        layers.put(2, new CallbackGroup());
        layers.put(3, new CallbackGroup());
    }

    public CallbackGroup getLayer(final int index) {
        // Returns null for any index without a group, that is, outside 0 to 3.
        return (CallbackGroup) layers.get(index);
    }

    // Only the first three layers are drawn here.
    @Override
    public void execute(final Canvas2 canvas, final GraphicsFactory context) {
        ((CallbackGroup) layers.get(0)).execute(canvas, context);
        ((CallbackGroup) layers.get(1)).execute(canvas, context);
        ((CallbackGroup) layers.get(2)).execute(canvas, context);
    }

    @Override
    public void dispose() {
        // Clears every group, including group 3, which execute does not run.
        int count = layers.size();

        for (int i = 0; i < count; i++) {
            ((CallbackGroup) layers.valueAt(i)).dispose();
        }
    }

    public static final class CallbackGroup extends AbstractDisposable implements RenderPass {

        private final ArrayList callbacks = new ArrayList();

        public void addCallback(final PointerCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void execute(final Canvas2 canvas, final GraphicsFactory context) {
            int count = callbacks.size();

            for (int i = 0; i < count; i++) {
                ((PointerCallback) callbacks.get(i)).accept(canvas, context);
            }
        }

        @Override
        public void dispose() {
            // The group is cleared rather than replaced, so it stays usable after dispose.
            callbacks.clear();
        }
    }
}
