/*
 * Binds the views of the activity_splash layout to typed fields, so an activity can reach them
 * without its own id lookups. Both inflate overloads build the view tree and pass its root to
 * bind, and bind can also wrap a tree inflated elsewhere. Bind finds each required view in a fixed
 * order and only then calls the private constructor, so no instance exists with a view missing.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.app.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Private so callers go through getRoot, which returns it as the RelativeLayout that bind cast
   * it to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutUpdate;

  @NonNull
  public final ImageView logoSchool;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRefresh,
      @NonNull Button btnUpdate, @NonNull LinearLayout layoutError,
      @NonNull LinearLayout layoutLoading, @NonNull LinearLayout layoutUpdate,
      @NonNull ImageView logoSchool) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.btnUpdate = btnUpdate;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.layoutUpdate = layoutUpdate;
    this.logoSchool = logoSchool;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root with no parent layout params, which the
    // caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself instead of the parent, and that
    // root is the view bind needs. A true attachToParent with a null parent fails at addView with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes id before searching, so a break leaves id holding the first missing view
    // in this order.
    missingId: {
      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.layout_error;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layout_update;
      LinearLayout layoutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.logo_school;
      ImageView logoSchool = ViewBindings.findChildViewById(rootView, id);
      if (logoSchool == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound tree is not a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, btnRefresh, btnUpdate,
          layoutError, layoutLoading, layoutUpdate, logoSchool);
    }
    // For example, if only logo_school is absent, id is R.id.logo_school and the message ends with
    // its name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
