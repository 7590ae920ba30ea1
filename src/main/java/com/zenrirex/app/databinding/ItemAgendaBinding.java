/*
 * Binds the item_agenda card to an object holding one LinearLayout and eight text views as typed
 * fields. inflate creates the card and passes it to bind. bind resolves the nine children by id in
 * a fixed order and stops at the first absent one; otherwise it returns a binding whose fields are
 * all non-null. The LinearLayout has its own field, so that container can be handled separately
 * from any of the text views.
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

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

public final class ItemAgendaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The only child here that is not a TextView; bind looks it up first.
   */
  @NonNull
  public final LinearLayout layoutDeskripsi;

  @NonNull
  public final TextView tvDateNumber;

  @NonNull
  public final TextView tvDayBrief;

  @NonNull
  public final TextView tvDeskripsi;

  @NonNull
  public final TextView tvDurationBadge;

  @NonNull
  public final TextView tvFullDateTime;

  @NonNull
  public final TextView tvMonthBrief;

  @NonNull
  public final TextView tvNamaAgenda;

  @NonNull
  public final TextView tvStatusBadge;

  /**
   * Parameters are assigned one to one; bind passes the views in this same order, and since eight
   * of them are TextViews, swapping two would compile but bind the wrong views.
   */
  private ItemAgendaBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout layoutDeskripsi, @NonNull TextView tvDateNumber,
      @NonNull TextView tvDayBrief, @NonNull TextView tvDeskripsi,
      @NonNull TextView tvDurationBadge, @NonNull TextView tvFullDateTime,
      @NonNull TextView tvMonthBrief, @NonNull TextView tvNamaAgenda,
      @NonNull TextView tvStatusBadge) {
    this.rootView = rootView;
    this.layoutDeskripsi = layoutDeskripsi;
    this.tvDateNumber = tvDateNumber;
    this.tvDayBrief = tvDayBrief;
    this.tvDeskripsi = tvDeskripsi;
    this.tvDurationBadge = tvDurationBadge;
    this.tvFullDateTime = tvFullDateTime;
    this.tvMonthBrief = tvMonthBrief;
    this.tvNamaAgenda = tvNamaAgenda;
    this.tvStatusBadge = tvStatusBadge;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the card root, not the parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.item_agenda, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookup order: layout_deskripsi, tv_date_number, tv_day_brief, tv_deskripsi,
    // tv_duration_badge, tv_full_date_time, tv_month_brief, tv_nama_agenda, tv_status_badge; the
    // first absent id in this order is the one reported.
    missingId: {
      id = R.id.layout_deskripsi;
      LinearLayout layoutDeskripsi = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeskripsi == null) {
        break missingId;
      }

      id = R.id.tv_date_number;
      TextView tvDateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDateNumber == null) {
        break missingId;
      }

      id = R.id.tv_day_brief;
      TextView tvDayBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvDayBrief == null) {
        break missingId;
      }

      id = R.id.tv_deskripsi;
      TextView tvDeskripsi = ViewBindings.findChildViewById(rootView, id);
      if (tvDeskripsi == null) {
        break missingId;
      }

      id = R.id.tv_duration_badge;
      TextView tvDurationBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationBadge == null) {
        break missingId;
      }

      id = R.id.tv_full_date_time;
      TextView tvFullDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFullDateTime == null) {
        break missingId;
      }

      id = R.id.tv_month_brief;
      TextView tvMonthBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthBrief == null) {
        break missingId;
      }

      id = R.id.tv_nama_agenda;
      TextView tvNamaAgenda = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaAgenda == null) {
        break missingId;
      }

      id = R.id.tv_status_badge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, because the compiler cannot
      // catch a swap between two TextView arguments; the cast requires a MaterialCardView root.
      return new ItemAgendaBinding((MaterialCardView) rootView, layoutDeskripsi, tvDateNumber,
          tvDayBrief, tvDeskripsi, tvDurationBadge, tvFullDateTime, tvMonthBrief, tvNamaAgenda,
          tvStatusBadge);
    }
    // Example: a layout lacking only tv_month_brief passes six lookups and breaks on the seventh,
    // so id holds R.id.tv_month_brief and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
