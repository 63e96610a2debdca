/*
 * Classifies TransactionType values as buys, sells or sell-alls and maps each type to its
 * TradeAction label. isSellType builds on isSellAllType, and its $default form supplies true for
 * dividendsAsSells when the caller omits it.
 */
package app.portfolio6;

import app.util3.NoWhenBranch;

public abstract class TransactionTypeUtils {
    public static final boolean isBuyType(TransactionType type) {
        // Dividend reinvestment counts as a buy alongside BUY, and every other type returns false.
        return type == TransactionType.BUY || type == TransactionType.DIVIDENDS_AND_REINVESTMENT;
    }

    public static final boolean isSellAllType(TransactionType type) {
        return type == TransactionType.SELL_ALL || type == TransactionType.BUY_TO_COVER_ALL;
    }

    public static boolean isSellType$default(TransactionType transactionType, boolean z2, int i2, Object obj) {
        // Mask bit 1 marks the flag as omitted and defaults it to true, so dividends count as
        // sells unless a caller passes false.
        if ((i2 & 1) != 0) {
            z2 = true;
        }
        return isSellType(transactionType, z2);
    }

    public static final String typeLabel(TransactionType type) {
        // Each of the ten listed types maps to its TradeAction value, and any type not listed
        // throws NoWhenBranch.
        switch (type) {
            case BUY:
                return TradeAction.Buy.getValue();
            case SELL:
                return TradeAction.Sell.getValue();
            case SELL_ALL:
                return TradeAction.SellAll.getValue();
            case BUY_TO_COVER:
                return TradeAction.BuyToCover.getValue();
            case BUY_TO_COVER_ALL:
                return TradeAction.BuyToCoverAll.getValue();
            case SELL_SHORT:
                return TradeAction.SellShort.getValue();
            case DIVIDENDS_AND_REINVESTMENT:
                return TradeAction.DividendReinvestment.getValue();
            case DIVIDENDS:
                return TradeAction.Dividend.getValue();
            case SPLIT:
                return TradeAction.Split.getValue();
            case UNKNOWN:
                return TradeAction.Unknown.getValue();
            default:
                throw new NoWhenBranch();
        }
    }

    /**
     * Dividends count as sells only when dividendsAsSells is true; all sell-all kinds are included.
     */
    public static final boolean isSellType(TransactionType type, boolean dividendsAsSells) {
        // BUY_TO_COVER counts as a sell here, while SELL_SHORT, BUY, SPLIT, UNKNOWN and
        // DIVIDENDS_AND_REINVESTMENT always return false.
        return type == TransactionType.SELL || (dividendsAsSells && type == TransactionType.DIVIDENDS) || type == TransactionType.BUY_TO_COVER || isSellAllType(type);
    }
}
