package app.ads;

import pb.a_2;

/**
 * Listener for when an ad fails to load.
 */
public interface AdLoadListener {
    /**
     * This method is called when an ad fails to load.
     *
     * @param adError Description of the error that occurred.
     */
    void onAdFailedToLoad(a_2 adError);
}
