/*
 * Holds typed references to the views of the caici_setting_activity layout. inflate builds the
 * layout and passes its root to bind, which looks up eight required views under the root. bind
 * builds the object only when all eight are present; otherwise it throws a NullPointerException
 * naming the first missing id. The root itself is exposed through getRoot.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zcwl.nicai.R;

public final class CaiciSettingActivityBinding implements ViewBinding {
  /**
   * The root of the inflated layout. bind casts it to LinearLayout, so the layout root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Being a ViewGroup, it fits the container parameter of AdManager.loadBanner, which clears it
   * before adding the banner view.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final SeekBar sbFirstInterval;

  @NonNull
  public final SeekBar sbSecondInterval;

  @NonNull
  public final SwitchCompat swFirst;

  @NonNull
  public final SwitchCompat swSecond;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout llOrientation;

  @NonNull
  public final TextView tvOrientation;

  /**
   * Private: instances come only from bind, after every view has been found, so no field is null.
   */
  private CaiciSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull SeekBar sbFirstInterval,
      @NonNull SeekBar sbSecondInterval, @NonNull SwitchCompat swFirst,
      @NonNull SwitchCompat swSecond, @NonNull Toolbar toolbar, @NonNull LinearLayout llOrientation,
      @NonNull TextView tvOrientation) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.sbFirstInterval = sbFirstInterval;
    this.sbSecondInterval = sbSecondInterval;
    this.swFirst = swFirst;
    this.swSecond = swSecond;
    this.toolbar = toolbar;
    this.llOrientation = llOrientation;
    this.tvOrientation = tvOrientation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaiciSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaiciSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when asked to attach, then adds the root itself. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.caici_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaiciSettingActivityBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The normal exit is the return inside this block, so the code after it runs only when a
    // lookup breaks out.
    missingId: {
      // id is assigned before each lookup and keeps its value at a break. If banner_container is
      // found but sb_first_interval is absent, the message names sb_first_interval.
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.sb_first_interval;
      SeekBar sbFirstInterval = ViewBindings.findChildViewById(rootView, id);
      if (sbFirstInterval == null) {
        break missingId;
      }

      id = R.id.sb_second_interval;
      SeekBar sbSecondInterval = ViewBindings.findChildViewById(rootView, id);
      if (sbSecondInterval == null) {
        break missingId;
      }

      id = R.id.sw_first;
      SwitchCompat swFirst = ViewBindings.findChildViewById(rootView, id);
      if (swFirst == null) {
        break missingId;
      }

      id = R.id.sw_second;
      SwitchCompat swSecond = ViewBindings.findChildViewById(rootView, id);
      if (swSecond == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ll_orientation;
      LinearLayout llOrientation = ViewBindings.findChildViewById(rootView, id);
      if (llOrientation == null) {
        break missingId;
      }

      id = R.id.tv_orientation;
      TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
      if (tvOrientation == null) {
        break missingId;
      }

      return new CaiciSettingActivityBinding((LinearLayout) rootView, bannerContainer,
          sbFirstInterval, sbSecondInterval, swFirst, swSecond, toolbar, llOrientation,
          tvOrientation);
    }
    // getResourceName renders the numeric id in its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
