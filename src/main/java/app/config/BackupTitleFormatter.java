/*
 * Builds a backup title from a DataType and the time of the call. For example, PriceAlerts gives
 * "MSP - Price Alerts Backup (" followed by the DateFormatter text and ")".
 */
package app.config;

import app.portfolio4.DataType;
import app.support.DateFormatter;

import app.util3.NoWhenBranch;

public final class BackupTitleFormatter {

    public static final BackupTitleFormatter INSTANCE = new BackupTitleFormatter();
    
    private BackupTitleFormatter() {
    }
    
    public final String titleFor(DataType type) {
        String captionDate = DateFormatter.format(System.currentTimeMillis());
        StringBuilder builder;
        // A null type throws NullPointerException from the switch, and any constant not listed
        // throws NoWhenBranch.
        switch (type) {
            case PortfoliosData: builder = new StringBuilder("MSP - Backup ("); break;
            case TelreVel: builder = new StringBuilder("MSP - Custom Prices Backup ("); break;
            case PriceAlerts: builder = new StringBuilder("MSP - Price Alerts Backup ("); break;
            default: throw new NoWhenBranch();
        }
        return builder.append(captionDate).append(')').toString();
    }
}
