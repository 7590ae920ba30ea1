/*
 * Holds typed references to the three children of the item_absen_mapel card: a TextInputLayout and
 * two text views. The static inflate methods create the card and delegate to bind. bind looks up
 * text_input_name, tv_nama_siswa and tv_nomor in that order and builds the binding only when all
 * three exist; otherwise it throws, naming the missing id.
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
import com.google.android.material.textfield.TextInputLayout;
import com.zenrirex.app.R;

public final class ItemAbsenMapelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the TextInputLayout wrapper itself; the edit text inside it has no field of its own in
   * this binding.
   */
  @NonNull
  public final TextInputLayout textInputName;

  @NonNull
  public final TextView tvNamaSiswa;

  @NonNull
  public final TextView tvNomor;

  private ItemAbsenMapelBinding(@NonNull MaterialCardView rootView,
      @NonNull TextInputLayout textInputName, @NonNull TextView tvNamaSiswa,
      @NonNull TextView tvNomor) {
    this.rootView = rootView;
    this.textInputName = textInputName;
    this.tvNamaSiswa = tvNamaSiswa;
    this.tvNomor = tvNomor;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbsenMapelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbsenMapelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the card that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.item_absen_mapel, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbsenMapelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If tv_nama_siswa is absent, text_input_name passes, the second lookup breaks, and id holds
    // R.id.tv_nama_siswa for the message.
    missingId: {
      id = R.id.text_input_name;
      TextInputLayout textInputName = ViewBindings.findChildViewById(rootView, id);
      if (textInputName == null) {
        break missingId;
      }

      id = R.id.tv_nama_siswa;
      TextView tvNamaSiswa = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaSiswa == null) {
        break missingId;
      }

      id = R.id.tv_nomor;
      TextView tvNomor = ViewBindings.findChildViewById(rootView, id);
      if (tvNomor == null) {
        break missingId;
      }

      // The cast requires a MaterialCardView root; otherwise it throws ClassCastException even
      // though all three children were found.
      return new ItemAbsenMapelBinding((MaterialCardView) rootView, textInputName, tvNamaSiswa,
          tvNomor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
