/*
 * Gives typed access to the item_siswa layout, a LinearLayout with three TextViews. The inflate
 * overloads create the view and pass it to bind, which can also be used on its own for a view
 * inflated elsewhere. bind checks each child ID in turn and either builds the holder or throws on
 * the first missing one.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.app.R;

public final class ItemSiswaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewGender;

  @NonNull
  public final TextView textViewNama;

  @NonNull
  public final TextView textViewTtl;

  /**
   * Reached only from bind, once all three lookups have succeeded.
   */
  private ItemSiswaBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewGender,
      @NonNull TextView textViewNama, @NonNull TextView textViewTtl) {
    this.rootView = rootView;
    this.textViewGender = textViewGender;
    this.textViewNama = textViewNama;
    this.textViewTtl = textViewTtl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSiswaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSiswaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the optional addView below is the single place where the
    // view is attached.
    View root = inflater.inflate(R.layout.item_siswa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSiswaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a miss, break exits the block with id set to the child just searched, e.g. text_view_nama
    // if text_view_gender was found but text_view_nama was not.
    missingId: {
      id = R.id.text_view_gender;
      TextView textViewGender = ViewBindings.findChildViewById(rootView, id);
      if (textViewGender == null) {
        break missingId;
      }

      id = R.id.text_view_nama;
      TextView textViewNama = ViewBindings.findChildViewById(rootView, id);
      if (textViewNama == null) {
        break missingId;
      }

      id = R.id.text_view_ttl;
      TextView textViewTtl = ViewBindings.findChildViewById(rootView, id);
      if (textViewTtl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemSiswaBinding((LinearLayout) rootView, textViewGender, textViewNama,
          textViewTtl);
    }
    // Only reachable through a break, so id here always holds the ID that was just looked up and
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
