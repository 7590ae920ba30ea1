/*
 * Ties the item_prestasi layout to typed references: a card root holding one ImageView and six
 * TextViews. Callers either inflate the layout through one of the two inflate methods or pass an
 * existing view to bind, and both routes end in bind. bind resolves every child by ID and builds
 * the holder, so callers read its public fields instead of repeating lookups.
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

public final class ItemPrestasiBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the card type so callers
   * need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivFotoPrestasi;

  @NonNull
  public final TextView tvJenisPrestasi;

  @NonNull
  public final TextView tvJuara;

  @NonNull
  public final TextView tvNamaLomba;

  @NonNull
  public final TextView tvPeserta;

  @NonNull
  public final TextView tvTahun;

  @NonNull
  public final TextView tvTingkat;

  /**
   * Only bind calls this, after every reference has been found non-null, so no field is ever null.
   */
  private ItemPrestasiBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivFotoPrestasi,
      @NonNull TextView tvJenisPrestasi, @NonNull TextView tvJuara, @NonNull TextView tvNamaLomba,
      @NonNull TextView tvPeserta, @NonNull TextView tvTahun, @NonNull TextView tvTingkat) {
    this.rootView = rootView;
    this.ivFotoPrestasi = ivFotoPrestasi;
    this.tvJenisPrestasi = tvJenisPrestasi;
    this.tvJuara = tvJuara;
    this.tvNamaLomba = tvNamaLomba;
    this.tvPeserta = tvPeserta;
    this.tvTahun = tvTahun;
    this.tvTingkat = tvTingkat;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrestasiBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent: the view gets no layout params from a parent and is left
    // detached, for the caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrestasiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater uses parent only to build layout params;
    // attaching is done below by hand, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_prestasi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrestasiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so on the first miss the break leaves id naming
    // exactly that view; e.g. if both tv_juara and tv_tahun are absent, only tv_juara is reported
    // because it is checked earlier.
    missingId: {
      id = R.id.iv_foto_prestasi;
      ImageView ivFotoPrestasi = ViewBindings.findChildViewById(rootView, id);
      if (ivFotoPrestasi == null) {
        break missingId;
      }

      id = R.id.tv_jenis_prestasi;
      TextView tvJenisPrestasi = ViewBindings.findChildViewById(rootView, id);
      if (tvJenisPrestasi == null) {
        break missingId;
      }

      id = R.id.tv_juara;
      TextView tvJuara = ViewBindings.findChildViewById(rootView, id);
      if (tvJuara == null) {
        break missingId;
      }

      id = R.id.tv_nama_lomba;
      TextView tvNamaLomba = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaLomba == null) {
        break missingId;
      }

      id = R.id.tv_peserta;
      TextView tvPeserta = ViewBindings.findChildViewById(rootView, id);
      if (tvPeserta == null) {
        break missingId;
      }

      id = R.id.tv_tahun;
      TextView tvTahun = ViewBindings.findChildViewById(rootView, id);
      if (tvTahun == null) {
        break missingId;
      }

      id = R.id.tv_tingkat;
      TextView tvTingkat = ViewBindings.findChildViewById(rootView, id);
      if (tvTingkat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a MaterialCardView, such as a view
      // from a different layout.
      return new ItemPrestasiBinding((MaterialCardView) rootView, ivFotoPrestasi, tvJenisPrestasi,
          tvJuara, tvNamaLomba, tvPeserta, tvTahun, tvTingkat);
    }
    // Reached only via a break; getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
