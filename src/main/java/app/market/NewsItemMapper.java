/*
 * Turns news responses from two remote formats into AppComponent articles and builds a display
 * line from an article. Both converters take the article object from MarketDataSource and resolve
 * titles and summaries through it. When required fields are missing they return null instead of a
 * partial article. The result-based converter also consults RemoteConfig flags for video
 * suppression, image sizing and summary cleanup.
 */
package app.market;

import app.di.FeatureFlag;
import app.di.RemoteConfig;
import app.portfolio.MarketDataSource;
import app.portfolio2.StringProvider;
import app.support.DateFormatter;

import co.calderen.shared.data.remote.response.MspNewsItem;
import co.calderen.shared.data.remote.response.YMNewsItemMainImage;
import co.calderen.shared.data.remote.response.YMNewsItemMainImageResolution;
import co.calderen.shared.data.remote.response.YMNewsItemResult;

import java.util.List;

import kotlin.text.StringsKt;

public abstract class NewsItemMapper {
    /**
     * An article is produced only when the resolved title is non-null and not blank. The link
     * doubles as the id, and a missing width or height becomes 0.
     */
    public static final AppComponent toNewsArticle(MspNewsItem mspNewsItem, MarketDataSource marketDataSource) {
        int intValue;
        int intValue2;
        String title = marketDataSource.resolveLocalized(mspNewsItem.getTitle());
        AppComponent article = null;
        if (title != null && !StringsKt.isBlank(title)) {
            article = marketDataSource.getAppComponent();
            article.setTitle(title);
            article.setLink(mspNewsItem.getLink());
            article.setSummary(marketDataSource.resolveLocalized(mspNewsItem.getSummary()));
            article.setPublisher(mspNewsItem.getPublisher());
            article.setPublishedAt(mspNewsItem.getPublished_at());
            article.setContent(mspNewsItem.getContent());
            article.setImageUrl(mspNewsItem.getThumbnail_url());
            Integer imageWidth = mspNewsItem.getWidth();
            if (imageWidth != null) {
                intValue = imageWidth.intValue();
            } else {
                intValue = 0;
            }
            article.setImageWidth(intValue);
            Integer imageHeight = mspNewsItem.getHeight();
            if (imageHeight != null) {
                intValue2 = imageHeight.intValue();
            } else {
                intValue2 = 0;
            }
            article.setImageHeight(intValue2);
            article.setId(mspNewsItem.getLink());
        }
        return article;
    }

    /**
     * Returns null for video items when suppression is on, and for items lacking a non-blank
     * title, a non-blank link or a publish time.
     */
    public static final AppComponent toNewsArticleFromResult(YMNewsItemResult yMNewsItemResult, RemoteConfig remoteConfig, MarketDataSource marketDataSource) {
        String type = yMNewsItemResult.getType();
        // The match is case-sensitive, so a type of VIDEO passes through.
        if (type != null && StringsKt.contains(type, "video", false) && remoteConfig.getBoolean(FeatureFlag.YM_SUPPRESS_VIDEO_NEWS)) {
            return null;
        }
        String title = marketDataSource.resolveLocalized(yMNewsItemResult.getTitle());
        String link = yMNewsItemResult.getLink();
        Long publishedAt = yMNewsItemResult.getPublished_at();
        if (title != null && !StringsKt.isBlank(title) && link != null && !StringsKt.isBlank(link) && publishedAt != null) {
            AppComponent article = marketDataSource.getAppComponent();
            article.setTitle(title);
            article.setLink(link);
            article.setSummary(marketDataSource.resolveLocalized(yMNewsItemResult.getSummary()));
            article.setPublisher(yMNewsItemResult.getPublisher());
            article.setId(link);
            article.setPublishedAt(DateFormatter.toMillis(publishedAt.intValue()));
            YMNewsItemMainImage image = yMNewsItemResult.getMain_image();
            if (image != null) {
                String imageUrl = image.getOriginal_url();
                // The original image sets the starting url and size. The resolution scan runs only
                // when an original url exists, so an item without one gets no image.
                if (imageUrl != null) {
                    article.setImageUrl(imageUrl);
                    article.setImageWidth((int) image.getOriginal_width());
                    article.setImageHeight((int) image.getOriginal_height());
                    // The target area is the configured default width times height. A resolution
                    // replaces the current pick only when it is strictly closer, so ties keep the
                    // earlier one. With a target of 800*450 = 360000 and an original of 1920*1080,
                    // a 640*360 resolution (off by 129600) wins over 1280*720 (off by 561600).
                    long targetArea = remoteConfig.getLong(FeatureFlag.NEWS_ARTICLE_IMAGE_DEFAULT_WIDTH) * remoteConfig.getLong(FeatureFlag.NEWS_ARTICLE_IMAGE_DEFAULT_HEIGHT);
                    long imageArea = image.getOriginal_width() * image.getOriginal_height();
                    List<YMNewsItemMainImageResolution> resolutions = image.getResolutions();
                    if (resolutions != null) {
                        // pick the resolution whose area is closest to the default image area
                        long bestArea = imageArea;
                        for (YMNewsItemMainImageResolution resolution : resolutions) {
                            long diff = (resolution.getWidth() * resolution.getHeight()) - targetArea;
                            if (Math.abs(diff) < Math.abs(bestArea - targetArea)) {
                                article.setImageWidth((int) resolution.getWidth());
                                article.setImageHeight((int) resolution.getHeight());
                                // Restores the chosen resolution's area, which later candidates
                                // are measured against.
                                bestArea = diff + targetArea;
                                article.setImageUrl(resolution.getUrl());
                            }
                        }
                    }
                }
            }
            // Strips every U+FFFC object replacement character from the summary when the flag is
            // on.
            if (remoteConfig.getBoolean(FeatureFlag.YM_NEWS_FILTER_OBJ_CHARACTER)) {
                String summary = article.getSummary();
                if (summary != null && StringsKt.contains(summary, "\ufffc", false)) {
                    article.setSummary(StringsKt.replace(summary, "\ufffc", "", false));
                }
            }
            return article;
        }
        return null;
    }

    /**
     * Joins the source name and the formatted publish date with " - ". If either is empty only the
     * other appears, and if both are empty the result is empty.
     */
    public static final String buildSourceLine(AppComponent appComponent, StringProvider stringProvider) {
        StringBuilder sb = new StringBuilder();
        String sourceName = appComponent.getSourceName();
        if (sourceName != null && sourceName.length() != 0) {
            sb.append(appComponent.getSourceName());
        }
        String date = DateFormatter.format(appComponent.getPublishedAt());
        if (date.length() > 0) {
            if (sb.length() > 0) {
                sb.append(" - ");
            }
            sb.append(date);
        }
        return sb.toString();
    }
}
