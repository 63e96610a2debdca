/*
 * Base for FastAdapter list items whose views come from a ViewBinding; each item is also its own
 * view-holder factory. getViewHolder inflates the binding through the subclass's createView and
 * wraps it with createHolder. Each adapter callback (bind, unbind, attach, detach) goes to a
 * matching onXHolder method, which first runs the BaseItem behaviour and then hands the binding to
 * an empty onXView hook for subclasses to fill in.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.viewbinding.ViewBinding;
import com.mikepenz.fastadapter.IItemVHFactory;
import com.mikepenz.fastadapter.items.BaseItem;

public abstract class BindingAdapter<B extends ViewBinding> extends BaseItem<BindingViewHolder<B>> implements IItemVHFactory<BindingViewHolder<B>> {
    @Override
    public void attachToWindow(BindingViewHolder<B> holder) {
        onAttachHolder((BindingViewHolder)holder);
    }

    @Override
    public void unbindView(BindingViewHolder<B> holder) {
        onRecycleHolder((BindingViewHolder)holder);
    }

    @Override
    public void bindView(BindingViewHolder<B> holder, List<?> list) {
        onBindHolder((BindingViewHolder)holder,(List<Object>)list);
    }

    @Override
    public void detachFromWindow(BindingViewHolder<B> holder) {
        onDetachHolder((BindingViewHolder)holder);
    }

    /**
     * Must inflate the binding for parent; the binding's root view becomes the holder's item view.
     */
    public abstract B createView(LayoutInflater layoutInflater,ViewGroup parent);

    public void onAttachView(B binding){

    }

    public void onBindView(B binding, List<Object> payloads){

    }

    public void onDetachView(B binding){

    }

    public void onRecycleView(B binding){

    }

    /**
     * Subclasses overriding these holder-level methods need to call super, or both BaseItem's
     * handling and the view-level hook are skipped.
     */
    public void onAttachHolder(BindingViewHolder<B> holder) {
        super.attachToWindow(holder);
        onAttachView(holder.getBinding());
    }

    /**
     * Payloads are passed on unchanged, so an empty list still means a full bind in onBindView.
     */
    public void onBindHolder(BindingViewHolder<B> holder, List<Object> payloads) {
        super.bindView(holder,payloads);
        onBindView(holder.getBinding(),payloads);
    }

    public void onDetachHolder(BindingViewHolder<B> holder) {
        super.detachFromWindow(holder);
        onDetachView(holder.getBinding());
    }

    public void onRecycleHolder(BindingViewHolder<B> holder) {
        super.unbindView(holder);
        onRecycleView(holder.getBinding());
    }

    @Override
    public BindingViewHolder<B> getViewHolder(ViewGroup parent) {
        return createHolder(createView(LayoutInflater.from(parent.getContext()),parent));
    }

    public BindingViewHolder<B> createHolder(B binding) {
        return new BindingViewHolder<>(binding);
    }
}
