/*
 * Wraps the item_mapel layout, whose root is a LinearLayout holding an image view and two text
 * views. inflate builds the tree and passes it to bind. bind finds the three children by id, and
 * either returns an object with all three set or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.app.R;

public final class ItemMapelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTgl;

  private ItemMapelBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textViewStatus, @NonNull TextView textViewTgl) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textViewStatus = textViewStatus;
    this.textViewTgl = textViewTgl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation; when attachToParent is true, addView below attaches the
    // root and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mapel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapelBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource reported in the exception.
    int id;
    missingId: {
      // Checked first, so a layout missing every id reports only image_view.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view_status;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      id = R.id.text_view_tgl;
      TextView textViewTgl = ViewBindings.findChildViewById(rootView, id);
      if (textViewTgl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view is not a LinearLayout.
      return new ItemMapelBinding((LinearLayout) rootView, imageView, textViewStatus, textViewTgl);
    }
    // Converts the int id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
