/*
 * Binds a form rooted at a ScrollView. It holds a content column, primary and secondary buttons, a
 * title, a RelativeLayout row, two text inputs each with a TextInputLayout, and a frame container.
 * Only bind is provided; it takes the root of a layout inflated elsewhere and resolves ten child
 * views in a fixed order. It returns an instance with all of them, or throws with the name of the
 * first id it cannot find. scrollContent and the private root refer to the same ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.ViewIds;

import com.google.android.material.textfield.TextInputLayout;

public final class ScrollFormBinding3 implements ViewBinding {
	@NonNull
	private final ScrollView rootView;

	@NonNull
	public final LinearLayoutCompat contentLayout;

	@NonNull
	public final AppCompatButton primaryButton;

	@NonNull
	public final AppCompatButton secondaryButton;

	@NonNull
	public final AppCompatTextView titleText;

	@NonNull
	public final RelativeLayout actionRow;

	/**
	 * inputField and inputLayout are looked up separately by their own ids; the same holds for the
	 * second input pair.
	 */
	@NonNull
	public final AppCompatEditText inputField;

	@NonNull
	public final TextInputLayout inputLayout;

	/**
	 * Same instance as the private root, exposed publicly.
	 */
	@NonNull
	public final ScrollView scrollContent;

	@NonNull
	public final AppCompatEditText secondInputField;

	@NonNull
	public final TextInputLayout secondInputLayout;

	@NonNull
	public final FrameLayout frameLayout;

	private ScrollFormBinding3(@NonNull ScrollView rootView, @NonNull LinearLayoutCompat contentLayout,
			@NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton,
			@NonNull AppCompatTextView titleText, @NonNull RelativeLayout actionRow,
			@NonNull AppCompatEditText inputField, @NonNull TextInputLayout inputLayout,
			@NonNull ScrollView scrollContent, @NonNull AppCompatEditText secondInputField,
			@NonNull TextInputLayout secondInputLayout, @NonNull FrameLayout frameLayout) {
		this.rootView = rootView;
		this.contentLayout = contentLayout;
		this.primaryButton = primaryButton;
		this.secondaryButton = secondaryButton;
		this.titleText = titleText;
		this.actionRow = actionRow;
		this.inputField = inputField;
		this.inputLayout = inputLayout;
		this.scrollContent = scrollContent;
		this.secondInputField = secondInputField;
		this.secondInputLayout = secondInputLayout;
		this.frameLayout = frameLayout;
	}

	@Override
	@NonNull
	public ScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static ScrollFormBinding3 bind(@NonNull View rootView) {
		// Holds the id being searched. After a break it names the missing view; e.g. an absent
		// title leaves ViewIds.formTitleText here, not a shared titleText id.
		int id;
		missingId: {
			// The content column, both buttons, the title, the action row and the first input pair
			// are all checked before the root cast. A missing one of those is reported even if the
			// root is not a ScrollView.
			id = ViewIds.contentLayout;
			LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
			if (contentLayout == null) {
				break missingId;
			}

			id = ViewIds.primaryButton;
			AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
			if (primaryButton == null) {
				break missingId;
			}

			id = ViewIds.secondaryButton;
			AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
			if (secondaryButton == null) {
				break missingId;
			}

			id = ViewIds.formTitleText;
			AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
			if (titleText == null) {
				break missingId;
			}

			id = ViewIds.actionRow;
			RelativeLayout actionRow = ViewBindings.findChildViewById(rootView, id);
			if (actionRow == null) {
				break missingId;
			}

			id = ViewIds.inputField;
			AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
			if (inputField == null) {
				break missingId;
			}

			id = ViewIds.inputLayout;
			TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
			if (inputLayout == null) {
				break missingId;
			}

			// A non-ScrollView root throws ClassCastException here, after the first seven lookups
			// but before the second input pair and the frame are checked.
			ScrollView scrollContent = (ScrollView) rootView;
			id = ViewIds.secondInputField;
			AppCompatEditText secondInputField = ViewBindings.findChildViewById(rootView, id);
			if (secondInputField == null) {
				break missingId;
			}

			id = ViewIds.secondInputLayout;
			TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
			if (secondInputLayout == null) {
				break missingId;
			}

			// The frame is the last lookup, so its absence is reported only when every other view
			// was found.
			id = ViewIds.formFrameLayout;
			FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
			if (frameLayout == null) {
				break missingId;
			}

			// The root is cast again here and is the same object as scrollContent.
			return new ScrollFormBinding3((ScrollView) rootView, contentLayout, primaryButton, secondaryButton,
					titleText, actionRow, inputField, inputLayout, scrollContent, secondInputField, secondInputLayout,
					frameLayout);
		}
		// Reached only through a break; getResourceName turns the saved id into the name shown in
		// the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
