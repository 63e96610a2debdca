/*
 * Two constants, with None declared first at ordinal zero.
 */
package rendering;

/**
 * How a series drawer draws its points: None draws them all as they are; Normal lets it thin
 * dense ranges.
 */
public enum RenderMode {
    None,
    Normal
}
