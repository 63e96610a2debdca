/*
 * Read-only view of an ad source, adding rewarded, initialization, content, option and extras
 * queries to AdMetadata.
 */
package app.ads;

import java.util.Map;

import dc.d_2;
import sb.e_2;

public interface AdDataSource extends AdMetadata {
    boolean isRewarded();

    boolean isInitialized();

    d_2 getMediaContent();

    e_2 getNativeOptions();

    Map getExtras();
}
