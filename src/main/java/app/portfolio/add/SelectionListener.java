package app.portfolio.add;

import app.portfolio4.Quote;

/**
 * Callback for a chosen quote; AddQuoteFragment implements it by refreshing its transaction form.
 */
public interface SelectionListener {
  void onSelected(Quote quote);
}
