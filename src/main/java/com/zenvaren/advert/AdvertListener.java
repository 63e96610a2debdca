package com.zenvaren.advert;

/**
 * Implement this interface to sync your logic with the state of the advert.
 */
public interface AdvertListener {
    /**
     * Fired when the advert starts loading.
     * @param view identifies the advert view.
     */
    void onLoading(String view);

    /**
     * Fired when the advert finishes loading.
     * @param view identifies the advert view.
     */
    void onLoaded(String view);

    /**
     * Fired in the case of loading errors.
     * @param view identifies the advert view.
     * @param error encapsulates the reason of failure.
     */
    void onLoadFailed(String view, AdvertError error);

    /**
     * Fired when an item within the advert is clicked.
     * @param view identifies the advert view.
     * @param item the clicked item.
     */
    void onItemClicked(String view, String item);
}
