/*
 * Two constants, Neuter and Masculine, with ordinals 0 and 1.
 */
package app.format2;

public enum Gender {
  Neuter,
  Masculine,

}
