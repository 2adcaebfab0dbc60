/*
 * Binds GeneralFragment's two view fields to the views with matching ids in the inflated layout,
 * throwing if either is missing or of the wrong type, and clears them again on unbind.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class GeneralFragment_ViewBinding implements Unbinder {
  private GeneralFragment target;

  @UiThread
  public GeneralFragment_ViewBinding(GeneralFragment target, View source) {
    this.target = target;

    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.btn_reward_ad = Utils.findRequiredViewAsType(source, R.id.btn_reward_ad, "field 'btn_reward_ad'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.btn_reward_ad = null;
  }
}
