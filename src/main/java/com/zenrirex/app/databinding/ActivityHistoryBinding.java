package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zenrirex.app.R;

/**
 * Holds the seven required views of R.layout.activity_history under a LinearLayout root.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonDate;

  @NonNull
  public final ImageView ivTrendPersentase;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewTanggal;

  @NonNull
  public final TextView tvPersentaseBulanLalu;

  @NonNull
  public final TextView tvPersentaseKehadiran;

  @NonNull
  public final TextView tvRataRataMasuk;

  private ActivityHistoryBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonDate,
      @NonNull ImageView ivTrendPersentase, @NonNull RecyclerView recyclerView,
      @NonNull TextView textViewTanggal, @NonNull TextView tvPersentaseBulanLalu,
      @NonNull TextView tvPersentaseKehadiran, @NonNull TextView tvRataRataMasuk) {
    this.rootView = rootView;
    this.buttonDate = buttonDate;
    this.ivTrendPersentase = ivTrendPersentase;
    this.recyclerView = recyclerView;
    this.textViewTanggal = textViewTanggal;
    this.tvPersentaseBulanLalu = tvPersentaseBulanLalu;
    this.tvPersentaseKehadiran = tvPersentaseKehadiran;
    this.tvRataRataMasuk = tvRataRataMasuk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not parent, is returned and bound; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_history, parent, false);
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
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_date;
      MaterialButton buttonDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDate == null) {
        break missingId;
      }

      id = R.id.iv_trend_persentase;
      ImageView ivTrendPersentase = ViewBindings.findChildViewById(rootView, id);
      if (ivTrendPersentase == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_tanggal;
      TextView textViewTanggal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTanggal == null) {
        break missingId;
      }

      id = R.id.tv_persentase_bulan_lalu;
      TextView tvPersentaseBulanLalu = ViewBindings.findChildViewById(rootView, id);
      if (tvPersentaseBulanLalu == null) {
        break missingId;
      }

      id = R.id.tv_persentase_kehadiran;
      TextView tvPersentaseKehadiran = ViewBindings.findChildViewById(rootView, id);
      if (tvPersentaseKehadiran == null) {
        break missingId;
      }

      id = R.id.tv_rata_rata_masuk;
      TextView tvRataRataMasuk = ViewBindings.findChildViewById(rootView, id);
      if (tvRataRataMasuk == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityHistoryBinding((LinearLayout) rootView, buttonDate, ivTrendPersentase,
          recyclerView, textViewTanggal, tvPersentaseBulanLalu, tvPersentaseKehadiran,
          tvRataRataMasuk);
    }
    // getResourceName yields the "package:type/entry" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
