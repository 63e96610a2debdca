/*
 * Builds AlertDialogs styled from the theme. The constructor wraps the context with a dialog theme
 * overlay, resolves content insets, and builds a shape background filled with the theme's
 * background color and, on API 28 and above, the platform corner radius. a() then sets that
 * background, inset by the same margins, as the window background. It also attaches a
 * DialogTouchListener that treats touches in the margin as outside touches. The other overrides
 * only delegate to AlertDialog.Builder and narrow the return type for chaining.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.n1_2;

import app.resources.ThemeAttrs;
import app.resources.ThemeStyles;

import attribute.AttributeResolver;

import color.ColorResolver;

import shape.ShapeBackgroundDrawable;

import theme.ContextThemer;

public class DialogBuilder extends AlertDialog.Builder {
    private static final int defStyleAttr;
    private static final int defStyleRes;
    private static final int dialogThemeAttr;
    /**
     * Computed once per builder. The same Rect drives both the InsetDrawable in a() and the
     * DialogTouchListener, so the drawn margin and the touch margin line up.
     */
    private final Rect contentInsets;
    /**
     * The drawable that a() installs on the window; the constructor always sets it to the shape
     * background.
     */
    private Drawable background;

    public DialogBuilder(Context context) {
        this(context, 0);
    }

    public DialogBuilder(Context context, int style) {
        // Both arguments are computed by static helpers because they run before the instance
        // exists. When style is 0, the theme id comes from the dialogThemeAttr attribute.
        super(wrapContext(context), resolveStyle(context, style));
        // From here on, getContext() is the wrapped, themed context, so every later attribute
        // lookup sees the dialog theme overlay.
        Context dialogContext = getContext();
        Resources.Theme theme = dialogContext.getTheme();
        contentInsets = DialogUtils.resolveInsets(dialogContext, defStyleAttr, defStyleRes);
        int color = ColorResolver.resolveColor(dialogContext, ThemeAttrs.BACKGROUND_COLOR_ATTR, this.getClass().getCanonicalName());
        ShapeBackgroundDrawable materialBackground = new ShapeBackgroundDrawable(dialogContext, null, defStyleAttr, defStyleRes);
        // The drawable gets the dialog context before its fill color is set.
        materialBackground.attachContext(dialogContext);
        materialBackground.setFillColor(ColorStateList.valueOf(color));
        // android.R.attr.dialogCornerRadius exists only from API 28, so older versions keep the
        // drawable's default corners.
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue cornerRadius = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, cornerRadius, true);
            float radius = cornerRadius.getDimension(getContext().getResources().getDisplayMetrics());
            // The radius is applied only when the resolved value has type 5 and a non-negative
            // size. Otherwise the lookup result is ignored.
            if (cornerRadius.type == 5 && radius >= 0.0F) {
                materialBackground.setCornerRadius(radius);
            }
        }

        background = materialBackground;
    }

    private static Context wrapContext(Context context) {
        // The dialog theme is resolved from the caller's context before wrapping, so the lookup is
        // not affected by the ContextThemer overlay.
        int dialogTheme = resolveDialogTheme(context);
        context = ContextThemer.wrap(context, null, defStyleAttr, defStyleRes);
        // A dialog theme id of 0 means the attribute did not resolve, so no ContextThemeWrapper is
        // added.
        return dialogTheme == 0 ? context : new ContextThemeWrapper(context, dialogTheme);
    }

    private static int resolveDialogTheme(Context context) {
        TypedValue value = AttributeResolver.resolve(context, dialogThemeAttr);
        // A null lookup maps to 0, which the callers read as "no dialog theme".
        return value == null ? 0 : value.data;
    }

    private static int resolveStyle(Context context, int style) {
        // An explicit non-zero style always wins over the themed default.
        return style == 0 ? resolveDialogTheme(context) : style;
    }

    /**
     * This and the following overrides call the superclass method and cast its result to
     * DialogBuilder, so chained calls keep this subclass's type.
     */
    @Override
    public DialogBuilder e(View view) {
        return (DialogBuilder) super.e(view);
    }

    @Override
    public DialogBuilder setIcon(Drawable icon) {
        return (DialogBuilder) super.setIcon(icon);
    }

    @Override
    public DialogBuilder g(int iconId) {
        return (DialogBuilder) super.g(iconId);
    }

    @Override
    public DialogBuilder h(CharSequence message) {
        return (DialogBuilder) super.h(message);
    }

    @Override
    public DialogBuilder i(int messageId, DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.i(messageId, listener);
    }

    @Override
    public DialogBuilder j(CharSequence positiveButtonText, DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.j(positiveButtonText, listener);
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        return (DialogBuilder) super.setOnCancelListener(listener);
    }

    @Override
    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        return (DialogBuilder) super.setOnDismissListener(listener);
    }

    @Override
    public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener) {
        return (DialogBuilder) super.setOnKeyListener(listener);
    }

    @Override
    public DialogBuilder n(int messageId, DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.n(messageId, listener);
    }

    @Override
    public DialogBuilder o(CharSequence negativeButtonText, DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.o(negativeButtonText, listener);
    }

    @Override
    public DialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setSingleChoiceItems(adapter, checkedItem, listener);
    }

    @Override
    public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setSingleChoiceItems(items, checkedItem, listener);
    }

    @Override
    public DialogBuilder r(int titleId) {
        return (DialogBuilder) super.r(titleId);
    }

    @Override
    public DialogBuilder s(CharSequence title) {
        return (DialogBuilder) super.s(title);
    }

    @Override
    public DialogBuilder t(View view) {
        return (DialogBuilder) super.t(view);
    }

    @Override
    public AlertDialog a() {
        // The superclass builds the dialog first, because the window and decor view are needed for
        // the steps below.
        AlertDialog dialog = super.a();
        Window window = dialog.getWindow();
        View decor = window.getDecorView();
        Drawable background = this.background;
        // Only the shape background built in the constructor has setParentElevation, hence the
        // instanceof check.
        if (background instanceof ShapeBackgroundDrawable) {
            ShapeBackgroundDrawable materialBackground = (ShapeBackgroundDrawable) background;
            materialBackground.setParentElevation(n1_2.y(decor));
        }

        // The window background is the stored drawable wrapped in an InsetDrawable, so the visible
        // card sits inside the contentInsets margins.
        window.setBackgroundDrawable(DialogUtils.createInsetDrawable(this.background, contentInsets));
        // The listener gets the same insets so its notion of "inside the content" matches the
        // inset background.
        decor.setOnTouchListener(new DialogTouchListener(dialog, contentInsets));
        return dialog;
    }

    @Override
    public DialogBuilder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        return (DialogBuilder) super.setAdapter(adapter, listener);
    }

    @Override
    public DialogBuilder d(boolean cancelable) {
        return (DialogBuilder) super.d(cancelable);
    }

    static {
        // The static block runs at class initialization, before any constructor, so the static
        // helpers used in super(...) see these ids.
        defStyleAttr = ThemeAttrs.DIALOG_STYLE_ATTR;
        defStyleRes = ThemeStyles.DIALOG_STYLE;
        dialogThemeAttr = ThemeAttrs.DIALOG_THEME_ATTR;
    }
}
