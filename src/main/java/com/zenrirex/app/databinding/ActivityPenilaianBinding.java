/*
 * Turns an inflated R.layout.activity_penilaian view tree into one object whose final fields point
 * at its twelve views. Both inflate overloads end in bind, which looks up each id under the given
 * root and calls the private constructor only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find. An instance holds no other state and
 * none of its fields change after construction, so each binding stays tied to the one view tree it
 * was built from.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.app.R;

/**
 * Holds the twelve required views of R.layout.activity_penilaian under a LinearLayout root.
 */
public final class ActivityPenilaianBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so getRoot can return that narrower type instead of a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout: in bind the generic lookup result is assigned to this type, so a view
   * of another class under this id fails there with ClassCastException rather than being stored.
   */
  @NonNull
  public final LinearLayout containerMapel;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Separate from progressBar: each is found by its own id, so both ids must exist in the layout
   * for bind to succeed.
   */
  @NonNull
  public final ProgressBar progressRank;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvJumlahMapel;

  @NonNull
  public final TextView tvNamaSiswa;

  @NonNull
  public final TextView tvPeringkat;

  @NonNull
  public final TextView tvRankLabel;

  @NonNull
  public final TextView tvRataRata;

  @NonNull
  public final TextView tvSemesterInfo;

  @NonNull
  public final TextView tvTotalSiswa;

  /**
   * Private, so every instance comes from bind after all twelve lookups have succeeded; it only
   * stores the references it is given.
   */
  private ActivityPenilaianBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerMapel, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressRank, @NonNull Toolbar toolbar, @NonNull TextView tvEmpty,
      @NonNull TextView tvJumlahMapel, @NonNull TextView tvNamaSiswa, @NonNull TextView tvPeringkat,
      @NonNull TextView tvRankLabel, @NonNull TextView tvRataRata, @NonNull TextView tvSemesterInfo,
      @NonNull TextView tvTotalSiswa) {
    this.rootView = rootView;
    this.containerMapel = containerMapel;
    this.progressBar = progressBar;
    this.progressRank = progressRank;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvJumlahMapel = tvJumlahMapel;
    this.tvNamaSiswa = tvNamaSiswa;
    this.tvPeringkat = tvPeringkat;
    this.tvRankLabel = tvRankLabel;
    this.tvRataRata = tvRataRata;
    this.tvSemesterInfo = tvSemesterInfo;
    this.tvTotalSiswa = tvTotalSiswa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view object that was passed to bind, and every public field is a view found
    // beneath it.
    return rootView;
  }

  @NonNull
  public static ActivityPenilaianBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place the returned root, for
    // example through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPenilaianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated view, not parent, is returned and bound; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_penilaian, parent, false);
    // addView runs before bind, so if bind then throws, root stays attached to parent even though
    // no binding is returned.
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
  public static ActivityPenilaianBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Reaching the return at the end of the block skips the throw below; any break lands on it
    // with id still set to the failed lookup.
    missingId: {
      id = R.id.containerMapel;
      // findChildViewById searches the children of rootView and their descendants, so the root's
      // own id is never matched here.
      LinearLayout containerMapel = ViewBindings.findChildViewById(rootView, id);
      if (containerMapel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressRank;
      ProgressBar progressRank = ViewBindings.findChildViewById(rootView, id);
      if (progressRank == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Worked case: if tvEmpty is absent, id holds R.id.tvEmpty at the break, the four views
      // already found are dropped, and the seven later ids are never checked.
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvJumlahMapel;
      TextView tvJumlahMapel = ViewBindings.findChildViewById(rootView, id);
      if (tvJumlahMapel == null) {
        break missingId;
      }

      id = R.id.tvNamaSiswa;
      TextView tvNamaSiswa = ViewBindings.findChildViewById(rootView, id);
      if (tvNamaSiswa == null) {
        break missingId;
      }

      id = R.id.tvPeringkat;
      TextView tvPeringkat = ViewBindings.findChildViewById(rootView, id);
      if (tvPeringkat == null) {
        break missingId;
      }

      id = R.id.tvRankLabel;
      TextView tvRankLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRankLabel == null) {
        break missingId;
      }

      id = R.id.tvRataRata;
      TextView tvRataRata = ViewBindings.findChildViewById(rootView, id);
      if (tvRataRata == null) {
        break missingId;
      }

      id = R.id.tvSemesterInfo;
      TextView tvSemesterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSemesterInfo == null) {
        break missingId;
      }

      id = R.id.tvTotalSiswa;
      TextView tvTotalSiswa = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSiswa == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPenilaianBinding((LinearLayout) rootView, containerMapel, progressBar,
          progressRank, toolbar, tvEmpty, tvJumlahMapel, tvNamaSiswa, tvPeringkat, tvRankLabel,
          tvRataRata, tvSemesterInfo, tvTotalSiswa);
    }
    // getResourceName yields the "package:type/entry" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The only detail of which view failed is the resource name inside the message; the exception
    // type is the same for every missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
