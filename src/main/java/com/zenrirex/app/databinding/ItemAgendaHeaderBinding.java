/*
 * Wraps the item_agenda_header layout, whose root is a single TextView, so the same view serves as
 * both the root and the tvHeaderMonth field. inflate creates the view and passes it to bind, which
 * needs no child lookup and so fails only on a null or non-TextView root.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenrirex.app.R;

public final class ItemAgendaHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView, so setting text through either field changes the one view.
   */
  @NonNull
  public final TextView tvHeaderMonth;

  private ItemAgendaHeaderBinding(@NonNull TextView rootView, @NonNull TextView tvHeaderMonth) {
    this.rootView = rootView;
    this.tvHeaderMonth = tvHeaderMonth;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendaHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the TextView itself, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.item_agenda_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaHeaderBinding bind(@NonNull View rootView) {
    // An explicit check is needed because the NonNull annotation does not stop a null argument at
    // runtime; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is itself the header text view.
    TextView tvHeaderMonth = (TextView) rootView;

    // Both constructor arguments are the same view; a root that is not a TextView has already
    // thrown ClassCastException at the cast above.
    return new ItemAgendaHeaderBinding((TextView) rootView, tvHeaderMonth);
  }
}
