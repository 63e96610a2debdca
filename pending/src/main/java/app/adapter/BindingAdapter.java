package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import binding.ViewBinding;
import factory.ViewHolderFactory;
import item.BaseItem;

/**
 * Adapts the generic holder callbacks of BaseItem to BindingViewHolder, so subclasses work with a
 * ViewBinding instead of raw views.
 */
public abstract class BindingAdapter extends BaseItem implements ViewHolderFactory {
    @Override
    public void attachHolder(RecyclerView.ViewHolder holder) {
        // The cast assumes every holder reaching this item was made by createViewHolder below; a
        // holder of another type throws ClassCastException.
        onAttachHolder((BindingViewHolder)holder);
    }

    @Override
    public void recycleHolder(RecyclerView.ViewHolder holder) {
        onRecycleHolder((BindingViewHolder)holder);
    }

    @Override
    public void bindHolder(RecyclerView.ViewHolder holder, List<Object> list) {
        onBindHolder((BindingViewHolder)holder,list);
    }

    @Override
    public void detachHolder(RecyclerView.ViewHolder holder) {
        onDetachHolder((BindingViewHolder)holder);
    }

    public abstract ViewBinding createView(LayoutInflater layoutInflater,ViewGroup parent);

    public void onAttachView(ViewBinding binding){

    }

    public void onBindView(ViewBinding binding, List<Object> payloads){

    }

    public void onDetachView(ViewBinding binding){

    }

    public void onRecycleView(ViewBinding binding){

    }

    /**
     * The base attach runs before onAttachView, so subclasses see the binding after BaseItem has
     * done its own attach work.
     */
    public void onAttachHolder(BindingViewHolder holder) {
        super.attachHolder(holder);
        onAttachView(holder.getBinding());
    }

    /**
     * payloads is passed on unchanged to both the base bind and onBindView.
     */
    public void onBindHolder(BindingViewHolder holder, List<Object> payloads) {
        super.bindHolder(holder,payloads);
        onBindView(holder.getBinding(),payloads);
    }

    public void onDetachHolder(BindingViewHolder holder) {
        super.detachHolder(holder);
        onDetachView(holder.getBinding());
    }

    /**
     * Overriders of these onXxxHolder methods must still call super, or neither BaseItem nor the
     * onXxxView hooks run.
     */
    public void onRecycleHolder(BindingViewHolder holder) {
        super.recycleHolder(holder);
        onRecycleView(holder.getBinding());
    }

    @Override
    public BindingViewHolder createViewHolder(ViewGroup parent) {
        // The inflater comes from the parent's context, so inflated views pick up that context's
        // theme.
        return createHolder(createView(LayoutInflater.from(parent.getContext()),parent));
    }

    /**
     * Override to return a BindingViewHolder subclass; the result must still be a
     * BindingViewHolder for the casts above.
     */
    public BindingViewHolder createHolder(ViewBinding binding) {
        return new BindingViewHolder(binding);
    }
}
