/*
 * Holds typed references to the root and nineteen child views of the setting_activity layout.
 * inflate creates the layout unattached, attaches it to a parent on request, and hands the root to
 * bind. bind looks up each child by id in a fixed order and builds the object only when all
 * nineteen are found. The first miss ends the search and becomes a NullPointerException naming
 * that id.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zcwl.nicai.R;

public final class SettingActivityBinding implements ViewBinding {
  /**
   * The layout root. bind casts it to LinearLayout, which fails if setting_activity has a root of
   * another type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  /**
   * Being a ViewGroup, it can serve as the container for AdManager.loadBanner, which empties it
   * before adding an ad view.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final TextView caiciSetting;

  @NonNull
  public final TextView clearCache;

  @NonNull
  public final TextView contract;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView login;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final TextView userInfo;

  @NonNull
  public final LinearLayout userSection;

  @NonNull
  public final TextView videoList;

  @NonNull
  public final TextView vipButton;

  @NonNull
  public final LinearLayout vipInfo;

  @NonNull
  public final TextView zuan;

  /**
   * Private. bind is the only caller and passes only views it has found, so none of the fields is
   * null.
   */
  private SettingActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
      @NonNull FrameLayout bannerContainer, @NonNull TextView caiciSetting,
      @NonNull TextView clearCache, @NonNull TextView contract, @NonNull TextView feedback,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivVip, @NonNull TextView login,
      @NonNull Toolbar toolbar, @NonNull TextView tvNickname, @NonNull TextView tvVipDesc,
      @NonNull TextView tvVipTime, @NonNull TextView userInfo, @NonNull LinearLayout userSection,
      @NonNull TextView videoList, @NonNull TextView vipButton, @NonNull LinearLayout vipInfo,
      @NonNull TextView zuan) {
    this.rootView = rootView;
    this.about = about;
    this.bannerContainer = bannerContainer;
    this.caiciSetting = caiciSetting;
    this.clearCache = clearCache;
    this.contract = contract;
    this.feedback = feedback;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.login = login;
    this.toolbar = toolbar;
    this.tvNickname = tvNickname;
    this.tvVipDesc = tvVipDesc;
    this.tvVipTime = tvVipTime;
    this.userInfo = userInfo;
    this.userSection = userSection;
    this.videoList = videoList;
    this.vipButton = vipButton;
    this.vipInfo = vipInfo;
    this.zuan = zuan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the bound root, unchanged, on every call.
    return rootView;
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root rather than the parent,
    // which bind needs; attaching is then done by hand. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Every lookup failure breaks out of this labelled block, while a full set of views returns
    // from inside it. The code after the block therefore runs only for a missing view.
    missingId: {
      // id is assigned before each lookup and left unchanged at a break, so it names the missing
      // view. If login is absent, the search stops there, and later ids such as toolbar are never
      // checked.
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.caici_setting;
      TextView caiciSetting = ViewBindings.findChildViewById(rootView, id);
      if (caiciSetting == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      TextView clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.contract;
      TextView contract = ViewBindings.findChildViewById(rootView, id);
      if (contract == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.user_info;
      TextView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.user_section;
      LinearLayout userSection = ViewBindings.findChildViewById(rootView, id);
      if (userSection == null) {
        break missingId;
      }

      id = R.id.video_list;
      TextView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.vip_button;
      TextView vipButton = ViewBindings.findChildViewById(rootView, id);
      if (vipButton == null) {
        break missingId;
      }

      id = R.id.vip_info;
      LinearLayout vipInfo = ViewBindings.findChildViewById(rootView, id);
      if (vipInfo == null) {
        break missingId;
      }

      id = R.id.zuan;
      TextView zuan = ViewBindings.findChildViewById(rootView, id);
      if (zuan == null) {
        break missingId;
      }

      // Reached with all nineteen views present; the root is cast to LinearLayout here.
      return new SettingActivityBinding((LinearLayout) rootView, about, bannerContainer,
          caiciSetting, clearCache, contract, feedback, ivAvatar, ivVip, login, toolbar, tvNickname,
          tvVipDesc, tvVipTime, userInfo, userSection, videoList, vipButton, vipInfo, zuan);
    }
    // getResourceName renders the id as package:id/name for the message, and the method throws
    // rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
