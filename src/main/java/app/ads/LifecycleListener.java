/*
 * Callbacks for resume, pause and destroy events, none taking arguments.
 */
package app.ads;

public interface LifecycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}
