/*
 * Package-private callbacks TouchGestureDetector uses to report drags, flings and pinch scaling.
 */
package app.gesture;

interface GestureListener {
    void onDrag(float dx, float dy);

    void onFling(float posX, float posY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
