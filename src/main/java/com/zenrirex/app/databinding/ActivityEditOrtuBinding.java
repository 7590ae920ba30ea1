package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.zenrirex.app.R;

/**
 * Binds the activity_edit_ortu layout, whose root is a ScrollView containing a button, a progress
 * bar and six TextInputLayout fields. inflate produces the tree and delegates to bind. bind looks
 * up each child in turn and builds the instance only after all eight are found. The form fields
 * are exposed as their TextInputLayout wrappers, so callers reach the typed text through each
 * wrapper's EditText and can set errors or hints on the wrapper itself.
 */
public final class ActivityEditOrtuBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final TextInputLayout inputJenisKelamin;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout textAlamat;

  @NonNull
  public final TextInputLayout textKepalaKeluarga;

  @NonNull
  public final TextInputLayout textNIK;

  @NonNull
  public final TextInputLayout textNoKk;

  @NonNull
  public final TextInputLayout textNoWa;

  /**
   * Kept private so that each field is set only by bind, which has already confirmed that the view
   * exists.
   */
  private ActivityEditOrtuBinding(@NonNull ScrollView rootView, @NonNull MaterialButton buttonLogin,
      @NonNull TextInputLayout inputJenisKelamin, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout textAlamat, @NonNull TextInputLayout textKepalaKeluarga,
      @NonNull TextInputLayout textNIK, @NonNull TextInputLayout textNoKk,
      @NonNull TextInputLayout textNoWa) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.inputJenisKelamin = inputJenisKelamin;
    this.progressBar = progressBar;
    this.textAlamat = textAlamat;
    this.textKepalaKeluarga = textKepalaKeluarga;
    this.textNIK = textNIK;
    this.textNoKk = textNoKk;
    this.textNoWa = textNoWa;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditOrtuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, leaving the caller to decide where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditOrtuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the returned view is the layout root rather than parent. A given
    // parent then only supplies layout params until it is attached below.
    View root = inflater.inflate(R.layout.activity_edit_ortu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditOrtuBinding bind(@NonNull View rootView) {
    // Looks up each required child; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      // A view found here is stored under a field whose name differs from its id; for example,
      // button_login becomes buttonLogin.
      id = R.id.button_login;
      MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.input_jenis_kelamin;
      TextInputLayout inputJenisKelamin = ViewBindings.findChildViewById(rootView, id);
      if (inputJenisKelamin == null) {
        break missingId;
      }

      // Unlike its neighbours, this view's id is the camel-case progressBar, so renaming it in the
      // layout means changing this reference too.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_alamat;
      TextInputLayout textAlamat = ViewBindings.findChildViewById(rootView, id);
      if (textAlamat == null) {
        break missingId;
      }

      id = R.id.text_kepala_keluarga;
      TextInputLayout textKepalaKeluarga = ViewBindings.findChildViewById(rootView, id);
      if (textKepalaKeluarga == null) {
        break missingId;
      }

      // This id uses upper-case letters (text_NIK), and the field keeps them as textNIK.
      id = R.id.text_NIK;
      TextInputLayout textNIK = ViewBindings.findChildViewById(rootView, id);
      if (textNIK == null) {
        break missingId;
      }

      id = R.id.text_no_kk;
      TextInputLayout textNoKk = ViewBindings.findChildViewById(rootView, id);
      if (textNoKk == null) {
        break missingId;
      }

      id = R.id.text_no_wa;
      TextInputLayout textNoWa = ViewBindings.findChildViewById(rootView, id);
      if (textNoWa == null) {
        break missingId;
      }

      // The layout's root must be a ScrollView, or this cast fails with ClassCastException.
      return new ActivityEditOrtuBinding((ScrollView) rootView, buttonLogin, inputJenisKelamin,
          progressBar, textAlamat, textKepalaKeluarga, textNIK, textNoKk, textNoWa);
    }
    // The block is left only by a break, so id names the first absent child. For example, if
    // everything up to text_kepala_keluarga is found but text_NIK is missing, the exception
    // reports text_NIK.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
