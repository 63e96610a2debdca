/*
 * Lays out a sectioned RecyclerView list: build walks a SectionSource and records which adapter
 * positions are headers and footers, and the other methods translate between adapter positions and
 * section/item pairs using those maps. build must run first, because the lookups read the source
 * it stores.
 */
package sections;

import android.util.ArrayMap;

import androidx.recyclerview.widget.RecyclerView;

class SectionMapper implements BaseViewHolder.SectionMapping {
    private boolean built;
    private final ArrayMap<Integer, Integer> headers;
    private final ArrayMap<Integer, Integer> footers;
    private final ArrayMap<Integer, Integer> fixedSections;
    private SectionSource source;

    public SectionMapper() {
        headers = new ArrayMap<>(0);
        footers = new ArrayMap<>(0);
        fixedSections = new ArrayMap<>(0);
    }

    /**
     * An item follows its section's header, so its position is header position plus item plus one;
     * item -1 yields the header itself. Out-of-range sections or items past the count give
     * NO_POSITION.
     */
    public int getPosition(int section, int item) {
        if (section < 0 || section > source.getSectionCount() - 1) {
            return RecyclerView.NO_POSITION;
        }
        int position = getHeaderPosition(section);
        if (item > source.getItemCountInSection(section) - 1) {
            return RecyclerView.NO_POSITION;
        }
        return position + item + 1;
    }

    public int getPositionFor(IntPair sectionPosition) {
        return getPosition(sectionPosition.getFirst(), sectionPosition.getSecond());
    }

    public int getSectionForFooter(int index) {
        Integer section = footers.get(index);
        return section == null ? RecyclerView.NO_POSITION : section;
    }

    // Maps adapter positions to section headers and footers; returns the total item count.
    public int build(SectionSource source) {
        built = true;
        this.source = source;
        headers.clear();
        footers.clear();
        int index = 0;
        // Emitted sections take a header slot plus their items, and a footer slot with footers;
        // fixedSections entries take only a header slot; empty sections are skipped unless the
        // source has headers. Example: headers, no footers, counts 2 and 3 give headers at 0 and
        // 3, total 7.
        for (int i = 0; i < source.getSectionCount(); i++) {
            int itemCount = source.getItemCountInSection(i);
            if (fixedSections.get(i) != null) {
                headers.put(index, i);
            } else if (source.hasHeaders() || itemCount > 0) {
                headers.put(index, i);
                index += itemCount + 1;
                if (source.hasFooters()) {
                    footers.put(index, i);
                } else {
                    // Without footers index already points at the next header, so the shared
                    // increment is skipped.
                    continue;
                }
            } else {
                continue;
            }
            index++;
        }
        return index;
    }

    public boolean isFooter(int position) {
        return footers.get(position) != null;
    }

    public boolean isHeader(int position) {
        return headers.get(position) != null;
    }

    public boolean hasItems(int section) {
        if (section < 0 || section > source.getSectionCount() - 1) {
            throw new IllegalArgumentException("Section " + section + " is out of bounds.");
        }
        return fixedSections.get(section) == null;
    }

    /**
     * Headers map to (section, -1); otherwise the nearest earlier header owns the position,
     * relying on keys iterating in ascending order. Example: headers at 0 and 3, position 5 gives
     * section 1, item 1. Check isFooter first, since footers yield an item one past the last.
     */
    public IntPair getSectionPosition(int adapterPosition) {
        Integer headerPosition = headers.get(adapterPosition);
        if (headerPosition != null) {
            return new IntPair(headerPosition, -1);
        }
        Integer lastHeader = -1;
        for (Integer currentHeader : headers.keySet()) {
            if (adapterPosition <= currentHeader) {
                break;
            }
            lastHeader = currentHeader;
        }
        return new IntPair(headers.get(lastHeader), adapterPosition - lastHeader - 1);
    }

    public int getHeaderPosition(int section) {
        for (Integer headerPos : headers.keySet()) {
            if (headers.get(headerPos) == section) {
                return headerPos;
            }
        }
        return -1;
    }

    public int getSectionForHeader(int index) {
        Integer section = headers.get(index);
        return section == null ? RecyclerView.NO_POSITION : section;
    }
}
