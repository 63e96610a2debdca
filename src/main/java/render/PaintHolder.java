/*
 * Gives each brush or pen its own Paint, which subclasses configure and change.
 */
package render;

import android.graphics.Paint;

import app.disposable.AbstractDisposable;

abstract class PaintHolder extends AbstractDisposable {
    protected Paint paint = new Paint();
}
