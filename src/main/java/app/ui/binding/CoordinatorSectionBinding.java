/*
 * Inflates or binds a CoordinatorLayout root containing one section that is bound as an
 * AppBarBinding2. bind finds the section by ViewIds.coordinatorSectionId, binds it, and only then
 * casts the root, which it stores both as rootView and as coordinator. A missing section makes
 * bind throw a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.crash.LayoutIds;
import app.crash.ViewIds;

public final class CoordinatorSectionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarBinding2 section;

  /**
   * This is the same object as rootView, because bind passes the cast root twice.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  private CoordinatorSectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarBinding2 section, @NonNull CoordinatorLayout coordinator) {
    this.rootView = rootView;
    this.section = section;
    this.coordinator = coordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form passes null and false, so no attachment is attempted.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater. A true flag with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(LayoutIds.coordinatorSection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup is the first step, so a missing section is reported before the root's type is
      // ever checked.
      id = ViewIds.coordinatorSectionId;
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      // Errors raised by AppBarBinding2.bind are not caught and pass to the caller ahead of the
      // root cast.
      AppBarBinding2 binding_section = AppBarBinding2.bind(section);

      // The cast comes after the nested bind, so a wrong root type surfaces only once the section
      // has bound.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      return new CoordinatorSectionBinding((CoordinatorLayout) rootView, binding_section,
          coordinator);
    }
    // id is coordinatorSectionId here, the only ID this method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
