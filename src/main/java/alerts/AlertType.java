/*
 * Names three alert kinds, with no data or behavior attached.
 */
package alerts;

public enum AlertType {
  Symbol, Amount, Condition
}
