/*
 * Shows currency options in a RecyclerView and narrows them by a search query. The adapter keeps
 * the full list and a filtered copy, and getItemCount and binding read only the copy. filter
 * rebuilds the copy from the full list and refreshes every row. A tap on a row reports the option
 * and the row's current position to the ItemClickListener.
 */
package app.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.crash.LayoutIds;
import app.crash.ViewIds;
import app.portfolio.add.CurrencyOption;

import currency.MoneySerializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class SearchAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final ItemClickListener listener;
    /**
     * Kept by reference, not copied, so changes the caller makes to that list show up on the next
     * filter call.
     */
    private final List allItems;
    /**
     * Starts as a copy of every option, and it is the only list that positions refer to.
     */
    private final List filteredItems;

    public interface ItemClickListener {
        void onItemClick(CurrencyOption option, int i);
    }

    public final class ItemHolder extends RecyclerView.ViewHolder {
        private View container;
        private ImageView thumbnail;
        private TextView subtitleView;
        private TextView titleView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.container = itemView.findViewById(ViewIds.search_item_root);
            this.thumbnail = (ImageView) itemView.findViewById(ViewIds.search_item_icon);
            this.titleView = (TextView) itemView.findViewById(ViewIds.search_item_title);
            this.subtitleView = (TextView) itemView.findViewById(ViewIds.search_item_subtitle);
        }

        public final View getContainer() {
            return this.container;
        }

        public final ImageView getThumbnail() {
            return this.thumbnail;
        }

        public final TextView getSubtitleView() {
            return this.subtitleView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    public SearchAdapter(Context context, ItemClickListener listener, List<CurrencyOption> list) {
        this.context = context;
        this.listener = listener;
        this.allItems = list;
        ArrayList arrayList = new ArrayList();
        this.filteredItems = arrayList;
        arrayList.addAll(list);
    }

    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    private static final void dispatchClick(SearchAdapter searchAdapter, CurrencyOption currencyOption, ItemHolder itemHolder, View view) {
        // The position is read at click time, so it can differ from the bound position, or be
        // RecyclerView.NO_POSITION once the holder no longer maps to an item.
        searchAdapter.listener.onItemClick(currencyOption, itemHolder.getBindingAdapterPosition());
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still applies its layout parameters.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_search_result, parent, false);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    public void bindItem(final ItemHolder holder, int position) {
        final CurrencyOption currencyOption = (CurrencyOption) this.filteredItems.get(position);
        Drawable flagDrawable = MoneySerializer.INSTANCE.getIcon(this.context, currencyOption.getCode());
        holder.getThumbnail().setImageDrawable(flagDrawable);
        holder.getTitleView().setText(currencyOption.getCode());
        holder.getSubtitleView().setText(currencyOption.getCurrency().getName());
        // Each bind replaces the previous listener, so a recycled holder reports the option it
        // currently shows.
        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dispatchClick(SearchAdapter.this, currencyOption, holder, view);
            }
        });
    }

    public final void filter(String query) {
        this.filteredItems.clear();
        // A null or empty query restores every option.
        if (TextUtils.isEmpty(query)) {
            this.filteredItems.addAll(this.allItems);
        } else {
            for (CurrencyOption currencyOption : (List<CurrencyOption>) this.allItems) {
                // Code and name are lowercased with Locale.ROOT but the query is not, and matching
                // is case-sensitive. For example, query eu keeps code EUR because eur contains it,
                // while EU matches nothing, so the query must be lowercase to match.
                if (StringsKt.contains(currencyOption.getCode().toLowerCase(Locale.ROOT), query, false) || StringsKt.contains(currencyOption.getCurrency().getName().toLowerCase(Locale.ROOT), query, false)) {
                    this.filteredItems.add(currencyOption);
                }
            }
        }
        // Refreshes every row, because the whole filtered list was rebuilt.
        notifyDataSetChanged();
    }
}
