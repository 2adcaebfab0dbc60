/*
 * Binds HomeBookFragment's status-bar image and book list fields by id when the view is created,
 * and nulls both on unbind so the fragment keeps no view references afterwards.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeBookFragment_ViewBinding implements Unbinder {
  private HomeBookFragment target;

  @UiThread
  public HomeBookFragment_ViewBinding(HomeBookFragment target, View source) {
    this.target = target;

    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.rv_book = Utils.findRequiredViewAsType(source, R.id.rv_book, "field 'rv_book'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBookFragment target = this.target;
    // Unbinding twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.rv_book = null;
  }
}
