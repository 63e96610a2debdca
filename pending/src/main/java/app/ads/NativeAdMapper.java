/*
 * Base for native ad mappers: holds the text, image, rating, media and view values describing one
 * native ad. Most of them are reached through final getters and setters. The tracking hooks,
 * playback time and duration, aspect ratio, icon view and video flag are non-final and can be
 * overridden. The base tracking methods do nothing, and the time and duration both report 0.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

import pb.w_2;
import sb.d_2;

public abstract class NativeAdMapper {
    private String headline;
    private List images;
    private String body;
    private d_2 icon;
    private String callToAction;
    /**
     * Boxed Double, so an unset rating reads as null instead of 0.0.
     */
    private Double starRating;
    private String store;
    private String price;
    private String advertiser;
    /**
     * Both override flags default to false until their setters are called, and are read through
     * isOverrideImages and isOverrideClicks.
     */
    private boolean overrideImages;
    private boolean overrideClicks;
    private View imageView;
    private w_2 mediaView;
    /**
     * The only field initialized eagerly: getExtras never returns null and always hands out this
     * same Bundle, so callers add extras by mutating it.
     */
    private Bundle extras = new Bundle();
    private View iconView;
    private boolean videoContent;
    private float aspectRatio;
    private Object adObject;

    /**
     * The click, impression and view-tracking hooks are empty here; a subclass overrides the ones
     * it needs.
     */
    public void handleClick(View view) {
    }

    public void recordImpression() {
    }

    public void untrackView(View view) {
    }

    /**
     * The clickableAssets and assets maps are raw Maps; this base version ignores both.
     */
    public void trackView(View view, Map clickableAssets, Map assets) {
    }

    public final View getImageView() {
        return this.imageView;
    }

    public final w_2 getMediaView() {
        return this.mediaView;
    }

    public final Object getAdObject() {
        return adObject;
    }

    /**
     * Stores any object alongside the mapped fields, returned by getAdObject exactly as given,
     * with no type check.
     */
    public final void setAdObject(Object obj) {
        this.adObject = obj;
    }

    public final void setMediaView(w_2 mediaView) {
        this.mediaView = mediaView;
    }

    /**
     * Unlike most getters here it is not final, so a subclass may supply its own icon view.
     */
    public View getIconView() {
        return iconView;
    }

    public final void setOverrideImages(boolean z) {
        this.overrideImages = z;
    }

    public final String getAdvertiser() {
        return this.advertiser;
    }

    public final void setAdvertiser(String str) {
        this.advertiser = str;
    }

    public final String getBody() {
        return this.body;
    }

    public final void setBody(String str) {
        this.body = str;
    }

    public final String getCallToAction() {
        return this.callToAction;
    }

    public final void setCallToAction(String str) {
        this.callToAction = str;
    }

    /**
     * Playback time and duration are 0.0f unless a subclass overrides them.
     */
    public float getCurrentTime() {
        return 0.0f;
    }

    public float getDuration() {
        return 0.0f;
    }

    public final Bundle getExtras() {
        return this.extras;
    }

    public final String getHeadline() {
        return this.headline;
    }

    public final void setHeadline(String str) {
        this.headline = str;
    }

    public final d_2 getIcon() {
        return this.icon;
    }

    public final void setIcon(d_2 nativeImage) {
        this.icon = nativeImage;
    }

    public final List getImages() {
        return this.images;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getImages.
     */
    public final void setImages(List list) {
        this.images = list;
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    public final boolean isOverrideClicks() {
        return this.overrideClicks;
    }

    public final void setOverrideClicks(boolean z) {
        this.overrideClicks = z;
    }

    public final boolean isOverrideImages() {
        return this.overrideImages;
    }

    public boolean isVideoContent() {
        return this.videoContent;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String str) {
        this.price = str;
    }

    public final Double getStarRating() {
        return this.starRating;
    }

    public final void setStarRating(Double d) {
        this.starRating = d;
    }

    public final String getStore() {
        return this.store;
    }

    public final void setStore(String str) {
        this.store = str;
    }
}
