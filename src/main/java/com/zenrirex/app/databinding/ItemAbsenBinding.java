/*
 * Binds the item_absen layout, a MaterialCardView holding five text views, to one object with a
 * field per text view. inflate builds the card, optionally adds it to a parent, and passes it to
 * bind. bind finds each child by id and fails on the first absent one, so a binding is returned
 * only when all five are found. getRoot hands back the card itself.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

public final class ItemAbsenBinding implements ViewBinding {
  /**
   * Root card, private and reached only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView textViewMapel;

  @NonNull
  public final TextView textViewNama;

  @NonNull
  public final TextView textViewTanggal;

  @NonNull
  public final TextView textViewTerlambat;

  @NonNull
  public final TextView textViewTime;

  private ItemAbsenBinding(@NonNull MaterialCardView rootView, @NonNull TextView textViewMapel,
      @NonNull TextView textViewNama, @NonNull TextView textViewTanggal,
      @NonNull TextView textViewTerlambat, @NonNull TextView textViewTime) {
    this.rootView = rootView;
    this.textViewMapel = textViewMapel;
    this.textViewNama = textViewNama;
    this.textViewTanggal = textViewTanggal;
    this.textViewTerlambat = textViewTerlambat;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbsenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's XML layout_ attributes produce no LayoutParams, and the card is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbsenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the card LayoutParams matching the parent's
    // type without adding it; adding is left to the explicit step below.
    View root = inflater.inflate(R.layout.item_absen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbsenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Checked in the order text_view_mapel, text_view_nama, text_view_tanggal,
    // text_view_terlambat, text_view_time.
    missingId: {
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

      id = R.id.text_view_terlambat;
      TextView textViewTerlambat = ViewBindings.findChildViewById(rootView, id);
      if (textViewTerlambat == null) {
        break missingId;
      }

      id = R.id.text_view_time;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      // The cast requires the item_absen root to be a MaterialCardView; any other root type throws
      // ClassCastException.
      return new ItemAbsenBinding((MaterialCardView) rootView, textViewMapel, textViewNama,
          textViewTanggal, textViewTerlambat, textViewTime);
    }
    // Example: if only text_view_tanggal is absent, the first two lookups pass, the third breaks,
    // and the message ends with id/text_view_tanggal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
