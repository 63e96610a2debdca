/*
 * Lists banner layouts, each giving a source for the dark, black and light themes plus a preferred
 * height, and turns a stored index into one of them.
 */
package ads.banner

enum class BannerType(val urlDarkTheme: String,
                      val urlBlackTheme: String,
                      val urlLightTheme: String,
                      val preferredHeight: Int) {
    /**
     * Unlike the other entries, this one gives plain names instead of web addresses for its
     * themes, and fromIndex never returns it.
     */
    CustomListBanner(
        urlDarkTheme = "zenvaren_custom_list_banner_dark",
        urlBlackTheme = "zenvaren_custom_list_banner_black",
        urlLightTheme = "zenvaren_custom_list_banner_light",
        preferredHeight = 100
    ),
    /**
     * The three sized entries share one address pattern and differ only in the size and theme
     * inside the id parameter; each preferredHeight matches the size in its name.
     */
    Size100(
        urlDarkTheme = "https://www.zenvaren.com/smartads.epl?id=SMARTAD_ID_100_DARK",
        urlBlackTheme = "https://www.zenvaren.com/smartads.epl?id=SMARTAD_ID_100_BLACK",
        urlLightTheme = "https://www.zenvaren.com/smartads.epl?id=SMARTAD_ID_100_LIGHT",
        preferredHeight = 100
    ),
    Size160(
        urlDarkTheme = "https://www.zenvaren.com/smartads.epl?id=SMARTAD_ID_160_DARK",
        urlBlackTheme = "https://www.zenvaren.com/smartads.epl?id=SMARTAD_ID_160_BLACK",
        urlLightTheme = "https://www.zenvaren.com/smartads.epl?id=SMARTAD_ID_160_LIGHT",
        preferredHeight = 160
    ),
    Size400(
        urlDarkTheme = "https://www.zenvaren.com/smartads.epl?id=SMARTAD_ID_400_DARK",
        urlBlackTheme = "https://www.zenvaren.com/smartads.epl?id=SMARTAD_ID_400_BLACK",
        urlLightTheme = "https://www.zenvaren.com/smartads.epl?id=SMARTAD_ID_400_LIGHT",
        preferredHeight = 400
    );

    companion object {
        /**
         * Only 1 and 2 pick a specific size (Size160 and Size400). Zero, negative values or any
         * other index, such as 7, give Size100.
         */
        fun fromIndex(index: Long): BannerType {
            return when (index) {
                1L -> Size160
                2L -> Size400
                // Default to Size100
                else -> Size100
            }
        }
    }
}
