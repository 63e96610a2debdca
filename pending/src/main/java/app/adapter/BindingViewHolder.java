package app.adapter;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBinding;

/**
 * Holds the ViewBinding whose root view becomes the holder's itemView.
 */
public class BindingViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;

    public BindingViewHolder(ViewBinding binding) {
        // binding must not be null, because getRoot is called on it here.
        super(binding.getRoot());
        this.binding = binding;
    }

    public final ViewBinding getBinding() {
        return binding;
    }
}
