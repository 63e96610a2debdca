package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.crash.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to every view of the detail screen, plus a nested binding for the summary
 * block.
 */
public final class DetailScreenBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * Every field here is required: bind throws if any is absent, so none of them is ever null
     * once constructed.
     */
    public final AppCompatTextView title;
    public final DetailSummaryBinding summaryBinding;
    public final AppCompatImageButton closeButton;
    /**
     * Always the same object as the root, because bind passes the given view for both parameters.
     */
    public final RelativeLayout frame;
    public final AppCompatTextView subtitle;
    public final LinearLayoutCompat footer;
    public final AppCompatButton actionButton;
    public final AppCompatSpinner spinner;
    public final AppCompatTextView emptyText;
    public final ProgressBar progressBar;
    /**
     * A child looked up by its own ID, distinct from frame and the root even though all three are
     * RelativeLayouts.
     */
    public final RelativeLayout overlay;
    public final AppCompatTextView statusText;

    private DetailScreenBinding(
            RelativeLayout rootView,
            AppCompatTextView title,
            DetailSummaryBinding summaryBinding,
            AppCompatImageButton closeButton,

            RelativeLayout frame,
            AppCompatTextView subtitle,
            LinearLayoutCompat footer,
            AppCompatButton actionButton,
            AppCompatSpinner spinner,
            AppCompatTextView emptyText,
            ProgressBar progressBar,
            RelativeLayout overlay,
            AppCompatTextView statusText
    ) {
        this.rootView = rootView;
        this.title = title;
        this.summaryBinding = summaryBinding;
        this.closeButton = closeButton;
        this.frame = frame;
        this.subtitle = subtitle;
        this.footer = footer;
        this.actionButton = actionButton;
        this.spinner = spinner;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.overlay = overlay;
        this.statusText = statusText;
    }

    /**
     * Lookups run in field order and stop at the first missing view, throwing with that view's
     * resource name; later views are not checked.
     */
    public static DetailScreenBinding bind(View view) {
        int id;

        id = ViewIds.detailTitle;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.detailSummary;
        // The summary is fetched as a plain View and then bound separately, so a failure inside
        // that nested bind surfaces after this check passes.
        View summaryBindingTmp = ViewBindings.findChildViewById(view, id);
        if (summaryBindingTmp == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        DetailSummaryBinding summaryBinding = DetailSummaryBinding.bind(summaryBindingTmp);

        id = ViewIds.detailCloseButton;
        AppCompatImageButton closeButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.detailSubtitle;
        AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (subtitle == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.detailFooter;
        LinearLayoutCompat footer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (footer == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.detailActionButton;
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.detailSpinner;
        AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, id);
        if (spinner == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.detailEmptyText;
        AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (emptyText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.detailProgressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.detailOverlay;
        RelativeLayout overlay = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (overlay == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        id = ViewIds.detailStatusText;
        AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        if (statusText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));

        // The given view must be a RelativeLayout, cast once as the root and once as frame; any
        // other type throws.
        return new DetailScreenBinding(
                (RelativeLayout) view,
                title,
                summaryBinding,
                closeButton,

                (RelativeLayout) view,
                subtitle,
                footer,
                actionButton,
                spinner,
                emptyText,
                progressBar,
                overlay,
                statusText
        );
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
