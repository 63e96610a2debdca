/*
 * The three exponent styles that numeric axis labels choose between.
 */
package axes;

/**
 * How numeric labels show exponents: not at all, as x10 powers, or with an E.
 */
public enum ScientificNotation {
    None,
    Normalized,
    E
}
