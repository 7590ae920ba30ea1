/*
 * Holds typed references to the children of the item_ekskul card: one ImageView and six text
 * views. inflate creates the card and passes it to bind. bind finds ivFoto, lblKetua, lblPembina,
 * tvKategori, tvKetua, tvNama and tvPembina in that order and throws on the first one that is
 * missing. Only when all seven exist does it build the binding around the card root.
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

public final class ItemEkskulBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivFoto;

  /**
   * lblKetua and lblPembina are fields separate from tvKetua and tvPembina, so each of these four
   * text views can be set or hidden on its own.
   */
  @NonNull
  public final TextView lblKetua;

  @NonNull
  public final TextView lblPembina;

  @NonNull
  public final TextView tvKategori;

  @NonNull
  public final TextView tvKetua;

  @NonNull
  public final TextView tvNama;

  @NonNull
  public final TextView tvPembina;

  private ItemEkskulBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivFoto,
      @NonNull TextView lblKetua, @NonNull TextView lblPembina, @NonNull TextView tvKategori,
      @NonNull TextView tvKetua, @NonNull TextView tvNama, @NonNull TextView tvPembina) {
    this.rootView = rootView;
    this.ivFoto = ivFoto;
    this.lblKetua = lblKetua;
    this.lblPembina = lblPembina;
    this.tvKategori = tvKategori;
    this.tvKetua = tvKetua;
    this.tvNama = tvNama;
    this.tvPembina = tvPembina;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEkskulBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and attachToParent false: the card is created detached, without LayoutParams
    // from its XML root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEkskulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the inflated card, not the parent.
    View root = inflater.inflate(R.layout.item_ekskul, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEkskulBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ivFoto;
      // The field type is ImageView, so any ImageView subclass used in the layout also satisfies
      // this lookup.
      ImageView ivFoto = ViewBindings.findChildViewById(rootView, id);
      if (ivFoto == null) {
        break missingId;
      }

      id = R.id.lblKetua;
      TextView lblKetua = ViewBindings.findChildViewById(rootView, id);
      if (lblKetua == null) {
        break missingId;
      }

      id = R.id.lblPembina;
      TextView lblPembina = ViewBindings.findChildViewById(rootView, id);
      if (lblPembina == null) {
        break missingId;
      }

      id = R.id.tvKategori;
      TextView tvKategori = ViewBindings.findChildViewById(rootView, id);
      if (tvKategori == null) {
        break missingId;
      }

      id = R.id.tvKetua;
      TextView tvKetua = ViewBindings.findChildViewById(rootView, id);
      if (tvKetua == null) {
        break missingId;
      }

      id = R.id.tvNama;
      TextView tvNama = ViewBindings.findChildViewById(rootView, id);
      if (tvNama == null) {
        break missingId;
      }

      id = R.id.tvPembina;
      TextView tvPembina = ViewBindings.findChildViewById(rootView, id);
      if (tvPembina == null) {
        break missingId;
      }

      // The cast requires the card root, and the seven children are passed in constructor order; a
      // swap between two TextViews would compile unnoticed.
      return new ItemEkskulBinding((MaterialCardView) rootView, ivFoto, lblKetua, lblPembina,
          tvKategori, tvKetua, tvNama, tvPembina);
    }
    // Example: with tvKategori absent, ivFoto, lblKetua and lblPembina are found, the fourth
    // lookup breaks, and the message ends with id/tvKategori.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
