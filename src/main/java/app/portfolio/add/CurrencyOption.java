package app.portfolio.add;

import co.calderen.shared.data.remote.response.MspCurrencyResponse;

/**
 * Pairs a currency code string with its currency response for display in a list. toString joins
 * the code and the response name, so code "X" with name "Y" gives "X - Y".
 */
public final class CurrencyOption {
  private final String currency;
  private final MspCurrencyResponse response;

  public CurrencyOption(String currency, MspCurrencyResponse response) {
    this.currency = currency;
    this.response = response;
  }

  /**
   * Returns the response object; getCode returns the plain code string.
   */
  public final MspCurrencyResponse getCurrency() {
    return response;
  }

  public final String getCode() {
    return currency;
  }

  public String toString() {
    return currency + " - " + response.getName();
  }
}
