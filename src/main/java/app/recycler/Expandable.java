package app.recycler;

/**
 * Implemented by list items that can report whether they are currently expanded.
 */
public interface Expandable {

    boolean isExpanded();
}
