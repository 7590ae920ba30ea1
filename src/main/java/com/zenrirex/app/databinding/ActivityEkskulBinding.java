package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.app.R;

/**
 * Binds the activity_ekskul layout: a CoordinatorLayout root with an icon, a progress bar, a
 * RecyclerView and a toolbar. inflate creates the tree and passes it to bind, which finds the four
 * children in a fixed order. bind returns an instance only when all four are present, so every
 * public field is non-null. A missing child raises a NullPointerException naming that child's
 * resource.
 */
public final class ActivityEkskulBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvEkskul;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, once all four children have been located.
   */
  private ActivityEkskulBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvEkskul, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.progressBar = progressBar;
    this.rvEkskul = rvEkskul;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEkskulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEkskulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root itself. A non-null parent only provides
    // layout params, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_ekskul, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEkskulBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The ids progressBar and rvEkskul are camel-case, while iv_icon uses underscores. Each
      // lookup must match the id exactly as the layout declares it.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvEkskul;
      RecyclerView rvEkskul = ViewBindings.findChildViewById(rootView, id);
      if (rvEkskul == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root passed to bind has to be a CoordinatorLayout for this cast to succeed.
      return new ActivityEkskulBinding((CoordinatorLayout) rootView, ivIcon, progressBar, rvEkskul,
          toolbar);
    }
    // For example, with iv_icon and progressBar present but rvEkskul absent, id holds
    // R.id.rvEkskul, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
