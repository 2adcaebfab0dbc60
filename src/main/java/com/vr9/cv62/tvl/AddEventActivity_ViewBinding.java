/*
 * Connects the activity's layout views to its fields and routes clicks to onViewClicked, using
 * ButterKnife binding. The constructor looks up each view by id, stores it in the target, and
 * attaches a debouncing click listener to the four clickable views. unbind clears the fields and
 * listeners, and it can run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddEventActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddEventActivity target;

  /**
   * Each of these four fields holds one clickable view so unbind can remove its listener. The time
   * row has a listener but no field on the target.
   */
  private View view7f080150;

  private View view7f08014a;

  private View view7f080093;

  private View view7f080085;

  public AddEventActivity_ViewBinding(AddEventActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddEventActivity_ViewBinding(final AddEventActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a layout without any of
    // these views fails when it is bound.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f080150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view7f08014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_detail_remake = Utils.findRequiredViewAsType(source, R.id.et_detail_remake, "field 'et_detail_remake'", EditText.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    target.cl_add_main = Utils.findRequiredViewAsType(source, R.id.cl_add_main, "field 'cl_add_main'", ConstraintLayout.class);
    target.tv_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_detail_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_photo, "field 'iv_add_photo' and method 'onViewClicked'");
    target.iv_add_photo = Utils.castView(view, R.id.iv_add_photo, "field 'iv_add_photo'", ImageView.class);
    view7f080093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click listener is bound here. The activity does not keep this row as a field.
    view = Utils.findRequiredView(source, R.id.csl_detail_time, "method 'onViewClicked'");
    view7f080085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddEventActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_save = null;
    target.et_detail_remake = null;
    target.et_detail_address = null;
    target.cl_add_main = null;
    target.tv_detail_time = null;
    target.iv_add_photo = null;

    // Removes each listener so the views no longer keep a reference back to the activity.
    view7f080150.setOnClickListener(null);
    view7f080150 = null;
    view7f08014a.setOnClickListener(null);
    view7f08014a = null;
    view7f080093.setOnClickListener(null);
    view7f080093 = null;
    view7f080085.setOnClickListener(null);
    view7f080085 = null;
  }
}
