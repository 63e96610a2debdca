/*
 * Turns two remote news response shapes into SharedMarketNewsItem objects built by a
 * NewsItemFactory. Items missing required fields become null. Items from the YM response also go
 * through FeatureConfig: video items can be dropped, the thumbnail is picked by nearest area to a
 * configured size, and object replacement characters are stripped. subtitleDisplay joins a stored
 * item's source and formatted date into one line.
 */
package co.calderen.shared.data.local.models.raw;

import co.calderen.shared.data.remote.response.MspNewsItem;
import co.calderen.shared.data.remote.response.YMNewsItemMainImage;
import co.calderen.shared.data.remote.response.YMNewsItemMainImageResolution;
import co.calderen.shared.data.remote.response.YMNewsItemResult;

import f.a.b.FeatureConfig;
import f.a.b.FeatureFlag;
import f.a.b.s.b.NewsItemFactory;
import f.a.b.t.DateUtils;

import java.util.List;

import kotlin.text.StringsKt;

public final class SharedMarketNewsItemKt {
    /**
     * Here a non-blank title, after markup is stripped, is the only requirement. A null width or
     * height is stored as 0 instead of being left unset.
     */
    public static final SharedMarketNewsItem createResult(MspNewsItem newsItem, NewsItemFactory factory) {
        String title = factory.stripMarkup(newsItem.getTitle());
        SharedMarketNewsItem result;
        if (title != null && !StringsKt.isBlank(title)) {
            result = factory.create();
            result.setTitle(title);
            result.setUrl(newsItem.getLink());
            result.setDescription(factory.stripMarkup(newsItem.getSummary()));
            result.setSource(newsItem.getPublisher());
            result.setDate(newsItem.getPublished_at());
            result.setThumbnailUrl(newsItem.getThumbnail_url());
            Integer width = newsItem.getWidth();
            result.setWidth(width != null ? (int)width : 0);
            Integer height = newsItem.getHeight();
            result.setHeight(height != null ? (int)height : 0);
            result.setContent(newsItem.getContent());
        } else {
            result = null;
        }

        return result;
    }

    public static final SharedMarketNewsItem createResult(YMNewsItemResult newsItem, FeatureConfig featureConfig, NewsItemFactory factory) {
        String type = newsItem.getType();
        // The prefix check is case-sensitive, so "Video..." is not matched. Video items are
        // dropped only while the suppression flag is enabled.
        if (type != null && StringsKt.startsWith(type, "video", false) && featureConfig.isEnabled(FeatureFlag.YM_SUPPRESS_VIDEO_NEWS)) {
            return null;
        } else {
            String title = factory.stripMarkup(newsItem.getTitle());
            String link = newsItem.getLink();
            Long publishedAt = newsItem.getPublished_at();
            SharedMarketNewsItem result = null;

            // Title and link must be non-blank and the publish time present; otherwise the method
            // returns null without calling the factory.
            if (title != null && !StringsKt.isBlank(title) && link != null && !StringsKt.isBlank(link) && publishedAt != null) {
                result = factory.create();
                result.setTitle(title);
                result.setUrl(link);
                result.setDescription(factory.stripMarkup(newsItem.getSummary()));
                result.setSource(newsItem.getPublisher());
                result.setContent(newsItem.getContent());
                result.setDate(DateUtils.toMillis(publishedAt));
                YMNewsItemMainImage image = newsItem.getMain_image();
                if (image != null) {
                    String originalUrl = image.getOriginal_url();
                    if (originalUrl != null) {
                        result.setThumbnailUrl(originalUrl);
                        result.setWidth((int)image.getOriginal_width());
                        // The original size and URL are the first candidate and stay if no listed
                        // resolution is strictly closer.
                        result.setHeight((int)image.getOriginal_height());
                        // Pick the resolution whose area is closest to the configured default image area.
                        long targetArea = featureConfig.getLong(FeatureFlag.NEWS_ARTICLE_IMAGE_DEFAULT_WIDTH) * featureConfig.getLong(FeatureFlag.NEWS_ARTICLE_IMAGE_DEFAULT_HEIGHT);
                        long closestArea = image.getOriginal_width() * image.getOriginal_height();
                        List<YMNewsItemMainImageResolution> resolutions = image.getResolutions();
                        if (resolutions != null) {
                            for (YMNewsItemMainImageResolution resolution : resolutions) {
                                // Example: a target of 800x600 gives 480000. The original at
                                // 1600x1200 is 1440000 away, so a 640x480 entry (172800 away)
                                // replaces it. A later 1024x768 entry (306432 away) does not. Ties
                                // keep the earlier choice.
                                long difference = resolution.getWidth() * resolution.getHeight() - targetArea;
                                if (Math.abs(difference) < Math.abs(closestArea - targetArea)) {
                                    result.setWidth((int)resolution.getWidth());
                                    result.setHeight((int)resolution.getHeight());
                                    closestArea = resolution.getWidth() * resolution.getHeight();
                                    result.setThumbnailUrl(resolution.getUrl());
                                }
                            }
                        }
                    }
                }

                // Only the description is cleaned of U+FFFC; the title is left as it is.
                if (featureConfig.isEnabled(FeatureFlag.YM_NEWS_FILTER_OBJ_CHARACTER)) {
                    String description = result.getDescription();
                    if (description != null && StringsKt.contains(description, "\ufffc", false)) {
                        result.setDescription(StringsKt.replace(description, "\ufffc", "", false));
                    }
                }
            }

            return result;
        }
    }

    /**
     * Source and date are joined with " - " only when both are non-empty. If either is empty, only
     * the other appears, and if both are empty the result is an empty string.
     */
    public static final String subtitleDisplay(SharedMarketNewsItem item) {
        StringBuilder builder = new StringBuilder();
        String source = item.getSource();
        if (source != null && source.length() != 0) {
            builder.append(item.getSource());
        }

        String date = DateUtils.formatDate(item.getDate());
        if (date.length() > 0) {
            if (builder.length() > 0) {
                builder.append(" - ");
            }

            builder.append(date);
        }

        return builder.toString();
    }
}
