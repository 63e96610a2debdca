/*
 * Disposable object with integer width and height.
 */
package app.graphics;

import app.disposable.Disposable;

public interface Sized extends Disposable {

    int getHeight();

    int getWidth();
}
