/*
 * Supplies section count, per-section item counts and header and footer flags for SectionMapper.
 */
package sections;

interface SectionSource {
    boolean hasHeaders();
    boolean hasFooters();
    int getSectionCount();
    int getItemCountInSection(int section);
}
