/*
 * Lists three product kinds as bare constants with no attached data.
 */
package app.portfolio;

public enum ProductType {
    RemoveAds,
    Monthly,
    Annual;
}
