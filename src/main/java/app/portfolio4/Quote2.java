/*
 * Declares the market-data side of a quote on top of the identity fields in QuoteFields: currency,
 * exchange, name, daily and yearly prices, volumes, market cap and earnings date. Most values have
 * a same-named getter and setter.
 */
package app.portfolio4;

import app.di.Money;

public interface Quote2 extends QuoteFields {
    String getCurrency();

    Money getDayHigh();

    Long getEarningsDate();

    Money getFiftyTwoWeekHigh();

    Money getFiftyTwoWeekLow();

    Long getMarketCap();

    String getName();

    Money getOpenValue();

    Money getVolumeValue();

    Money getAverageVolume();

    String getExchange();

    void setAverageVolume(Money averageVolume);

    void setCompanyCode(String companyCode);

    void setDayHigh(Money dayHigh);

    void setEarningsDate(Long earningsDate);

    void setExchange(String exchange);

    void setFiftyTwoWeekHigh(Money fiftyTwoWeekHigh);

    void setFiftyTwoWeekLow(Money fiftyTwoWeekLow);

    void setMarketCap(Long marketCap);

    void setOpenValue(Money openValue);

    void setSymbolCode(String symbolCode);

    void setVolumeValue(Money volumeValue);
}
