/*
 * Connects HomeCentreFragment to its layout. It assigns four view fields by id and routes clicks
 * on the settings icon and the four cl_centre containers to onViewClicked. Each clickable view is
 * kept in its own field so unbind can remove its listener. The containers have no field on the
 * fragment and are reached only through these references.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeCentreFragment_ViewBinding implements Unbinder {
  private HomeCentreFragment target;

  /**
   * Held only so unbind can detach the listener; the fragment's own iv_setting field is nulled
   * separately.
   */
  private View ivSettingView;

  private View centre0View;

  private View centre1View;

  private View centre2View;

  private View centre3View;

  @UiThread
  public HomeCentreFragment_ViewBinding(final HomeCentreFragment target, View source) {
    this.target = target;

    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    View view;
    // iv_setting is both a field and a click source, so it is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onViewClicked'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    ivSettingView = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runs on the main
    // thread. This is in addition to the fragment's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_centre_0, "method 'onViewClicked'");
    centre0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_centre_1, "method 'onViewClicked'");
    centre1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_centre_2, "method 'onViewClicked'");
    centre2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_centre_3, "method 'onViewClicked'");
    centre3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCentreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.viewTag = null;
    target.iv_new_update = null;
    target.iv_setting = null;

    // Listeners are removed before the references are dropped, so the views no longer call into a
    // fragment whose fields have been cleared.
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    centre0View.setOnClickListener(null);
    centre0View = null;
    centre1View.setOnClickListener(null);
    centre1View = null;
    centre2View.setOnClickListener(null);
    centre2View = null;
    centre3View.setOnClickListener(null);
    centre3View = null;
  }
}
