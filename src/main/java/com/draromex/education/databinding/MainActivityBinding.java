/*
 * Holds typed references to the root and nine child views of the main_activity layout. inflate
 * creates the layout, adds it to a parent if asked, and passes the root to bind. bind looks up
 * each child by id under the root and either builds the object or throws a NullPointerException
 * naming the first id not found.
 */
package com.draromex.education.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zcwl.nicai.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * bind casts the layout root to LinearLayout, so the root of main_activity must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivVipBadge;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvZuan;

  @NonNull
  public final ImageView ivDiamond;

  /**
   * Typed as RecyclerView, so a view with this id of any other type fails with a
   * ClassCastException when assigned in bind.
   */
  @NonNull
  public final RecyclerView rvCi;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvDiamond;

  /**
   * Reached only through bind, after all nine lookups succeed, so every field is non-null.
   */
  private MainActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivVipBadge, @NonNull TextView tvSetting, @NonNull ImageView ivVip,
      @NonNull TextView tvZuan, @NonNull ImageView ivDiamond, @NonNull RecyclerView rvCi,
      @NonNull TextView tvNickname, @NonNull TextView tvDiamond) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVipBadge = ivVipBadge;
    this.tvSetting = tvSetting;
    this.ivVip = ivVip;
    this.tvZuan = tvZuan;
    this.ivDiamond = ivDiamond;
    this.rvCi = rvCi;
    this.tvNickname = tvNickname;
    this.tvDiamond = tvDiamond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and attaches afterwards if asked, so the returned root is the
    // layout's own root and never the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The success path returns inside this block; only a break reaches the error lines after it.
    missingId: {
      // id is updated before each lookup, so at a break it holds the child that was missing, for
      // example iv_vip_badge if that lookup returns null.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_badge;
      ImageView ivVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBadge == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_zuan;
      TextView tvZuan = ViewBindings.findChildViewById(rootView, id);
      if (tvZuan == null) {
        break missingId;
      }

      id = R.id.iv_diamond;
      ImageView ivDiamond = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.rv_ci;
      RecyclerView rvCi = ViewBindings.findChildViewById(rootView, id);
      if (rvCi == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_diamond;
      TextView tvDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamond == null) {
        break missingId;
      }

      return new MainActivityBinding((LinearLayout) rootView, ivAvatar, ivVipBadge, tvSetting,
          ivVip, tvZuan, ivDiamond, rvCi, tvNickname, tvDiamond);
    }
    // Converts the numeric id to its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
