package app.ads;

public interface ImmersiveModeListener {
    /**
     * Called when immersive mode is enabled or disabled.
     */
    void onImmersiveModeUpdated(boolean z);
}
