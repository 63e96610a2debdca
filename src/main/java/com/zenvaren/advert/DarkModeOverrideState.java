package com.zenvaren.advert;

/**
 * Encapsulates dark mode override state.
 */
public enum DarkModeOverrideState {
    /** Dark mode is forced on. */
    DarkModeForcedOn,
    /** Dark mode is forced off. */
    DarkModeForcedOff,
    /** Dark mode is not overridden. */
    DarkModeNotOverridden
}
