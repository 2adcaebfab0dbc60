/*
 * A binder that links the note list fragment's fields to its layout and routes the add button's
 * debounced clicks to onViewClicked. The constructor throws if a required id is missing. unbind
 * nulls the fields, detaches the listener, and may be called only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HomeNoteFragment_ViewBinding implements Unbinder {
  private HomeNoteFragment target;

  private View ivAddNoteView;

  public HomeNoteFragment_ViewBinding(final HomeNoteFragment target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_note, "field 'iv_add_note' and method 'onViewClicked'");
    target.iv_add_note = Utils.castView(view, R.id.iv_add_note, "field 'iv_add_note'", ImageView.class);
    // Held so that unbind can still detach the listener after the fragment's field has been
    // nulled.
    ivAddNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rc_remake_event = Utils.findRequiredViewAsType(source, R.id.rc_remake_event, "field 'rc_remake_event'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeNoteFragment target = this.target;
    // A second call throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_add_note = null;
    target.rc_remake_event = null;

    ivAddNoteView.setOnClickListener(null);
    ivAddNoteView = null;
  }
}
