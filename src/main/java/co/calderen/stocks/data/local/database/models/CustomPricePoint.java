/*
 * Holds one symbol's price on one date, all set in the constructor; the helper getters give the
 * date as epoch milliseconds and the price as a double.
 */
package co.calderen.stocks.data.local.database.models;


import java.math.BigDecimal;
import java.util.Date;

/**
 * Custom price for a given symbol on a given date
 */
final public class CustomPricePoint extends BaseRoomModel {

    final private String symbol;

    final private Date date;

    final private BigDecimal price;

    public CustomPricePoint(String symbol, Date date, BigDecimal price) {
        this.symbol = symbol;
        this.date = date;
        this.price = price;
    }

    public Date getDate() {
        return this.date;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    public String getSymbol() {
        return this.symbol;
    }

    /**
     * Throws NullPointerException if the constructor was given a null date.
     */
    public long getTimeMsHelper() {
        return date.getTime();
    }

    /**
     * doubleValue may round a price that has more digits than a double holds.
     */
    public double getPriceHelper() {
        return price.doubleValue();
    }

    public String getSymbolHelper() {
        return symbol;
    }
}
