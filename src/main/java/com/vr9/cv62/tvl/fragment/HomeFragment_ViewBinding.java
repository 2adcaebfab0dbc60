/*
 * A Butter Knife-style binder that connects a home fragment's fields and click handlers to the
 * views of its inflated layout. The constructor looks up each view by id in source. It assigns the
 * typed views to the fragment's fields and attaches debounced listeners that forward to
 * target.onViewClicked. unbind later reverses all of this. The binder keeps its own reference to
 * each clickable view, so it can detach the listener even when the fragment has no field for that
 * view.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so that unbind can remove this view's listener. The fragment's own field is nulled
   * separately.
   */
  private View ivAddEventView;

  /**
   * The info edit area is bound only as a click target, with no fragment field, so this reference
   * is the only handle for detaching its listener.
   */
  private View clInfoEditView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.iv_head_photo = Utils.findRequiredViewAsType(source, R.id.iv_head_photo, "field 'iv_head_photo'", ImageView.class);
    target.tv_pet_name = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tv_pet_name'", TextView.class);
    target.iv_sex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'iv_sex'", ImageView.class);
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_home_date = Utils.findRequiredViewAsType(source, R.id.tv_home_date, "field 'tv_home_date'", TextView.class);
    // If the id is missing from the layout, this description string becomes part of the exception
    // message.
    view = Utils.findRequiredView(source, R.id.iv_add_event, "field 'iv_add_event' and method 'onViewClicked'");
    target.iv_add_event = Utils.castView(view, R.id.iv_add_event, "field 'iv_add_event'", ImageView.class);
    ivAddEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_pet_info = Utils.findRequiredViewAsType(source, R.id.rv_pet_info, "field 'rv_pet_info'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_info_edit, "method 'onViewClicked'");
    clInfoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first means a second unbind call fails here instead of detaching the
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_head_photo = null;
    target.tv_pet_name = null;
    target.iv_sex = null;
    target.tv_birth = null;
    target.tv_age = null;
    target.tv_home_date = null;
    target.iv_add_event = null;
    target.rv_pet_info = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the views no
    // longer reach it after unbinding.
    ivAddEventView.setOnClickListener(null);
    ivAddEventView = null;
    clInfoEditView.setOnClickListener(null);
    clInfoEditView = null;
  }
}
