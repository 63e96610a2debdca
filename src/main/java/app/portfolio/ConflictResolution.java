/*
 * Names two conflict choices, Keep and Replace, with no attached data.
 */
package app.portfolio;

public enum ConflictResolution {
    Keep,
    Replace;
}
