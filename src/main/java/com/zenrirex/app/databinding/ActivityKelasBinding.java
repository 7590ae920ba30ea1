package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrirex.app.R;

/**
 * Holds the six required views of R.layout.activity_kelas under a CoordinatorLayout root.
 */
public final class ActivityKelasBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonDate;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewMapel;

  @NonNull
  public final TextView textViewNama;

  @NonNull
  public final TextView textViewTanggal;

  private ActivityKelasBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonDate, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView recyclerView, @NonNull TextView textViewMapel,
      @NonNull TextView textViewNama, @NonNull TextView textViewTanggal) {
    this.rootView = rootView;
    this.buttonDate = buttonDate;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.textViewMapel = textViewMapel;
    this.textViewNama = textViewNama;
    this.textViewTanggal = textViewTanggal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKelasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKelasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not parent, is returned and bound; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_kelas, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are missing only the first one is named.
   */
  @NonNull
  public static ActivityKelasBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_date;
      MaterialButton buttonDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDate == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_mapel;
      TextView textViewMapel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapel == null) {
        break missingId;
      }

      id = R.id.text_view_nama;
      TextView textViewNama = ViewBindings.findChildViewById(rootView, id);
      if (textViewNama == null) {
        break missingId;
      }

      id = R.id.text_view_tanggal;
      TextView textViewTanggal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTanggal == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivityKelasBinding((CoordinatorLayout) rootView, buttonDate, fab, recyclerView,
          textViewMapel, textViewNama, textViewTanggal);
    }
    // getResourceName yields the "package:type/entry" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
