/*
 * RecyclerView holder that keeps a ViewBinding and uses the binding's root view as its item view.
 */
package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public class BindingViewHolder<B extends ViewBinding> extends RecyclerView.ViewHolder {
    private final B binding;

    public BindingViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final B getBinding() {
        return binding;
    }
}
