/*
 * Wraps the item_fasilitas layout. The inflate methods build its view tree and pass it to bind,
 * which finds the image view and four text views by id and keeps them, with the card root, in
 * final fields. Callers either inflate a fresh tree or call bind on a view already inflated from
 * this layout, then fill in the public fields. bind throws a NullPointerException naming the first
 * id it cannot find, so removing or renaming any of these ids in the layout breaks every caller at
 * bind time.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

public final class ItemFasilitasBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivFotoFasilitas;

  @NonNull
  public final TextView tvJumlahFasilitas;

  @NonNull
  public final TextView tvKondisiBadge;

  @NonNull
  public final TextView tvLokasiFasilitas;

  @NonNull
  public final TextView tvNamaFasilitas;

  /**
   * Private, so an instance only exists after bind has found every child, and none of the fields
   * can hold null.
   */
  private ItemFasilitasBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivFotoFasilitas, @NonNull TextView tvJumlahFasilitas,
      @NonNull TextView tvKondisiBadge, @NonNull TextView tvLokasiFasilitas,
      @NonNull TextView tvNamaFasilitas) {
    this.rootView = rootView;
    this.ivFotoFasilitas = ivFotoFasilitas;
    this.tvJumlahFasilitas = tvJumlahFasilitas;
    this.tvKondisiBadge = tvKondisiBadge;
    this.tvLokasiFasilitas = tvLokasiFasilitas;
    this.tvNamaFasilitas = tvNamaFasilitas;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFasilitasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFasilitasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. Attaching happens
    // below through addView, and only when attachToParent is true; that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_fasilitas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFasilitasBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource reported in the exception.
    int id;
    missingId: {
      id = R.id.iv_foto_fasilitas;
      ImageView ivFotoFasilitas = ViewBindings.findChildViewById(rootView, id);
      if (ivFotoFasilitas == null) {
        break missingId;
      }

      id = R.id.tv_jumlah_fasilitas;
      TextView tvJumlahFasilitas = ViewBindings.findChildViewById(rootView, id);
      if (tvJumlahFasilitas == null) {
        break missingId;
      }

      id = R.id.tv_kondisi_badge;
      TextView tvKondisiBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvKondisiBadge == null) {
        break missingId;
      }

      id = R.id.tv_lokasi_fasilitas;
      TextView tvLokasiFasilitas = ViewBindings.findChildViewById(rootView, id);
      if (tvLokasiFasilitas == null) {
        break missingId;
      }

      id = R.id.tv_nama_fasilitas;
      TextView tvNamaFasilitas = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaFasilitas == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a MaterialCardView, for instance a
      // view inflated from a different layout.
      return new ItemFasilitasBinding((MaterialCardView) rootView, ivFotoFasilitas,
          tvJumlahFasilitas, tvKondisiBadge, tvLokasiFasilitas, tvNamaFasilitas);
    }
    // getResourceName turns the int into a "package:type/entry" name, so the message shows which
    // id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
