/*
 * Binds the two LinearLayout children button_history and button_mapel of the bottom_sheet layout,
 * whose root is also a LinearLayout. Inflate delegates to bind, which checks both ids before
 * constructing the instance.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.app.R;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonHistory;

  @NonNull
  public final LinearLayout buttonMapel;

  private BottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonHistory,
      @NonNull LinearLayout buttonMapel) {
    this.rootView = rootView;
    this.buttonHistory = buttonHistory;
    this.buttonMapel = buttonMapel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the root, and attaching manually keeps that, but it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a failed check leaves it naming the missing view:
    // button_history if that is absent, otherwise button_mapel.
    missingId: {
      id = R.id.button_history;
      LinearLayout buttonHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonHistory == null) {
        break missingId;
      }

      id = R.id.button_mapel;
      LinearLayout buttonMapel = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot declares, and any other root type
      // throws ClassCastException.
      return new BottomSheetBinding((LinearLayout) rootView, buttonHistory, buttonMapel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
