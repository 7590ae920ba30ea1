/*
 * Wraps the item_jadwal_siswa layout: a card holding a circular image and five text views. Both
 * inflate overloads end in bind, and bind can also be called directly on a view inflated elsewhere
 * from the same layout. bind looks the six children up by id in a fixed order and stops at the
 * first one missing. It then throws a NullPointerException with that id's resource name instead of
 * returning a partly filled object. Callers read the public final fields to show content, and
 * getRoot gives the card to add to a list or parent.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemJadwalSiswaBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CircleImageView imageGuru;

  @NonNull
  public final TextView textViewGuru;

  @NonNull
  public final TextView textViewHari;

  @NonNull
  public final TextView textViewJamMulai;

  @NonNull
  public final TextView textViewJamSelesai;

  @NonNull
  public final TextView textViewMapel;

  /**
   * Private: bind is the only caller, so all six views are known to be present when this runs.
   */
  private ItemJadwalSiswaBinding(@NonNull MaterialCardView rootView,
      @NonNull CircleImageView imageGuru, @NonNull TextView textViewGuru,
      @NonNull TextView textViewHari, @NonNull TextView textViewJamMulai,
      @NonNull TextView textViewJamSelesai, @NonNull TextView textViewMapel) {
    this.rootView = rootView;
    this.imageGuru = imageGuru;
    this.textViewGuru = textViewGuru;
    this.textViewHari = textViewHari;
    this.textViewJamMulai = textViewJamMulai;
    this.textViewJamSelesai = textViewJamSelesai;
    this.textViewMapel = textViewMapel;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJadwalSiswaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the caller sets layout params or adds the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJadwalSiswaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching is requested; a non-null parent only lends
    // its layout params. The explicit addView below does the attaching, and it throws on a null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.item_jadwal_siswa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJadwalSiswaBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource reported in the exception.
    int id;
    missingId: {
      id = R.id.image_guru;
      // Lookups run in the order of these statements, so if both image_guru and text_view_guru are
      // absent, only image_guru is reported.
      CircleImageView imageGuru = ViewBindings.findChildViewById(rootView, id);
      if (imageGuru == null) {
        break missingId;
      }

      id = R.id.text_view_guru;
      TextView textViewGuru = ViewBindings.findChildViewById(rootView, id);
      if (textViewGuru == null) {
        break missingId;
      }

      id = R.id.text_view_hari;
      TextView textViewHari = ViewBindings.findChildViewById(rootView, id);
      if (textViewHari == null) {
        break missingId;
      }

      id = R.id.text_view_jam_mulai;
      TextView textViewJamMulai = ViewBindings.findChildViewById(rootView, id);
      if (textViewJamMulai == null) {
        break missingId;
      }

      id = R.id.text_view_jam_selesai;
      TextView textViewJamSelesai = ViewBindings.findChildViewById(rootView, id);
      if (textViewJamSelesai == null) {
        break missingId;
      }

      id = R.id.text_view_mapel;
      TextView textViewMapel = ViewBindings.findChildViewById(rootView, id);
      if (textViewMapel == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view passed to bind is not a
      // MaterialCardView.
      return new ItemJadwalSiswaBinding((MaterialCardView) rootView, imageGuru, textViewGuru,
          textViewHari, textViewJamMulai, textViewJamSelesai, textViewMapel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
