/*
 * Looks up PetCentreInfoActivity's views by id under a root view and assigns them to its fields,
 * failing on any missing or wrongly typed view. Clicks on the add container and the back icon both
 * go to the activity's onViewClicked through ButterKnife's debouncing listener. unbind undoes
 * this: it clears the fields, detaches both listeners, and throws if called a second time.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class PetCentreInfoActivity_ViewBinding implements Unbinder {
  private PetCentreInfoActivity target;

  private View clAddView;

  /**
   * The back icon has no activity field, so this reference exists only so unbind can remove its
   * listener.
   */
  private View ivBackView;

  @UiThread
  public PetCentreInfoActivity_ViewBinding(PetCentreInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetCentreInfoActivity_ViewBinding(final PetCentreInfoActivity target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_add, "field 'cl_add' and method 'onViewClicked'");
    target.cl_add = Utils.castView(view, R.id.cl_add, "field 'cl_add'", ConstraintLayout.class);
    clAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
    target.rv_pet_centre_info = Utils.findRequiredViewAsType(source, R.id.rv_pet_centre_info, "field 'rv_pet_centre_info'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    PetCentreInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails here
    // before touching the cleared view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.tv_title = null;
    target.cl_add = null;
    target.tv_add = null;
    target.rv_pet_centre_info = null;

    // Removing the listeners as well as nulling the fields means the views no longer hold the
    // anonymous listeners that reference the activity.
    clAddView.setOnClickListener(null);
    clAddView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
