/*
 * Wraps the item_penilaian_guru_siswa layout: a card with one EditText and four text views.
 * inflate creates the tree and passes it to bind. bind finds each child by id in a fixed order and
 * throws a NullPointerException naming the first id that is missing, so no object exists with a
 * null field. Callers read the public fields to fill in the row and read etNilai for user input,
 * and getRoot is the card added to a parent.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

public final class ItemPenilaianGuruSiswaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final EditText etNilai;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvNama;

  @NonNull
  public final TextView tvNisn;

  @NonNull
  public final TextView tvPredikat;

  /**
   * Private, so bind is the only place an instance is made, after all five lookups succeed.
   */
  private ItemPenilaianGuruSiswaBinding(@NonNull MaterialCardView rootView,
      @NonNull EditText etNilai, @NonNull TextView tvInitial, @NonNull TextView tvNama,
      @NonNull TextView tvNisn, @NonNull TextView tvPredikat) {
    this.rootView = rootView;
    this.etNilai = etNilai;
    this.tvInitial = tvInitial;
    this.tvNama = tvNama;
    this.tvNisn = tvNisn;
    this.tvPredikat = tvPredikat;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPenilaianGuruSiswaBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPenilaianGuruSiswaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation; when attachToParent is true, addView below attaches the
    // root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_penilaian_guru_siswa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPenilaianGuruSiswaBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource reported in the exception.
    int id;
    missingId: {
      id = R.id.etNilai;
      // First lookup, so when several ids are absent only etNilai is named in the exception.
      EditText etNilai = ViewBindings.findChildViewById(rootView, id);
      if (etNilai == null) {
        break missingId;
      }

      id = R.id.tvInitial;
      TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      id = R.id.tvNama;
      TextView tvNama = ViewBindings.findChildViewById(rootView, id);
      if (tvNama == null) {
        break missingId;
      }

      id = R.id.tvNisn;
      TextView tvNisn = ViewBindings.findChildViewById(rootView, id);
      if (tvNisn == null) {
        break missingId;
      }

      id = R.id.tvPredikat;
      TextView tvPredikat = ViewBindings.findChildViewById(rootView, id);
      if (tvPredikat == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a MaterialCardView.
      return new ItemPenilaianGuruSiswaBinding((MaterialCardView) rootView, etNilai, tvInitial,
          tvNama, tvNisn, tvPredikat);
    }
    // Uses the id left by the failing lookup to build a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
