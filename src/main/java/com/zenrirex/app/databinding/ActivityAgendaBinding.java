package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.app.R;

/**
 * Binds the activity_agenda layout: a CoordinatorLayout root holding a back button, four TextViews
 * used as filter chips, an empty-state container, a progress bar, a RecyclerView and a subtitle.
 * inflate creates the tree and bind resolves all nine children by id. The result is built only
 * when every one of them is present, so callers can use each public field without a null check.
 * Any absent child ends binding with a NullPointerException that carries the resource name of the
 * first missing view.
 */
public final class ActivityAgendaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * The chips are plain TextViews in this layout. Any selected or checked behaviour has to be
   * managed by the code that uses these fields.
   */
  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipFinished;

  @NonNull
  public final TextView chipOngoing;

  @NonNull
  public final TextView chipUpcoming;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvAgenda;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Only bind calls this, after each argument has been found under the root.
   */
  private ActivityAgendaBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView chipAll, @NonNull TextView chipFinished, @NonNull TextView chipOngoing,
      @NonNull TextView chipUpcoming, @NonNull LinearLayout layoutEmpty,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvAgenda,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.chipAll = chipAll;
    this.chipFinished = chipFinished;
    this.chipOngoing = chipOngoing;
    this.chipUpcoming = chipUpcoming;
    this.layoutEmpty = layoutEmpty;
    this.progressBar = progressBar;
    this.rvAgenda = rvAgenda;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller places the returned root, for example
    // by passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when parent is given. The
    // parent then contributes only its layout params until the optional addView below.
    View root = inflater.inflate(R.layout.activity_agenda, parent, false);
    // Attaching before bind is harmless, because bind searches beneath the root view it is handed,
    // not beneath parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgendaBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      // The lookups run in this order, and the first miss stops the rest. Adding a required view
      // to the layout means adding a step here and a constructor argument.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.chip_all;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chip_finished;
      TextView chipFinished = ViewBindings.findChildViewById(rootView, id);
      if (chipFinished == null) {
        break missingId;
      }

      id = R.id.chip_ongoing;
      TextView chipOngoing = ViewBindings.findChildViewById(rootView, id);
      if (chipOngoing == null) {
        break missingId;
      }

      id = R.id.chip_upcoming;
      TextView chipUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (chipUpcoming == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_agenda;
      RecyclerView rvAgenda = ViewBindings.findChildViewById(rootView, id);
      if (rvAgenda == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // The layout's root has to be a CoordinatorLayout for this cast to succeed.
      return new ActivityAgendaBinding((CoordinatorLayout) rootView, btnBack, chipAll, chipFinished,
          chipOngoing, chipUpcoming, layoutEmpty, progressBar, rvAgenda, tvSubtitle);
    }
    // For example, a layout lacking chip_ongoing but having btn_back, chip_all and chip_finished
    // fails here with chip_ongoing's resource name. The later lookups are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
