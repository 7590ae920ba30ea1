/*
 * Holds typed references to the views of the activity_ujian_guru layout, rooted in a
 * CoordinatorLayout. Callers get an instance either from an inflate overload, which inflates and
 * forwards to bind, or from bind on an existing tree. Bind resolves five ids in order and
 * constructs the object only when all are found; otherwise it throws, naming the first missing
 * one.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrirex.app.R;

public final class ActivityUjianGuruBinding implements ViewBinding {
  /**
   * Kept private, and getRoot returns it with its CoordinatorLayout type as the view callers place
   * on screen.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fabTambah;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvUjian;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityUjianGuruBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fabTambah, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvUjian, @NonNull MaterialToolbar toolbar, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.fabTambah = fabTambah;
    this.progressBar = progressBar;
    this.rvUjian = rvUjian;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUjianGuruBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUjianGuruBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attaching would make inflate return parent instead of the
    // root that bind expects. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_ujian_guru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUjianGuruBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this block skips the constructor and jumps to the error path with id still
    // set to the failed lookup.
    missingId: {
      id = R.id.fab_tambah;
      FloatingActionButton fabTambah = ViewBindings.findChildViewById(rootView, id);
      if (fabTambah == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rv_ujian and toolbar are also bound in ActivityUjianBinding. Lookups stay within this
      // rootView, so each binding finds its own view.
      id = R.id.rv_ujian;
      RecyclerView rvUjian = ViewBindings.findChildViewById(rootView, id);
      if (rvUjian == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityUjianGuruBinding((CoordinatorLayout) rootView, fabTambah, progressBar,
          rvUjian, toolbar, tvEmpty);
    }
    // If both progress_bar and tv_empty were missing, the message would name progress_bar, the
    // earlier check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
