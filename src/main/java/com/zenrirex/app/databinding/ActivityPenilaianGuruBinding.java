/*
 * Turns an inflated R.layout.activity_penilaian_guru view tree into one object whose final fields
 * point at its ten views. Both inflate overloads end in bind, which looks up each id beneath the
 * given root and calls the private constructor only when all ten are found; otherwise it throws a
 * NullPointerException naming the first missing id. Fields are set once in the constructor and
 * never reassigned, so a binding stays tied to the tree it was built from.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.zenrirex.app.R;

/**
 * Holds the ten required views of R.layout.activity_penilaian_guru under a LinearLayout root.
 */
public final class ActivityPenilaianGuruBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout so getRoot can return that type rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AutoCompleteTextView: bind assigns the lookup result to this type, so a view under
   * this id that is not an AutoCompleteTextView or subclass throws ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView acMengajar;

  /**
   * One of two MaterialButton fields; btnSimpan and btnTambahTp come from separate ids and both
   * must be present.
   */
  @NonNull
  public final MaterialButton btnSimpan;

  @NonNull
  public final MaterialButton btnTambahTp;

  /**
   * cardSiswa and cardTp are both MaterialCardView and are told apart only by their ids.
   */
  @NonNull
  public final MaterialCardView cardSiswa;

  @NonNull
  public final MaterialCardView cardTp;

  @NonNull
  public final ChipGroup chipGroupTp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvSiswa;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTpJudul;

  /**
   * Private, so instances exist only after bind has found all ten views; it stores the references
   * without copying them.
   */
  private ActivityPenilaianGuruBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView acMengajar, @NonNull MaterialButton btnSimpan,
      @NonNull MaterialButton btnTambahTp, @NonNull MaterialCardView cardSiswa,
      @NonNull MaterialCardView cardTp, @NonNull ChipGroup chipGroupTp,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvSiswa, @NonNull Toolbar toolbar,
      @NonNull TextView tvTpJudul) {
    this.rootView = rootView;
    this.acMengajar = acMengajar;
    this.btnSimpan = btnSimpan;
    this.btnTambahTp = btnTambahTp;
    this.cardSiswa = cardSiswa;
    this.cardTp = cardTp;
    this.chipGroupTp = chipGroupTp;
    this.progressBar = progressBar;
    this.rvSiswa = rvSiswa;
    this.toolbar = toolbar;
    this.tvTpJudul = tvTpJudul;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same view object passed to bind; every public field is found beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityPenilaianGuruBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must place the returned root itself, for example
    // through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPenilaianGuruBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not parent, is returned and bound; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_penilaian_guru, parent, false);
    // The view is attached before bind runs, so a failing bind leaves it inside parent with no
    // binding returned.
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
  public static ActivityPenilaianGuruBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Falling off the end is impossible: the block either returns the binding or breaks to the
    // throw with id set.
    missingId: {
      id = R.id.acMengajar;
      AutoCompleteTextView acMengajar = ViewBindings.findChildViewById(rootView, id);
      if (acMengajar == null) {
        break missingId;
      }

      id = R.id.btnSimpan;
      MaterialButton btnSimpan = ViewBindings.findChildViewById(rootView, id);
      if (btnSimpan == null) {
        break missingId;
      }

      id = R.id.btnTambahTp;
      MaterialButton btnTambahTp = ViewBindings.findChildViewById(rootView, id);
      if (btnTambahTp == null) {
        break missingId;
      }

      id = R.id.cardSiswa;
      MaterialCardView cardSiswa = ViewBindings.findChildViewById(rootView, id);
      if (cardSiswa == null) {
        break missingId;
      }

      id = R.id.cardTp;
      MaterialCardView cardTp = ViewBindings.findChildViewById(rootView, id);
      if (cardTp == null) {
        break missingId;
      }

      // Worked case: if chipGroupTp, the sixth lookup, is absent, id holds R.id.chipGroupTp, the
      // five views found earlier are discarded, and the last four ids are never checked.
      id = R.id.chipGroupTp;
      ChipGroup chipGroupTp = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupTp == null) {
        break missingId;
      }

      // R.id.progressBar is one app-wide constant, the same one the login and penilaian bindings
      // look up in their own layouts.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvSiswa;
      RecyclerView rvSiswa = ViewBindings.findChildViewById(rootView, id);
      if (rvSiswa == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTpJudul;
      TextView tvTpJudul = ViewBindings.findChildViewById(rootView, id);
      if (tvTpJudul == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPenilaianGuruBinding((LinearLayout) rootView, acMengajar, btnSimpan,
          btnTambahTp, cardSiswa, cardTp, chipGroupTp, progressBar, rvSiswa, toolbar, tvTpJudul);
    }
    // getResourceName yields the "package:type/entry" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises the same exception type; only the resource name in the message
    // tells which lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
