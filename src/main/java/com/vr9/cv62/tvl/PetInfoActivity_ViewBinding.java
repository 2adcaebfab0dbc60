/*
 * Looks up PetInfoActivity's views by id under a root view and assigns nine of them to its fields,
 * failing on any missing or wrongly typed view. Eight clickable views all forward to the
 * activity's single onViewClicked through ButterKnife's debouncing listener, and that method tells
 * them apart by view id. unbind reverses the binding: it nulls the fields, detaches every
 * listener, and throws if called twice.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PetInfoActivity_ViewBinding implements Unbinder {
  private PetInfoActivity target;

  /**
   * Each ...View field keeps a clickable view only so unbind can detach its listener; the four cl_
   * containers have no activity field and are reachable only through these.
   */
  private View ivBackView;

  private View tvNoSaveView;

  private View tvSaveView;

  private View ivHeadPhotoView;

  private View clSexView;

  private View clPetNameView;

  private View clBirthView;

  private View clHomeDateView;

  @UiThread
  public PetInfoActivity_ViewBinding(PetInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetInfoActivity_ViewBinding(final PetInfoActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    // The description strings name the field and method only for the exception raised when the id
    // is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing wrapper can drop a repeat click that follows too closely, which is separate
    // from the activity's own isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_save, "field 'tv_no_save' and method 'onViewClicked'");
    target.tv_no_save = Utils.castView(view, R.id.tv_no_save, "field 'tv_no_save'", TextView.class);
    tvNoSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_photo, "field 'iv_head_photo' and method 'onViewClicked'");
    target.iv_head_photo = Utils.castView(view, R.id.iv_head_photo, "field 'iv_head_photo'", ImageView.class);
    ivHeadPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_pet_name = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tv_pet_name'", TextView.class);
    target.tv_birth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tv_birth'", TextView.class);
    target.tv_home_date = Utils.findRequiredViewAsType(source, R.id.tv_home_date, "field 'tv_home_date'", TextView.class);
    // The four containers are looked up only to attach listeners; the activity reads no field for
    // them.
    view = Utils.findRequiredView(source, R.id.cl_sex, "method 'onViewClicked'");
    clSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_pet_name, "method 'onViewClicked'");
    clPetNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_birth, "method 'onViewClicked'");
    clBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_date, "method 'onViewClicked'");
    clHomeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails here
    // before using the cleared references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_back = null;
    target.tv_no_save = null;
    target.tv_save = null;
    target.iv_head_photo = null;
    target.tv_sex = null;
    target.tv_pet_name = null;
    target.tv_birth = null;
    target.tv_home_date = null;

    // Removing the listeners as well as nulling the fields means the views no longer hold the
    // anonymous listeners that reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNoSaveView.setOnClickListener(null);
    tvNoSaveView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivHeadPhotoView.setOnClickListener(null);
    ivHeadPhotoView = null;
    clSexView.setOnClickListener(null);
    clSexView = null;
    clPetNameView.setOnClickListener(null);
    clPetNameView = null;
    clBirthView.setOnClickListener(null);
    clBirthView = null;
    clHomeDateView.setOnClickListener(null);
    clHomeDateView = null;
  }
}
