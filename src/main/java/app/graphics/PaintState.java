/*
 * Disposable paint handle that exposes an integer paint id.
 */
package app.graphics;

import app.disposable.Disposable;

public interface PaintState extends Disposable {
    int getPaintId();
}
