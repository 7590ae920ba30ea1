/*
 * Binds layout_view_profil, whose root is a NestedScrollView, to thirteen typed child references:
 * four LinearLayouts named as buttons, a card, two ImageViews, a contact-info LinearLayout and
 * five TextViews. Callers get an instance from inflate or from bind on an existing view, and
 * inflate always ends in bind. bind resolves every child by ID in a fixed sequence, and the whole
 * binding fails as soon as one child is absent, so a returned object always has all thirteen
 * fields set.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zenrirex.app.R;

public final class LayoutViewProfilBinding implements ViewBinding {
  /**
   * The scroll container itself; getRoot returns it with its concrete type, and it is this view
   * that has to be added to a parent or set as content.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as LinearLayout, not Button, so any click handling must be set on the layout itself,
   * e.g. through setOnClickListener.
   */
  @NonNull
  public final LinearLayout btnAlamat;

  @NonNull
  public final LinearLayout btnEmail;

  @NonNull
  public final LinearLayout btnKontak;

  @NonNull
  public final LinearLayout btnLokasi;

  /**
   * A MaterialCardView reference separate from the root; the lookup finds it anywhere beneath the
   * root, not only among its direct children.
   */
  @NonNull
  public final MaterialCardView cardContent;

  @NonNull
  public final ImageView ivContentImage;

  @NonNull
  public final ImageView ivIconPage;

  @NonNull
  public final LinearLayout layoutKontakInfo;

  @NonNull
  public final TextView tvAlamat;

  @NonNull
  public final TextView tvContentPage;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvKontak;

  @NonNull
  public final TextView tvTitlePage;

  /**
   * Private; the only caller is bind, after each of the thirteen lookups has returned non-null.
   */
  private LayoutViewProfilBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout btnAlamat, @NonNull LinearLayout btnEmail,
      @NonNull LinearLayout btnKontak, @NonNull LinearLayout btnLokasi,
      @NonNull MaterialCardView cardContent, @NonNull ImageView ivContentImage,
      @NonNull ImageView ivIconPage, @NonNull LinearLayout layoutKontakInfo,
      @NonNull TextView tvAlamat, @NonNull TextView tvContentPage, @NonNull TextView tvEmail,
      @NonNull TextView tvKontak, @NonNull TextView tvTitlePage) {
    this.rootView = rootView;
    this.btnAlamat = btnAlamat;
    this.btnEmail = btnEmail;
    this.btnKontak = btnKontak;
    this.btnLokasi = btnLokasi;
    this.cardContent = cardContent;
    this.ivContentImage = ivContentImage;
    this.ivIconPage = ivIconPage;
    this.layoutKontakInfo = layoutKontakInfo;
    this.tvAlamat = tvAlamat;
    this.tvContentPage = tvContentPage;
    this.tvEmail = tvEmail;
    this.tvKontak = tvKontak;
    this.tvTitlePage = tvTitlePage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewProfilBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewProfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the new scroll view itself; attaching, when asked
    // for, is done with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_view_profil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewProfilBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order of the fields, from btn_alamat to tv_title_page; id is set before
    // each search, so a break carries out the ID of the first view not found, e.g. btn_kontak if
    // the two buttons checked before it exist.
    missingId: {
      id = R.id.btn_alamat;
      LinearLayout btnAlamat = ViewBindings.findChildViewById(rootView, id);
      if (btnAlamat == null) {
        break missingId;
      }

      id = R.id.btn_email;
      LinearLayout btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btn_kontak;
      LinearLayout btnKontak = ViewBindings.findChildViewById(rootView, id);
      if (btnKontak == null) {
        break missingId;
      }

      id = R.id.btn_lokasi;
      LinearLayout btnLokasi = ViewBindings.findChildViewById(rootView, id);
      if (btnLokasi == null) {
        break missingId;
      }

      // The type argument is inferred from the variable, so a view with this ID but of another
      // class fails with ClassCastException on assignment rather than giving null.
      id = R.id.card_content;
      MaterialCardView cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.iv_content_image;
      ImageView ivContentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContentImage == null) {
        break missingId;
      }

      id = R.id.iv_icon_page;
      ImageView ivIconPage = ViewBindings.findChildViewById(rootView, id);
      if (ivIconPage == null) {
        break missingId;
      }

      id = R.id.layout_kontak_info;
      LinearLayout layoutKontakInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutKontakInfo == null) {
        break missingId;
      }

      id = R.id.tv_alamat;
      TextView tvAlamat = ViewBindings.findChildViewById(rootView, id);
      if (tvAlamat == null) {
        break missingId;
      }

      id = R.id.tv_content_page;
      TextView tvContentPage = ViewBindings.findChildViewById(rootView, id);
      if (tvContentPage == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_kontak;
      TextView tvKontak = ViewBindings.findChildViewById(rootView, id);
      if (tvKontak == null) {
        break missingId;
      }

      id = R.id.tv_title_page;
      TextView tvTitlePage = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePage == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView, otherwise the cast throws before any binding
      // is returned.
      return new LayoutViewProfilBinding((NestedScrollView) rootView, btnAlamat, btnEmail, btnKontak,
          btnLokasi, cardContent, ivContentImage, ivIconPage, layoutKontakInfo, tvAlamat,
          tvContentPage, tvEmail, tvKontak, tvTitlePage);
    }
    // The resource name gives the full ID, e.g. "com.zenrirex.app:id/tv_email", so a
    // renamed or removed view is easy to locate in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, which keeps the @NonNull return type true
    // for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
