/*
 * Gives typed access to the four required views of the activity_ujian layout, whose root is a
 * LinearLayout. The inflate overloads create the tree and delegate to bind. Bind verifies each id
 * in turn and only then builds the instance through the private constructor, so every field is
 * non-null once it returns.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrirex.app.R;

public final class ActivityUjianBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvUjian;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityUjianBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvUjian,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvUjian = rvUjian;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUjianBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, and the caller adds getRoot() to its window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUjianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call so the returned view is the layout root, not parent, and the
    // manual addView after it keeps bind working on that root. Passing attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_ujian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUjianBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rv_ujian;
      // The result is cast to RecyclerView at this assignment, so a view with this id of another
      // type throws ClassCastException here instead of reaching the null check.
      RecyclerView rvUjian = ViewBindings.findChildViewById(rootView, id);
      if (rvUjian == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      return new ActivityUjianBinding((LinearLayout) rootView, rvUjian, swipeRefresh, toolbar,
          tvEmpty);
    }
    // Reached only through a break, when id still names the lookup that failed, for example
    // R.id.swipe_refresh if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
