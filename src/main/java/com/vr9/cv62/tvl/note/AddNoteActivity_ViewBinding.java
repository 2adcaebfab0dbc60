/*
 * Attaches AddNoteActivity's seven view fields to views found under a root view and sends taps on
 * four of them to onViewClicked. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup is required, so a missing id throws with the field name in the
 * message. The four clickable views are also kept here so that unbind can detach their listeners;
 * unbind clears the fields and listeners and can run only once.
 */
package com.vr9.cv62.tvl.note;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class AddNoteActivity_ViewBinding implements Unbinder {
  private AddNoteActivity target;

  /**
   * Holds the cancel view so unbind can remove its listener; the three fields below do the same
   * for save, date and time.
   */
  private View view7f0a02f7;

  private View view7f0a0318;

  private View view7f0a02de;

  private View view7f0a02df;

  public AddNoteActivity_ViewBinding(AddNoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNoteActivity_ViewBinding(final AddNoteActivity target, View source) {
    this.target = target;

    View view;
    // The description string becomes part of the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f0a02f7 = view;
    // Debouncing filters quick repeat clicks before onViewClicked, which also applies its own
    // isFastClick check.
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
    // These three views take no clicks, so they are only looked up and cast.
    target.et_remake = Utils.findRequiredViewAsType(source, R.id.et_remake, "field 'et_remake'", EditText.class);
    target.ll_add_main = Utils.findRequiredViewAsType(source, R.id.ll_add_main, "field 'll_add_main'", LinearLayout.class);
    target.tv_remake_tips = Utils.findRequiredViewAsType(source, R.id.tv_remake_tips, "field 'tv_remake_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEventDate, "field 'tvEventDate' and method 'onViewClicked'");
    target.tvEventDate = Utils.castView(view, R.id.tvEventDate, "field 'tvEventDate'", TextView.class);
    view7f0a02de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEventTime, "field 'tvEventTime' and method 'onViewClicked'");
    target.tvEventTime = Utils.castView(view, R.id.tvEventTime, "field 'tvEventTime'", TextView.class);
    view7f0a02df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddNoteActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cancel = null;
    target.tv_save = null;
    target.et_remake = null;
    target.ll_add_main = null;
    target.tv_remake_tips = null;
    target.tvEventDate = null;
    target.tvEventTime = null;

    // Listeners are removed so the views stop holding a reference to the activity through the
    // click handlers.
    view7f0a02f7.setOnClickListener(null);
    view7f0a02f7 = null;
    view7f0a0318.setOnClickListener(null);
    view7f0a0318 = null;
    view7f0a02de.setOnClickListener(null);
    view7f0a02de = null;
    view7f0a02df.setOnClickListener(null);
    view7f0a02df = null;
  }
}
