/*
 * Provider choices; ProviderResolver yields only None or YM from it.
 */
package app.portfolio;

public enum ProviderKind {
    None,
    YM,
    MSP
}
