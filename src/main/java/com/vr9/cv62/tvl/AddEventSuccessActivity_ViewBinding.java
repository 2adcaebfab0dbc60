/*
 * Connects AddEventSuccessActivity's fields and clicks to its layout. The constructor finds each
 * view by id under source, casts it into the matching target field, and gives the four clickable
 * views a DebouncingOnClickListener that calls onViewClicked. unbind reverses this by nulling the
 * fields and removing those listeners.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddEventSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind detects this and throws.
   */
  private AddEventSuccessActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners without looking
   * them up again.
   */
  private View tvShareFriendView;
  private View tvShareFriendCircleView;
  private View tvBackView;
  private View tvDeleteView;

  /**
   * Uses the window's decor view as the root, so the views are found only after the content view
   * is set; a missing required view makes the lookup throw.
   */
  public AddEventSuccessActivity_ViewBinding(AddEventSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddEventSuccessActivity_ViewBinding(final AddEventSuccessActivity target, View source) {
    this.target = target;

    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.cl_bg = Utils.findRequiredViewAsType(source, R.id.cl_bg, "field 'cl_bg'", ConstraintLayout.class);
    View view;
    // The lookup and the cast are separate steps because the same View is also stored and given a
    // listener. The description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.tv_share_friend, "field 'tv_share_friend' and method 'onViewClicked'");
    target.tv_share_friend = Utils.castView(view, R.id.tv_share_friend, "field 'tv_share_friend'", TextView.class);
    tvShareFriendView = view;
    // These clicks are debounced here as well as by isFastClick inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_friend_circle, "field 'tv_share_friend_circle' and method 'onViewClicked'");
    target.tv_share_friend_circle = Utils.castView(view, R.id.tv_share_friend_circle, "field 'tv_share_friend_circle'", TextView.class);
    tvShareFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in a single call.
    target.iv_pet_photo = Utils.findRequiredViewAsType(source, R.id.iv_pet_photo, "field 'iv_pet_photo'", ImageView.class);
    target.cl_main = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'cl_main'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_remake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'tv_remake'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onViewClicked'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and clearing it before nulling the fields turns any later unbind call into an
    // IllegalStateException.
    AddEventSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.cl_bg = null;
    target.tv_share_friend = null;
    target.tv_share_friend_circle = null;
    target.iv_pet_photo = null;
    target.cl_main = null;
    target.tv_time = null;
    target.tv_address = null;
    target.tv_remake = null;
    target.tv_title = null;
    target.tv_back = null;
    target.tv_delete = null;

    // Removing each listener breaks the view's reference to the activity held by the anonymous
    // listener.
    tvShareFriendView.setOnClickListener(null);
    tvShareFriendView = null;
    tvShareFriendCircleView.setOnClickListener(null);
    tvShareFriendCircleView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
