/*
 * Builds the display state for one news row from an AppComponent. It holds the title, a text color
 * chosen by whether the item is dimmed, an optional sized thumbnail, an optional image URL and an
 * optional source subtitle. The URL and subtitle are each paired with a boolean flag, so the view
 * can test presence directly. The no-argument constructor gives an empty placeholder row backed by
 * a fresh QuoteRecord. After construction only the title can change.
 */
package app.portfolio;

import app.market.AppComponent;
import app.market.NewsItemMapper;
import app.portfolio2.AppPreferences;
import app.portfolio2.DebugFlag;
import app.portfolio2.PriceTone;
import app.portfolio2.StringProvider;
import app.portfolio6.QuoteRecord;
import kotlin.text.StringsKt;

public final class NewsRowState {
    private AppComponent quote;
    private String imageUrl;
    private boolean hasImage;
    private String subtitle;
    private boolean hasSubtitle;
    private NewsThumbnailData image;
    private PriceTone color;
    private String title;

    public NewsRowState(AppComponent quote, StringProvider stringProvider, AppPreferences appPreferences, int screenWidth) {
        this.quote = quote;
        this.title = quote.getTitle();
        this.color = quote.isDimmed() ? PriceTone.defaultSubtleColor : PriceTone.defaultColor;

        String thumbnailUrl = quote.getThumbnailUrl();
        // No thumbnail when the news-images flag is off or the URL is null or is blank.
        if (!appPreferences.isFlagSet(DebugFlag.ShowNewsImages) || thumbnailUrl == null || StringsKt.isBlank(thumbnailUrl)) {
            this.image = null;
        } else {
            // Scale the thumbnail to at most three times its width or a quarter of the screen, keeping proportions.
            int maxWidth = quote.getImageWidth() * 3;
            // The screen quarter uses integer division. Example: screen 1080 gives 270, and a
            // 100x80 image gives maxWidth 300, so the width is 270.
            int constrainedWidth = Math.min(maxWidth, screenWidth / 4);
            double imageHeight = this.quote.getImageHeight();
            // With the example above, the height is 270/100*80 = 216. The int cast truncates any
            // fraction.
            int height = (int) (((double) constrainedWidth / (double) this.quote.getImageWidth()) * imageHeight);
            this.image = new NewsThumbnailData(thumbnailUrl, constrainedWidth, height);
        }

        String imageUrlValue = quote.getImageUrl();
        // The image URL is handled apart from the thumbnail and ignores the news-images flag. A
        // blank URL counts as absent.
        if (imageUrlValue == null || StringsKt.isBlank(imageUrlValue)) {
            this.imageUrl = null;
            this.hasImage = false;
        } else {
            this.imageUrl = imageUrlValue;
            this.hasImage = true;
        }

        // A blank source line becomes null and clears hasSubtitle.
        String subtitle = NewsItemMapper.buildSourceLine(this.quote, stringProvider);
        if (StringsKt.isBlank(subtitle)) {
            this.subtitle = null;
            this.hasSubtitle = false;
        } else {
            this.subtitle = subtitle;
            this.hasSubtitle = true;
        }
    }

    public NewsRowState() {
        this.quote = new QuoteRecord("", "", System.currentTimeMillis());
        this.title = "";
        this.color = PriceTone.defaultColor;
        // The placeholder uses empty strings, not null, for imageUrl and subtitle, unlike the main
        // constructor. Use hasImage and hasSubtitle to detect absence.
        this.imageUrl = "";
        this.hasImage = false;
        this.subtitle = "";
        this.hasSubtitle = false;
        this.image = null;
    }

    public final String getImageUrl() { return this.imageUrl; }
    public final boolean hasImage() { return this.hasImage; }
    public final AppComponent getQuote() { return this.quote; }
    public final String getSubtitle() { return this.subtitle; }
    public final boolean hasSubtitle() { return this.hasSubtitle; }
    public final NewsThumbnailData getImage() { return this.image; }
    public final PriceTone getColor() { return this.color; }
    public final String getTitle() { return this.title; }
    /**
     * This changes only the row's title; the wrapped quote keeps its own title.
     */
    public final void setTitle(String title) { this.title = title; }
}
