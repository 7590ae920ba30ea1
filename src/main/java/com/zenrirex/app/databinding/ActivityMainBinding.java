/*
 * Wraps the main screen's view tree in one object that holds typed, non-null references to 35
 * views and one nested binding, plus the root. Callers either inflate the activity_main layout
 * through one of the two inflate methods or hand an already inflated tree to bind. Both paths end
 * in bind, which runs every id lookup and is the only caller of the private constructor. Every
 * field is final and set exactly once, so a binding keeps pointing at the views that existed when
 * bind ran. If any required id is absent, bind throws instead of returning a partial object.
 */
package com.zenrirex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrirex.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object that was passed to bind,
   * cast to CoordinatorLayout, so a layout whose top element has another type cannot produce a
   * binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final MaterialButton btnPresensiNow;

  @NonNull
  public final FloatingActionButton btnTriggerAbsen;

  @NonNull
  public final ImageButton buttonLogoutDashboard;

  @NonNull
  public final ImageButton buttonLogoutMap;

  /**
   * Unlike the other fields this holds a binding, not a view: the included agenda card's children
   * are reached through this object's own fields.
   */
  @NonNull
  public final ItemAgendaBinding cardAgendaPreview;

  @NonNull
  public final MaterialCardView cardStatusAbsen;

  @NonNull
  public final NestedScrollView dashboardLayout;

  @NonNull
  public final CardView headerDashboard;

  @NonNull
  public final CardView headerProfileMap;

  @NonNull
  public final CircleImageView imageDashboard;

  @NonNull
  public final CircleImageView imageMap;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final FrameLayout mapFrame;

  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final MaterialCardView menuEskul;

  @NonNull
  public final MaterialCardView menuFasilitas;

  @NonNull
  public final MaterialCardView menuKontak;

  @NonNull
  public final MaterialCardView menuPrestasi;

  @NonNull
  public final MaterialCardView menuStruktur;

  @NonNull
  public final MaterialCardView menuVisiMisi;

  @NonNull
  public final LinearLayout pageContainer;

  @NonNull
  public final FrameLayout pageContent;

  @NonNull
  public final RecyclerView rvJadwal;

  @NonNull
  public final TextClock textClock;

  @NonNull
  public final TextView textViewAgendaAll;

  @NonNull
  public final TextView textViewEmailDashboard;

  @NonNull
  public final TextView textViewEmailMap;

  @NonNull
  public final TextView textViewJadwalAll;

  @NonNull
  public final TextView textViewNamaDashboard;

  @NonNull
  public final TextView textViewNamaMap;

  @NonNull
  public final TextView tvEmptyAgenda;

  @NonNull
  public final TextView tvStatusAbsen;

  @NonNull
  public final TextView tvTimeMasuk;

  @NonNull
  public final TextView tvTimePulang;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order must match the argument list at the return in bind exactly. For example,
   * ten parameters are TextView, so a swapped pair would still compile but wire fields to the
   * wrong views.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull BottomNavigationView bottomNavigation,
      @NonNull MaterialButton btnPresensiNow, @NonNull FloatingActionButton btnTriggerAbsen,
      @NonNull ImageButton buttonLogoutDashboard, @NonNull ImageButton buttonLogoutMap,
      @NonNull ItemAgendaBinding cardAgendaPreview, @NonNull MaterialCardView cardStatusAbsen,
      @NonNull NestedScrollView dashboardLayout, @NonNull CardView headerDashboard,
      @NonNull CardView headerProfileMap, @NonNull CircleImageView imageDashboard,
      @NonNull CircleImageView imageMap, @NonNull FrameLayout mainContainer,
      @NonNull FrameLayout mapFrame, @NonNull RelativeLayout mapLayout,
      @NonNull MaterialCardView menuEskul, @NonNull MaterialCardView menuFasilitas,
      @NonNull MaterialCardView menuKontak, @NonNull MaterialCardView menuPrestasi,
      @NonNull MaterialCardView menuStruktur, @NonNull MaterialCardView menuVisiMisi,
      @NonNull LinearLayout pageContainer, @NonNull FrameLayout pageContent,
      @NonNull RecyclerView rvJadwal, @NonNull TextClock textClock,
      @NonNull TextView textViewAgendaAll, @NonNull TextView textViewEmailDashboard,
      @NonNull TextView textViewEmailMap, @NonNull TextView textViewJadwalAll,
      @NonNull TextView textViewNamaDashboard, @NonNull TextView textViewNamaMap,
      @NonNull TextView tvEmptyAgenda, @NonNull TextView tvStatusAbsen,
      @NonNull TextView tvTimeMasuk, @NonNull TextView tvTimePulang) {
    // Only stores references and touches no text, listeners or visibility, so a fresh binding
    // leaves every view as the layout defined it.
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.bottomNavigation = bottomNavigation;
    this.btnPresensiNow = btnPresensiNow;
    this.btnTriggerAbsen = btnTriggerAbsen;
    this.buttonLogoutDashboard = buttonLogoutDashboard;
    this.buttonLogoutMap = buttonLogoutMap;
    this.cardAgendaPreview = cardAgendaPreview;
    this.cardStatusAbsen = cardStatusAbsen;
    this.dashboardLayout = dashboardLayout;
    this.headerDashboard = headerDashboard;
    this.headerProfileMap = headerProfileMap;
    this.imageDashboard = imageDashboard;
    this.imageMap = imageMap;
    this.mainContainer = mainContainer;
    this.mapFrame = mapFrame;
    this.mapLayout = mapLayout;
    this.menuEskul = menuEskul;
    this.menuFasilitas = menuFasilitas;
    this.menuKontak = menuKontak;
    this.menuPrestasi = menuPrestasi;
    this.menuStruktur = menuStruktur;
    this.menuVisiMisi = menuVisiMisi;
    this.pageContainer = pageContainer;
    this.pageContent = pageContent;
    this.rvJadwal = rvJadwal;
    this.textClock = textClock;
    this.textViewAgendaAll = textViewAgendaAll;
    this.textViewEmailDashboard = textViewEmailDashboard;
    this.textViewEmailMap = textViewEmailMap;
    this.textViewJadwalAll = textViewJadwalAll;
    this.textViewNamaDashboard = textViewNamaDashboard;
    this.textViewNamaMap = textViewNamaMap;
    this.tvEmptyAgenda = tvEmptyAgenda;
    this.tvStatusAbsen = tvStatusAbsen;
    this.tvTimeMasuk = tvTimeMasuk;
    this.tvTimePulang = tvTimePulang;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower CoordinatorLayout return type, so callers can
   * use coordinator-specific methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes on the layout's top element cannot be turned into
   * LayoutParams, so whoever later adds the root decides its layout parameters.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately. With true, LayoutInflater
    // returns the parent instead of the layout's root, and bind would then search and cast the
    // wrong view. The parent is still passed so the root's layout_ attributes are resolved against
    // it.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; a null parent makes the next line throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing, the root is already inside
    // the parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported below.
    int id;
    // The labeled block is a single failure exit. Each null check breaks past the return, leaving
    // id holding the value that failed, and that id is what the code after the block reads.
    missingId: {
      id = R.id.bottom_app_bar;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null rather than throwing, which each check relies on. A view with the right id but
      // another class fails at this assignment with ClassCastException.
      BottomAppBar bottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields. For example, a tree lacking both
      // bottom_navigation and tv_time_pulang is reported as missing bottom_navigation.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_presensi_now;
      MaterialButton btnPresensiNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPresensiNow == null) {
        break missingId;
      }

      id = R.id.btn_trigger_absen;
      FloatingActionButton btnTriggerAbsen = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerAbsen == null) {
        break missingId;
      }

      id = R.id.button_logout_dashboard;
      ImageButton buttonLogoutDashboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogoutDashboard == null) {
        break missingId;
      }

      id = R.id.button_logout_map;
      ImageButton buttonLogoutMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogoutMap == null) {
        break missingId;
      }

      id = R.id.card_agenda_preview;
      // Fetched as a plain View because it is handed straight to ItemAgendaBinding.bind, which
      // builds the nested binding from this view. Any exception from that call leaves bind at
      // once, before the later lookups run.
      View cardAgendaPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardAgendaPreview == null) {
        break missingId;
      }
      ItemAgendaBinding binding_cardAgendaPreview = ItemAgendaBinding.bind(cardAgendaPreview);

      id = R.id.card_status_absen;
      MaterialCardView cardStatusAbsen = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusAbsen == null) {
        break missingId;
      }

      id = R.id.dashboard_layout;
      NestedScrollView dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = R.id.header_dashboard;
      CardView headerDashboard = ViewBindings.findChildViewById(rootView, id);
      if (headerDashboard == null) {
        break missingId;
      }

      id = R.id.header_profile_map;
      CardView headerProfileMap = ViewBindings.findChildViewById(rootView, id);
      if (headerProfileMap == null) {
        break missingId;
      }

      id = R.id.image_dashboard;
      CircleImageView imageDashboard = ViewBindings.findChildViewById(rootView, id);
      if (imageDashboard == null) {
        break missingId;
      }

      id = R.id.image_map;
      CircleImageView imageMap = ViewBindings.findChildViewById(rootView, id);
      if (imageMap == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.map_frame;
      FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, id);
      if (mapFrame == null) {
        break missingId;
      }

      id = R.id.map_layout;
      RelativeLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.menu_eskul;
      MaterialCardView menuEskul = ViewBindings.findChildViewById(rootView, id);
      if (menuEskul == null) {
        break missingId;
      }

      id = R.id.menu_fasilitas;
      MaterialCardView menuFasilitas = ViewBindings.findChildViewById(rootView, id);
      if (menuFasilitas == null) {
        break missingId;
      }

      id = R.id.menu_kontak;
      MaterialCardView menuKontak = ViewBindings.findChildViewById(rootView, id);
      if (menuKontak == null) {
        break missingId;
      }

      id = R.id.menu_prestasi;
      MaterialCardView menuPrestasi = ViewBindings.findChildViewById(rootView, id);
      if (menuPrestasi == null) {
        break missingId;
      }

      id = R.id.menu_struktur;
      MaterialCardView menuStruktur = ViewBindings.findChildViewById(rootView, id);
      if (menuStruktur == null) {
        break missingId;
      }

      id = R.id.menu_visi_misi;
      MaterialCardView menuVisiMisi = ViewBindings.findChildViewById(rootView, id);
      if (menuVisiMisi == null) {
        break missingId;
      }

      id = R.id.page_container;
      LinearLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.page_content;
      FrameLayout pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.rv_jadwal;
      RecyclerView rvJadwal = ViewBindings.findChildViewById(rootView, id);
      if (rvJadwal == null) {
        break missingId;
      }

      id = R.id.text_clock;
      TextClock textClock = ViewBindings.findChildViewById(rootView, id);
      if (textClock == null) {
        break missingId;
      }

      id = R.id.text_view_agenda_all;
      TextView textViewAgendaAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgendaAll == null) {
        break missingId;
      }

      id = R.id.text_view_email_dashboard;
      TextView textViewEmailDashboard = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailDashboard == null) {
        break missingId;
      }

      id = R.id.text_view_email_map;
      TextView textViewEmailMap = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailMap == null) {
        break missingId;
      }

      id = R.id.text_view_jadwal_all;
      TextView textViewJadwalAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewJadwalAll == null) {
        break missingId;
      }

      id = R.id.text_view_nama_dashboard;
      TextView textViewNamaDashboard = ViewBindings.findChildViewById(rootView, id);
      if (textViewNamaDashboard == null) {
        break missingId;
      }

      id = R.id.text_view_nama_map;
      TextView textViewNamaMap = ViewBindings.findChildViewById(rootView, id);
      if (textViewNamaMap == null) {
        break missingId;
      }

      id = R.id.tv_empty_agenda;
      TextView tvEmptyAgenda = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAgenda == null) {
        break missingId;
      }

      id = R.id.tv_status_absen;
      TextView tvStatusAbsen = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusAbsen == null) {
        break missingId;
      }

      id = R.id.tv_time_masuk;
      TextView tvTimeMasuk = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMasuk == null) {
        break missingId;
      }

      id = R.id.tv_time_pulang;
      TextView tvTimePulang = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePulang == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast here, so a root of the wrong
      // type surfaces as ClassCastException only after all ids were found.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomAppBar, bottomNavigation,
          btnPresensiNow, btnTriggerAbsen, buttonLogoutDashboard, buttonLogoutMap,
          binding_cardAgendaPreview, cardStatusAbsen, dashboardLayout, headerDashboard,
          headerProfileMap, imageDashboard, imageMap, mainContainer, mapFrame, mapLayout, menuEskul,
          menuFasilitas, menuKontak, menuPrestasi, menuStruktur, menuVisiMisi, pageContainer,
          pageContent, rvJadwal, textClock, textViewAgendaAll, textViewEmailDashboard,
          textViewEmailMap, textViewJadwalAll, textViewNamaDashboard, textViewNamaMap,
          tvEmptyAgenda, tvStatusAbsen, tvTimeMasuk, tvTimePulang);
    }
    // getResourceName renders the failing id as package:type/entry, e.g.
    // com.zenrirex.app:id/tv_time_masuk, which is clearer in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with unset
    // fields, so no field needs a null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
