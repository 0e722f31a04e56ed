/*
 * Holds typed references to the views of the caici_time_activity layout: seventeen named children
 * plus the root. Both inflate overloads create the layout without attaching it first and hand the
 * root to bind. bind finds each child by id under the root in a fixed order and builds the object
 * only when all seventeen exist. Otherwise it throws a NullPointerException naming the first id
 * not found.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zcwl.nicai.R;

public final class CaiciTimeActivityBinding implements ViewBinding {
  /**
   * The layout root, stored after bind casts it to LinearLayout. A root of another type fails that
   * cast with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuickStart;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvVipOnly;

  /**
   * Being a ViewGroup, it can be passed as the container to AdManager.loadBanner, which empties it
   * before adding an ad view.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LinearLayout llMode;

  @NonNull
  public final LinearLayout llPlayers;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final LinearLayout llUnlock;

  @NonNull
  public final SeekBar sbPlayers;

  @NonNull
  public final SeekBar sbMinutes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvModeDesc;

  @NonNull
  public final TextView tvSolo;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPrice;

  /**
   * Private, so the only way in is through bind, which calls this only after every lookup has
   * succeeded.
   */
  private CaiciTimeActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuickStart,
      @NonNull TextView tvTips, @NonNull TextView tvVipOnly, @NonNull FrameLayout bannerContainer,
      @NonNull LinearLayout llMode, @NonNull LinearLayout llPlayers, @NonNull TextView tvSignIn,
      @NonNull TextView tvStart, @NonNull LinearLayout llUnlock, @NonNull SeekBar sbPlayers,
      @NonNull SeekBar sbMinutes, @NonNull Toolbar toolbar, @NonNull TextView tvModeDesc,
      @NonNull TextView tvSolo, @NonNull TextView tvGroup, @NonNull TextView tvTitle,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.tvQuickStart = tvQuickStart;
    this.tvTips = tvTips;
    this.tvVipOnly = tvVipOnly;
    this.bannerContainer = bannerContainer;
    this.llMode = llMode;
    this.llPlayers = llPlayers;
    this.tvSignIn = tvSignIn;
    this.tvStart = tvStart;
    this.llUnlock = llUnlock;
    this.sbPlayers = sbPlayers;
    this.sbMinutes = sbMinutes;
    this.toolbar = toolbar;
    this.tvModeDesc = tvModeDesc;
    this.tvSolo = tvSolo;
    this.tvGroup = tvGroup;
    this.tvTitle = tvTitle;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same bound root on every call; nothing is re-inflated here.
    return rootView;
  }

  @NonNull
  public static CaiciTimeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaiciTimeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens below by hand, so the
    // layout root is returned either way. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.caici_time_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaiciTimeActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // This block is left only through break; the success path returns from inside it. The lines
    // after the block therefore handle only a missing view.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If tv_tips and tv_price are both
      // absent, only tv_tips is reported, since id still holds it at the break.
      id = R.id.tv_quick_start;
      TextView tvQuickStart = ViewBindings.findChildViewById(rootView, id);
      if (tvQuickStart == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_vip_only;
      TextView tvVipOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvVipOnly == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.ll_mode;
      LinearLayout llMode = ViewBindings.findChildViewById(rootView, id);
      if (llMode == null) {
        break missingId;
      }

      id = R.id.ll_players;
      LinearLayout llPlayers = ViewBindings.findChildViewById(rootView, id);
      if (llPlayers == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.ll_unlock;
      LinearLayout llUnlock = ViewBindings.findChildViewById(rootView, id);
      if (llUnlock == null) {
        break missingId;
      }

      id = R.id.sb_players;
      SeekBar sbPlayers = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayers == null) {
        break missingId;
      }

      id = R.id.sb_minutes;
      SeekBar sbMinutes = ViewBindings.findChildViewById(rootView, id);
      if (sbMinutes == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_mode_desc;
      TextView tvModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_solo;
      TextView tvSolo = ViewBindings.findChildViewById(rootView, id);
      if (tvSolo == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups have returned a view.
      return new CaiciTimeActivityBinding((LinearLayout) rootView, tvQuickStart, tvTips, tvVipOnly,
          bannerContainer, llMode, llPlayers, tvSignIn, tvStart, llUnlock, sbPlayers, sbMinutes,
          toolbar, tvModeDesc, tvSolo, tvGroup, tvTitle, tvPrice);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message, which is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
