/*
 * Holds the add-quote search binding and the currently selected autocomplete adapter. dispose
 * detaches the adapter and the item-click and clear-button listeners, and hides both cursors, so
 * the views keep no references after teardown.
 */
package app.portfolio.add;

import activity.Disposable;

import app.ui.binding.AddQuoteSearchBinding;

import ui.autocomplete.AutoCompleteAdapter;

public final class AutoCompleteBinding implements Disposable {
  /**
   * Null until setSelected is called; getSelected returns it as-is, including null.
   */
  public AutoCompleteAdapter selected;
  private final AddQuoteSearchBinding binding;

  public AutoCompleteBinding(AddQuoteSearchBinding binding) {
    this.binding = binding;
  }

  public final AddQuoteSearchBinding getBinding() {
    return binding;
  }

  public final AutoCompleteAdapter getSelected() {
    AutoCompleteAdapter selected = this.selected;
    if (selected != null) {
      return selected;
    }
    return null;
  }

  public final void setSelected(AutoCompleteAdapter selected) {
    this.selected = selected;
  }

  public void dispose() {
    AddQuoteSearchBinding binding = this.binding;
    binding.autoCompleteText.setAdapter(null);
    binding.autoCompleteText.setOnItemClickListener(null);
    binding.autoCompleteText.setCursorVisible(false);
    binding.editText.setCursorVisible(false);
    binding.clearButton.setOnClickListener(null);
  }
}
