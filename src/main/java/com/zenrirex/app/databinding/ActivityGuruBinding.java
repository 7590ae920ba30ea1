/*
 * Gives code that drives the activity_guru screen typed, non-null references to its 36 named views
 * plus the CoordinatorLayout root, so it reads fields instead of calling findViewById. The inflate
 * overloads turn the layout into views and pass the root to bind, and bind can also wrap a view
 * inflated elsewhere. bind resolves every id in a fixed order and either builds the binding
 * through the private constructor or throws naming the first absent id. The card_agenda_preview
 * entry is passed to ItemAgendaBinding.bind, so that part of the screen is reached through a
 * nested binding.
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

public final class ActivityGuruBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers get the concrete type without a cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Fields are public and final: callers may read and configure these views, but they cannot swap
   * them for others once bind has built the binding.
   */
  @NonNull
  public final BottomAppBar bottomAppBarGuru;

  @NonNull
  public final BottomNavigationView bottomNavigationGuru;

  @NonNull
  public final MaterialButton btnPresensiNowGuru;

  /**
   * Declared as FloatingActionButton rather than View, so its Material show and hide methods can
   * be called without casting.
   */
  @NonNull
  public final FloatingActionButton btnTriggerAbsenGuru;

  /**
   * First of two ImageButtons bound to separate ids, button_logout_dashboard_guru and
   * button_logout_guru_map; a listener or state set on one does not reach the other.
   */
  @NonNull
  public final ImageButton buttonLogoutDashboardGuru;

  @NonNull
  public final ImageButton buttonLogoutGuruMap;

  /**
   * Holds the nested ItemAgendaBinding for card_agenda_preview rather than a raw View, so the
   * card's inner views are reached through this object's own fields.
   */
  @NonNull
  public final ItemAgendaBinding cardAgendaPreview;

  @NonNull
  public final MaterialCardView cardStatusAbsenGuru;

  @NonNull
  public final NestedScrollView dashboardLayout;

  /**
   * headerDashboardGuru and headerProfileGuruMap are distinct CardViews, as are the image, name
   * and email pairs below; each dashboard view has a separate map counterpart, and writing to one
   * leaves the other unchanged.
   */
  @NonNull
  public final CardView headerDashboardGuru;

  @NonNull
  public final CardView headerProfileGuruMap;

  /**
   * CircleImageView from the de.hdodenhof library draws its image clipped to a circle.
   */
  @NonNull
  public final CircleImageView imageDashboardGuru;

  @NonNull
  public final CircleImageView imageGuruMap;

  /**
   * mainContainerGuru, mapFrameGuru and pageContentGuru are exposed as concrete FrameLayouts,
   * which stack their children, so callers can add or remove child views on them directly.
   */
  @NonNull
  public final FrameLayout mainContainerGuru;

  @NonNull
  public final FrameLayout mapFrameGuru;

  @NonNull
  public final RelativeLayout mapLayout;

  /**
   * The six menu cards are separate lookups; bind fails on the first missing one in the order
   * menu_eskul, menu_fasilitas, menu_kontak, menu_prestasi, menu_struktur, menu_visi_misi.
   */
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
  public final LinearLayout pageContainerGuru;

  @NonNull
  public final FrameLayout pageContentGuru;

  /**
   * A RecyclerView shows no items until a caller gives it a LayoutManager and an adapter; the
   * binding only supplies the view.
   */
  @NonNull
  public final RecyclerView rvMengajar;

  /**
   * TextClock updates its own text as the system time changes, so no timer is needed to keep it
   * current.
   */
  @NonNull
  public final TextClock textClockGuru;

  @NonNull
  public final TextView textViewAgendaAll;

  @NonNull
  public final TextView textViewEmailDashboardGuru;

  @NonNull
  public final TextView textViewEmailGuruMap;

  @NonNull
  public final TextView textViewMengajarAll;

  @NonNull
  public final TextView textViewNamaDashboardGuru;

  @NonNull
  public final TextView textViewNamaGuruMap;

  @NonNull
  public final TextView tvEmptyAgenda;

  @NonNull
  public final TextView tvStatusAbsenGuru;

  @NonNull
  public final TextView tvTimeMasukGuru;

  @NonNull
  public final TextView tvTimePulangGuru;

  /**
   * Private, so bind is the only way to create an instance, and each argument has already passed
   * its null check. Arguments are positional, and many share a type; for example, there are ten
   * TextView parameters. Swapping two of them in bind's call would still compile but would bind
   * the wrong views.
   */
  private ActivityGuruBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBarGuru,
      @NonNull BottomNavigationView bottomNavigationGuru,
      @NonNull MaterialButton btnPresensiNowGuru,
      @NonNull FloatingActionButton btnTriggerAbsenGuru,
      @NonNull ImageButton buttonLogoutDashboardGuru, @NonNull ImageButton buttonLogoutGuruMap,
      @NonNull ItemAgendaBinding cardAgendaPreview,
      @NonNull MaterialCardView cardStatusAbsenGuru, @NonNull NestedScrollView dashboardLayout,
      @NonNull CardView headerDashboardGuru, @NonNull CardView headerProfileGuruMap,
      @NonNull CircleImageView imageDashboardGuru, @NonNull CircleImageView imageGuruMap,
      @NonNull FrameLayout mainContainerGuru, @NonNull FrameLayout mapFrameGuru,
      @NonNull RelativeLayout mapLayout, @NonNull MaterialCardView menuEskul,
      @NonNull MaterialCardView menuFasilitas, @NonNull MaterialCardView menuKontak,
      @NonNull MaterialCardView menuPrestasi, @NonNull MaterialCardView menuStruktur,
      @NonNull MaterialCardView menuVisiMisi, @NonNull LinearLayout pageContainerGuru,
      @NonNull FrameLayout pageContentGuru, @NonNull RecyclerView rvMengajar,
      @NonNull TextClock textClockGuru, @NonNull TextView textViewAgendaAll,
      @NonNull TextView textViewEmailDashboardGuru, @NonNull TextView textViewEmailGuruMap,
      @NonNull TextView textViewMengajarAll, @NonNull TextView textViewNamaDashboardGuru,
      @NonNull TextView textViewNamaGuruMap, @NonNull TextView tvEmptyAgenda,
      @NonNull TextView tvStatusAbsenGuru, @NonNull TextView tvTimeMasukGuru,
      @NonNull TextView tvTimePulangGuru) {
    this.rootView = rootView;
    this.bottomAppBarGuru = bottomAppBarGuru;
    this.bottomNavigationGuru = bottomNavigationGuru;
    this.btnPresensiNowGuru = btnPresensiNowGuru;
    this.btnTriggerAbsenGuru = btnTriggerAbsenGuru;
    this.buttonLogoutDashboardGuru = buttonLogoutDashboardGuru;
    this.buttonLogoutGuruMap = buttonLogoutGuruMap;
    this.cardAgendaPreview = cardAgendaPreview;
    this.cardStatusAbsenGuru = cardStatusAbsenGuru;
    this.dashboardLayout = dashboardLayout;
    this.headerDashboardGuru = headerDashboardGuru;
    this.headerProfileGuruMap = headerProfileGuruMap;
    this.imageDashboardGuru = imageDashboardGuru;
    this.imageGuruMap = imageGuruMap;
    this.mainContainerGuru = mainContainerGuru;
    this.mapFrameGuru = mapFrameGuru;
    this.mapLayout = mapLayout;
    this.menuEskul = menuEskul;
    this.menuFasilitas = menuFasilitas;
    this.menuKontak = menuKontak;
    this.menuPrestasi = menuPrestasi;
    this.menuStruktur = menuStruktur;
    this.menuVisiMisi = menuVisiMisi;
    this.pageContainerGuru = pageContainerGuru;
    this.pageContentGuru = pageContentGuru;
    this.rvMengajar = rvMengajar;
    this.textClockGuru = textClockGuru;
    this.textViewAgendaAll = textViewAgendaAll;
    this.textViewEmailDashboardGuru = textViewEmailDashboardGuru;
    this.textViewEmailGuruMap = textViewEmailGuruMap;
    this.textViewMengajarAll = textViewMengajarAll;
    this.textViewNamaDashboardGuru = textViewNamaDashboardGuru;
    this.textViewNamaGuruMap = textViewNamaGuruMap;
    this.tvEmptyAgenda = tvEmptyAgenda;
    this.tvStatusAbsenGuru = tvStatusAbsenGuru;
    this.tvTimeMasukGuru = tvTimeMasukGuru;
    this.tvTimePulangGuru = tvTimePulangGuru;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuruBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuruBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is done separately so bind receives the
    // layout's own root rather than the parent. A null parent is allowed only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.activity_guru, parent, false);
    if (attachToParent) {
      // Runs only after inflation succeeds. With a null parent and attachToParent true, this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuruBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow this fixed order, so only the first missing id is reported; for example, if
      // map_layout and menu_eskul are both absent, the message names map_layout.
      id = R.id.bottom_app_bar_guru;
      // findChildViewById returns null for an absent id, which drives each break below. The
      // generic result is cast at the assignment, so an id that belongs to a view of another class
      // throws ClassCastException instead of breaking out.
      BottomAppBar bottomAppBarGuru = ViewBindings.findChildViewById(rootView, id);
      if (bottomAppBarGuru == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_guru;
      BottomNavigationView bottomNavigationGuru = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationGuru == null) {
        break missingId;
      }

      id = R.id.btn_presensi_now_guru;
      MaterialButton btnPresensiNowGuru = ViewBindings.findChildViewById(rootView, id);
      if (btnPresensiNowGuru == null) {
        break missingId;
      }

      id = R.id.btn_trigger_absen_guru;
      FloatingActionButton btnTriggerAbsenGuru = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerAbsenGuru == null) {
        break missingId;
      }

      id = R.id.button_logout_dashboard_guru;
      ImageButton buttonLogoutDashboardGuru = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogoutDashboardGuru == null) {
        break missingId;
      }

      id = R.id.button_logout_guru_map;
      ImageButton buttonLogoutGuruMap = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogoutGuruMap == null) {
        break missingId;
      }

      id = R.id.card_agenda_preview;
      View cardAgendaPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardAgendaPreview == null) {
        break missingId;
      }
      // The null check comes first so that a missing include is reported under
      // card_agenda_preview. Any exception thrown by ItemAgendaBinding.bind propagates straight
      // out of this method, because it bypasses the missingId path.
      ItemAgendaBinding binding_cardAgendaPreview = ItemAgendaBinding.bind(cardAgendaPreview);

      id = R.id.card_status_absen_guru;
      MaterialCardView cardStatusAbsenGuru = ViewBindings.findChildViewById(rootView, id);
      if (cardStatusAbsenGuru == null) {
        break missingId;
      }

      id = R.id.dashboard_layout;
      NestedScrollView dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = R.id.header_dashboard_guru;
      CardView headerDashboardGuru = ViewBindings.findChildViewById(rootView, id);
      if (headerDashboardGuru == null) {
        break missingId;
      }

      id = R.id.header_profile_guru_map;
      CardView headerProfileGuruMap = ViewBindings.findChildViewById(rootView, id);
      if (headerProfileGuruMap == null) {
        break missingId;
      }

      id = R.id.image_dashboard_guru;
      CircleImageView imageDashboardGuru = ViewBindings.findChildViewById(rootView, id);
      if (imageDashboardGuru == null) {
        break missingId;
      }

      id = R.id.image_guru_map;
      CircleImageView imageGuruMap = ViewBindings.findChildViewById(rootView, id);
      if (imageGuruMap == null) {
        break missingId;
      }

      id = R.id.main_container_guru;
      FrameLayout mainContainerGuru = ViewBindings.findChildViewById(rootView, id);
      if (mainContainerGuru == null) {
        break missingId;
      }

      id = R.id.map_frame_guru;
      FrameLayout mapFrameGuru = ViewBindings.findChildViewById(rootView, id);
      if (mapFrameGuru == null) {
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

      id = R.id.page_container_guru;
      LinearLayout pageContainerGuru = ViewBindings.findChildViewById(rootView, id);
      if (pageContainerGuru == null) {
        break missingId;
      }

      id = R.id.page_content_guru;
      FrameLayout pageContentGuru = ViewBindings.findChildViewById(rootView, id);
      if (pageContentGuru == null) {
        break missingId;
      }

      id = R.id.rv_mengajar;
      RecyclerView rvMengajar = ViewBindings.findChildViewById(rootView, id);
      if (rvMengajar == null) {
        break missingId;
      }

      id = R.id.text_clock_guru;
      TextClock textClockGuru = ViewBindings.findChildViewById(rootView, id);
      if (textClockGuru == null) {
        break missingId;
      }

      id = R.id.text_view_agenda_all;
      TextView textViewAgendaAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgendaAll == null) {
        break missingId;
      }

      id = R.id.text_view_email_dashboard_guru;
      TextView textViewEmailDashboardGuru = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailDashboardGuru == null) {
        break missingId;
      }

      id = R.id.text_view_email_guru_map;
      TextView textViewEmailGuruMap = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmailGuruMap == null) {
        break missingId;
      }

      id = R.id.text_view_mengajar_all;
      TextView textViewMengajarAll = ViewBindings.findChildViewById(rootView, id);
      if (textViewMengajarAll == null) {
        break missingId;
      }

      id = R.id.text_view_nama_dashboard_guru;
      TextView textViewNamaDashboardGuru = ViewBindings.findChildViewById(rootView, id);
      if (textViewNamaDashboardGuru == null) {
        break missingId;
      }

      id = R.id.text_view_nama_guru_map;
      TextView textViewNamaGuruMap = ViewBindings.findChildViewById(rootView, id);
      if (textViewNamaGuruMap == null) {
        break missingId;
      }

      id = R.id.tv_empty_agenda;
      TextView tvEmptyAgenda = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAgenda == null) {
        break missingId;
      }

      id = R.id.tv_status_absen_guru;
      TextView tvStatusAbsenGuru = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusAbsenGuru == null) {
        break missingId;
      }

      id = R.id.tv_time_masuk_guru;
      TextView tvTimeMasukGuru = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeMasukGuru == null) {
        break missingId;
      }

      id = R.id.tv_time_pulang_guru;
      TextView tvTimePulangGuru = ViewBindings.findChildViewById(rootView, id);
      if (tvTimePulangGuru == null) {
        break missingId;
      }

      // The cast requires the activity_guru root to be a CoordinatorLayout; any other root type
      // fails here with ClassCastException even though all 36 children were found. The nested
      // binding, not the raw card view, goes in the cardAgendaPreview slot.
      return new ActivityGuruBinding((CoordinatorLayout) rootView, bottomAppBarGuru,
          bottomNavigationGuru, btnPresensiNowGuru, btnTriggerAbsenGuru, buttonLogoutDashboardGuru,
          buttonLogoutGuruMap, binding_cardAgendaPreview, cardStatusAbsenGuru, dashboardLayout,
          headerDashboardGuru, headerProfileGuruMap, imageDashboardGuru, imageGuruMap,
          mainContainerGuru, mapFrameGuru, mapLayout, menuEskul, menuFasilitas, menuKontak,
          menuPrestasi, menuStruktur, menuVisiMisi, pageContainerGuru, pageContentGuru, rvMengajar,
          textClockGuru, textViewAgendaAll, textViewEmailDashboardGuru, textViewEmailGuruMap,
          textViewMengajarAll, textViewNamaDashboardGuru, textViewNamaGuruMap, tvEmptyAgenda,
          tvStatusAbsenGuru, tvTimeMasukGuru, tvTimePulangGuru);
    }
    // Reached only through a break, when id still holds the id that failed. getResourceName
    // converts it to package:type/entry form, so a missing tv_time_pulang_guru is reported by name
    // rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
