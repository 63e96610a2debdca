/*
 * Base canvas whose untinted texture draws are the alpha variants called with alpha 1.0. They are
 * final, so subclasses implement only the alpha versions.
 */
package app.graphics;

import app.disposable.AbstractDisposable;

public abstract class CanvasAdapter extends AbstractDisposable implements Canvas2 {

    @Override
    public final void drawTexture(Sized texture, float x, float y) {
        drawTextureAlpha(texture, x, y, 1.0f);
    }


    @Override
    public final void drawTextureRect(Sized texture, float x1, float y1, float x2, float y2) {
        drawTextureRectAlpha(texture, x1, y1, x2, y2, 1.0f);
    }


}
