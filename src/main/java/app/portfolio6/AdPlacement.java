/*
 * Enumerates two home-screen ad placements: a fixed banner and an adaptive banner.
 */
package app.portfolio6;

public enum AdPlacement {
    BannerHome,
    AdaptiveBannerHome
}
