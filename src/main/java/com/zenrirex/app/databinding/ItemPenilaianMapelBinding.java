/*
 * Wraps the item_penilaian_mapel layout: a card that holds a smaller icon card, a GridLayout, an
 * image, an alert layout, a ProgressBar and five text views. The inflate methods build the tree
 * and pass it to bind. bind checks ten ids in the alphabetical order of the field names and stops
 * at the first one missing. It then throws a NullPointerException with that id's name, so a
 * returned object always has every field set. Callers fill the text views and progress bar through
 * the public fields and add getRoot to a parent.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

public final class ItemPenilaianMapelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardIcon;

  @NonNull
  public final GridLayout gridDetailTP;

  @NonNull
  public final ImageView ivMapelIcon;

  @NonNull
  public final LinearLayout layoutAlert;

  @NonNull
  public final ProgressBar progressNilai;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvNamaGuru;

  @NonNull
  public final TextView tvNamaMapel;

  @NonNull
  public final TextView tvNilaiRataRata;

  @NonNull
  public final TextView tvPredikat;

  /**
   * Private; only bind constructs it, after all ten lookups succeed.
   */
  private ItemPenilaianMapelBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardIcon, @NonNull GridLayout gridDetailTP,
      @NonNull ImageView ivMapelIcon, @NonNull LinearLayout layoutAlert,
      @NonNull ProgressBar progressNilai, @NonNull TextView tvAlert, @NonNull TextView tvNamaGuru,
      @NonNull TextView tvNamaMapel, @NonNull TextView tvNilaiRataRata,
      @NonNull TextView tvPredikat) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.gridDetailTP = gridDetailTP;
    this.ivMapelIcon = ivMapelIcon;
    this.layoutAlert = layoutAlert;
    this.progressNilai = progressNilai;
    this.tvAlert = tvAlert;
    this.tvNamaGuru = tvNamaGuru;
    this.tvNamaMapel = tvNamaMapel;
    this.tvNilaiRataRata = tvNilaiRataRata;
    this.tvPredikat = tvPredikat;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPenilaianMapelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPenilaianMapelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached whatever attachToParent says; addView below attaches it, and that step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_penilaian_mapel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPenilaianMapelBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource reported in the exception.
    int id;
    missingId: {
      id = R.id.cardIcon;
      // Lookups follow the alphabetical order of the field names, not the order of the views in
      // the layout. If cardIcon and tvPredikat are both missing, cardIcon is reported.
      MaterialCardView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.gridDetailTP;
      GridLayout gridDetailTP = ViewBindings.findChildViewById(rootView, id);
      if (gridDetailTP == null) {
        break missingId;
      }

      id = R.id.ivMapelIcon;
      ImageView ivMapelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMapelIcon == null) {
        break missingId;
      }

      id = R.id.layoutAlert;
      LinearLayout layoutAlert = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlert == null) {
        break missingId;
      }

      id = R.id.progressNilai;
      ProgressBar progressNilai = ViewBindings.findChildViewById(rootView, id);
      if (progressNilai == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvNamaGuru;
      TextView tvNamaGuru = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaGuru == null) {
        break missingId;
      }

      id = R.id.tvNamaMapel;
      TextView tvNamaMapel = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaMapel == null) {
        break missingId;
      }

      id = R.id.tvNilaiRataRata;
      TextView tvNilaiRataRata = ViewBindings.findChildViewById(rootView, id);
      if (tvNilaiRataRata == null) {
        break missingId;
      }

      id = R.id.tvPredikat;
      TextView tvPredikat = ViewBindings.findChildViewById(rootView, id);
      if (tvPredikat == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the view passed in is not a
      // MaterialCardView.
      return new ItemPenilaianMapelBinding((MaterialCardView) rootView, cardIcon, gridDetailTP,
          ivMapelIcon, layoutAlert, progressNilai, tvAlert, tvNamaGuru, tvNamaMapel,
          tvNilaiRataRata, tvPredikat);
    }
    // Names the first id that failed, as the order above decides.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
