/*
 * Binds the activity_mapel layout: a LinearLayoutCompat root holding two TextInputLayout fields
 * and a RecyclerView. The inflate methods build the tree and delegate to bind, which resolves the
 * three ids in field order. It then either builds the binding or throws, naming the first id not
 * found. Fields are final and set only by the private constructor.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.zenrirex.app.R;

public final class ActivityMapelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextInputLayout inputDate;

  @NonNull
  public final TextInputLayout inputMapel;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMapelBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextInputLayout inputDate, @NonNull TextInputLayout inputMapel,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.inputDate = inputDate;
    this.inputMapel = inputMapel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches separately so the returned view is the layout's root itself, which bind casts to
    // LinearLayoutCompat. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_mapel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapelBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    missingId: {
      // input_date is checked first, so if both input fields are absent, the message names
      // input_date.
      id = R.id.input_date;
      TextInputLayout inputDate = ViewBindings.findChildViewById(rootView, id);
      if (inputDate == null) {
        break missingId;
      }

      id = R.id.input_mapel;
      TextInputLayout inputMapel = ViewBindings.findChildViewById(rootView, id);
      if (inputMapel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed; a root of another type raises
      // ClassCastException here.
      return new ActivityMapelBinding((LinearLayoutCompat) rootView, inputDate, inputMapel,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
