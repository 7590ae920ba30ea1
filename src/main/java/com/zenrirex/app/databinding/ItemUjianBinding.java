/*
 * Wraps the item_ujian layout, a card root with seven TextViews, in a holder with one public field
 * per text view. The two inflate methods build the view tree and pass it to bind. bind finds each
 * child by ID in a fixed order; a full set yields the holder, and the first gap raises an
 * exception naming that ID.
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

public final class ItemUjianBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a MaterialCardView, the same type bind casts the root to.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvJudulUjian;

  @NonNull
  public final TextView tvKeterangan;

  @NonNull
  public final TextView tvMapel;

  @NonNull
  public final TextView tvNamaKelas;

  @NonNull
  public final TextView tvStatusBadge;

  @NonNull
  public final TextView tvTanggal;

  @NonNull
  public final TextView tvWaktu;

  /**
   * Every argument has passed a null check in bind, so all eight fields are non-null for the life
   * of the object.
   */
  private ItemUjianBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvJudulUjian,
      @NonNull TextView tvKeterangan, @NonNull TextView tvMapel, @NonNull TextView tvNamaKelas,
      @NonNull TextView tvStatusBadge, @NonNull TextView tvTanggal, @NonNull TextView tvWaktu) {
    this.rootView = rootView;
    this.tvJudulUjian = tvJudulUjian;
    this.tvKeterangan = tvKeterangan;
    this.tvMapel = tvMapel;
    this.tvNamaKelas = tvNamaKelas;
    this.tvStatusBadge = tvStatusBadge;
    this.tvTanggal = tvTanggal;
    this.tvWaktu = tvWaktu;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUjianBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller is then responsible for adding
    // getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUjianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; passing true there would make
    // inflate return the parent rather than the new card.
    View root = inflater.inflate(R.layout.item_ujian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUjianBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups run in declaration order, from tv_judul_ujian to tv_waktu; id is overwritten
    // before each one, so the failure path always names the view that was just missing.
    missingId: {
      id = R.id.tv_judul_ujian;
      TextView tvJudulUjian = ViewBindings.findChildViewById(rootView, id);
      if (tvJudulUjian == null) {
        break missingId;
      }

      id = R.id.tv_keterangan;
      TextView tvKeterangan = ViewBindings.findChildViewById(rootView, id);
      if (tvKeterangan == null) {
        break missingId;
      }

      id = R.id.tv_mapel;
      TextView tvMapel = ViewBindings.findChildViewById(rootView, id);
      if (tvMapel == null) {
        break missingId;
      }

      id = R.id.tv_nama_kelas;
      TextView tvNamaKelas = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaKelas == null) {
        break missingId;
      }

      id = R.id.tv_status_badge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_tanggal;
      TextView tvTanggal = ViewBindings.findChildViewById(rootView, id);
      if (tvTanggal == null) {
        break missingId;
      }

      id = R.id.tv_waktu;
      TextView tvWaktu = ViewBindings.findChildViewById(rootView, id);
      if (tvWaktu == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a MaterialCardView.
      return new ItemUjianBinding((MaterialCardView) rootView, tvJudulUjian, tvKeterangan, tvMapel,
          tvNamaKelas, tvStatusBadge, tvTanggal, tvWaktu);
    }
    // getResourceName converts the int id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
