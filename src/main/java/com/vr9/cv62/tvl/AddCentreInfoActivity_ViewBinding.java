/*
 * Connects AddCentreInfoActivity's annotated fields and its click handler to the views of its
 * layout, and undoes that on unbind. The constructor looks up each id under the given root,
 * assigns the activity's view fields, and routes every clickable view to onViewClicked through a
 * debouncing listener. It keeps its own references to the clickable views so unbind can detach
 * their listeners, then clears every field.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddCentreInfoActivity_ViewBinding implements Unbinder {
  private AddCentreInfoActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener.
   */
  private View view7f0a02f7;

  private View view7f0a0318;

  private View view7f0a0144;

  private View view7f0a00b7;

  /**
   * Uses the window's decor view as the root, so every id in the activity's content can be found.
   */
  public AddCentreInfoActivity_ViewBinding(AddCentreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCentreInfoActivity_ViewBinding(final AddCentreInfoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail right away with the quoted field description if the id is absent or
    // has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f0a02f7 = view;
    // Debouncing drops a second click that arrives right after a first one; the activity also
    // applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view7f0a0318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_remake = Utils.findRequiredViewAsType(source, R.id.et_remake, "field 'et_remake'", EditText.class);
    target.tv_remake_tips = Utils.findRequiredViewAsType(source, R.id.tv_remake_tips, "field 'tv_remake_tips'", TextView.class);
    target.ll_add_main = Utils.findRequiredViewAsType(source, R.id.ll_add_main, "field 'll_add_main'", LinearLayout.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.iv_local = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'iv_local'", ImageView.class);
    target.tv_kg = Utils.findRequiredViewAsType(source, R.id.tv_kg, "field 'tv_kg'", TextView.class);
    target.tv_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_detail_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_src, "field 'iv_add_src' and method 'onViewClicked'");
    target.iv_add_src = Utils.castView(view, R.id.iv_add_src, "field 'iv_add_src'", ImageView.class);
    view7f0a0144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v_top = Utils.findRequiredView(source, R.id.v_top, "field 'v_top'");
    // This view only receives clicks, so it is stored here but not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.cl_time, "method 'onViewClicked'");
    view7f0a00b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCentreInfoActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_cancel = null;
    target.tv_save = null;
    target.et_remake = null;
    target.tv_remake_tips = null;
    target.ll_add_main = null;
    target.et_address = null;
    target.iv_local = null;
    target.tv_kg = null;
    target.tv_detail_time = null;
    target.iv_add_src = null;
    target.v_top = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which refer to the activity.
    view7f0a02f7.setOnClickListener(null);
    view7f0a02f7 = null;
    view7f0a0318.setOnClickListener(null);
    view7f0a0318 = null;
    view7f0a0144.setOnClickListener(null);
    view7f0a0144 = null;
    view7f0a00b7.setOnClickListener(null);
    view7f0a00b7 = null;
  }
}
