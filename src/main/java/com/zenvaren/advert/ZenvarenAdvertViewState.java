package com.zenvaren.advert;

/**
 * Encapsulates the current state of the advert.
 */
public enum ZenvarenAdvertViewState {
    /** The view has been created. */
    Created,
    /** The view has been initialized. */
    Initialized,
    /** The advert is loading. */
    Loading,
    /** The advert has finished loading. */
    Loaded,
    /** The advert failed to load. */
    LoadFailed
}
