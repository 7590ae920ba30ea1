/*
 * Gives typed access to the seven required views of the dialog_profile_guru layout under a
 * NestedScrollView root, including a CircleImageView from the circleimageview library. The inflate
 * overloads create the tree and forward it to bind, which resolves the ids in order and builds the
 * instance only when each is present. All references are final and set once by the private
 * constructor.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrirex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogProfileGuruBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final LinearLayout menuUjian;

  /**
   * This and the next four fields share the TextView type, so which one holds which view depends
   * only on the id each is found under in bind.
   */
  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewNama;

  @NonNull
  public final TextView textViewPendidikanTerakhir;

  @NonNull
  public final TextView textViewTtl;

  @NonNull
  public final TextView textViewUsername;

  private DialogProfileGuruBinding(@NonNull NestedScrollView rootView,
      @NonNull CircleImageView image, @NonNull LinearLayout menuUjian,
      @NonNull TextView textViewEmail, @NonNull TextView textViewNama,
      @NonNull TextView textViewPendidikanTerakhir, @NonNull TextView textViewTtl,
      @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.image = image;
    this.menuUjian = menuUjian;
    this.textViewEmail = textViewEmail;
    this.textViewNama = textViewNama;
    this.textViewPendidikanTerakhir = textViewPendidikanTerakhir;
    this.textViewTtl = textViewTtl;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileGuruBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileGuruBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root rather than parent. A manual
    // attach with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_profile_guru, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileGuruBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every lookup, so the error path below always knows which view was not
    // found.
    missingId: {
      id = R.id.image;
      // The assignment casts to CircleImageView, so a plain ImageView left under this id throws
      // ClassCastException.
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.menu_ujian;
      LinearLayout menuUjian = ViewBindings.findChildViewById(rootView, id);
      if (menuUjian == null) {
        break missingId;
      }

      id = R.id.text_view_email;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.text_view_nama;
      TextView textViewNama = ViewBindings.findChildViewById(rootView, id);
      if (textViewNama == null) {
        break missingId;
      }

      id = R.id.text_view_pendidikan_terakhir;
      TextView textViewPendidikanTerakhir = ViewBindings.findChildViewById(rootView, id);
      if (textViewPendidikanTerakhir == null) {
        break missingId;
      }

      id = R.id.text_view_ttl;
      TextView textViewTtl = ViewBindings.findChildViewById(rootView, id);
      if (textViewTtl == null) {
        break missingId;
      }

      id = R.id.text_view_username;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree is not rooted in a NestedScrollView.
      return new DialogProfileGuruBinding((NestedScrollView) rootView, image, menuUjian,
          textViewEmail, textViewNama, textViewPendidikanTerakhir, textViewTtl, textViewUsername);
    }
    // With menu_ujian missing, the check after image breaks, and the message names menu_ujian even
    // if later text views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
