/*
 * Names the two exchange providers, YM and MSP.
 */
package app.portfolio;

public enum ExchangeProvider {
    YM,
    MSP
}
