/*
 * Read-only ad attributes: keywords, date, two state flags, count and priority.
 */
package app.ads;

import java.util.Date;
import java.util.Set;

public interface AdMetadata {
    Set getKeywords();

    Date getDate();

    boolean isActive();

    boolean isEnabled();

    int getAdCount();

    int getPriority();
}
