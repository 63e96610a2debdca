/*
 * Maps flat RecyclerView positions onto section headers, footers and items through a SectionMapper
 * that getItemCount rebuilds with this adapter as its SectionSource. View type, item id and bind
 * each ask the mapper whether a position is a header or a footer first, resolve the section or the
 * (section, index) pair, and then call the subclass hook. The lookups use whatever mapping the
 * latest getItemCount built, so they rely on RecyclerView counting before it asks for types and
 * binds. onCreateViewHolder is left to subclasses.
 */
package sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * Flattens sections into one list with optional headers and footers. Subclasses supply counts and
 * binding. Holders must be BaseViewHolder, since the bind methods cast to it.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter implements SectionSource {

    /**
     * Read only through hasHeaders; false until setHeadersEnabled(true).
     */
    private boolean headersEnabled;
    /**
     * Nothing in this class assigns it, so hasFooters gives false unless a subclass overrides it.
     */
    private boolean footersEnabled;
    private SectionMapper mapper;

    public SectionedAdapter() {
        this.mapper = new SectionMapper();
    }

    /**
     * Notifies so that the next getItemCount rebuilds the mapping with the new flag.
     */
    public final void setHeadersEnabled(boolean enable) {
        this.headersEnabled = enable;
        notifyDataSetChanged();
    }

    public abstract void bindHeader(BaseViewHolder holder, int section, boolean hidden);

    public abstract void bindFooter(BaseViewHolder holder, int section);

    public abstract void bindItem(BaseViewHolder holder, int section, int itemIndex, int position);

    @Override
    public abstract int getItemCountInSection(int section);

    /**
     * Answered by the mapper from its latest build, like the lookups below.
     */
    public int getFlatPosition(IntPair sectionItemPosition) {
        return mapper.getPositionFor(sectionItemPosition);
    }

    public IntPair getSectionPosition(int position) {
        return mapper.getSectionPosition(position);
    }

    public final boolean isHeader(int position) {
        return mapper.isHeader(position);
    }

    public final boolean isFooter(int position) {
        return mapper.isFooter(position);
    }

    public final boolean hasItems(int section) {
        return mapper.hasItems(section);
    }

    public final void bindSectionPayloads(BaseViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    public final void bindSectionViewHolder(BaseViewHolder holder, int position) {
        // Hands the mapper to the holder on every bind.
        holder.setPosition(mapper);
        // Stays null unless the item view already carries grid or staggered params; only then is
        // the span set and the params stored back at the end.
        StaggeredGridLayoutManager.LayoutParams lp = null;
        // Grid params are swapped for new StaggeredGridLayoutManager params, and staggered params
        // are reused. With any other params lp stays null and nothing is changed.
        if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            // The new params take full width and wrapped height in place of whatever size the grid
            // params held.
            lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            // This is the view's own params object, so the span change below acts on it directly.
            lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        }
        // Headers and footers take the full span; items take a single span.
        if (isHeader(position)) {
            if (lp != null) {
                lp.setFullSpan(true);
            }
            int section = mapper.getSectionForHeader(position);
            // The hidden argument receives hasItems(section), which is false only for fixed
            // sections.
            bindHeader(holder, section, hasItems(section));
        } else if (isFooter(position)) {
            if (lp != null) {
                lp.setFullSpan(true);
            }
            bindFooter(holder, mapper.getSectionForFooter(position));
        } else {
            if (lp != null) {
                lp.setFullSpan(false);
            }
            // The mapper turns position into (section, index in section), and that pair back into
            // a flat position, which bindItem gets as its last argument.
            IntPair pair = getSectionPosition(position);
            int flatPosition = getFlatPosition(pair);
            bindItem(holder, pair.getFirst(), pair.getSecond(), flatPosition);
        }
        // Setting the params again, even when they are the view's own object, makes the view
        // request a new layout with the changed span.
        if (lp != null) {
            holder.itemView.setLayoutParams(lp);
        }
    }

    @Override
    public final int getItemCount() {
        // Rebuilds the mapping on every call; the position lookups below use whatever the latest
        // call built.
        return mapper.build(this);
    }

    @Override
    public long getItemId(int position) {
        // Follows the same header, footer, item order as getItemViewType; with the defaults below,
        // every header and item id is NO_ID.
        if (isHeader(position)) {
            return getHeaderId(mapper.getSectionForHeader(position));
        }
        if (isFooter(position)) {
            return getFooterId(mapper.getSectionForFooter(position));
        }
        IntPair pair = getSectionPosition(position);
        return getItemIdInSection(pair.getFirst(), pair.getSecond());
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeader(position)) {
            return getHeaderViewType(mapper.getSectionForHeader(position));
        }
        if (isFooter(position)) {
            return getFooterViewType(mapper.getSectionForFooter(position));
        }
        IntPair sectionPosition = getSectionPosition(position);
        // absPosition is position - (section + 1); for example, position 7 in section 2 gives 4.
        int sectionItemIndex = sectionPosition.getFirst() + 1;
        int itemIndex = position - sectionItemIndex;
        return getSectionItemViewType(
                sectionPosition.getFirst(),
                sectionPosition.getSecond(),
                itemIndex
        );
    }

    public int getFooterViewType(int section) {
        return TYPE_FOOTER;
    }

    public int getHeaderViewType(int section) {
        return TYPE_HEADER;
    }

    /**
     * absPosition receives the itemIndex computed in getItemViewType; position is the index within
     * the section.
     */
    public int getSectionItemViewType(int section, int position, int absPosition) {
        return TYPE_ITEM;
    }

    /**
     * The base Adapter.getItemId returns NO_ID (-1). These defaults therefore give -1 for headers
     * and items and count - 1 for footers; override them when stable ids are used.
     */
    public long getHeaderId(int section) {
        return super.getItemId(section);
    }

    public long getFooterId(int section) {
        // For example, a section of 5 items gives -1 + 5 = 4.
        return super.getItemId(section) + getItemCountInSection(section);
    }

    public long getItemIdInSection(int section, int position) {
        // position here is the index within the section, which the base getItemId ignores.
        return super.getItemId(position);
    }

    @Override
    public final boolean hasHeaders() {
        // Final, so headers can only be switched through setHeadersEnabled.
        return headersEnabled;
    }

    @Override
    public boolean hasFooters() {
        return footersEnabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder that is not a BaseViewHolder throws ClassCastException here.
        bindSectionViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The base three-argument onBindViewHolder calls the two-argument one, so payloads are
        // ignored and the holder is fully rebound.
        bindSectionPayloads((BaseViewHolder) holder, position, payloads);
    }

    /**
     * Built-in types are negative; subclass view types should avoid -3 to -1.
     */
    private static final int TYPE_FOOTER = -3;
    private static final int TYPE_HEADER = -2;
    private static final int TYPE_ITEM = -1;
}
