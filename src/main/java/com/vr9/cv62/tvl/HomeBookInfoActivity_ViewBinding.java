/*
 * Binds a HomeBookInfoActivity to its views: the constructor finds two required image views under
 * the given root and stores them in the activity's fields. It also puts a debounced click listener
 * on the back view that forwards the click to onViewClicked. unbind undoes all of this and may run
 * only once per binding.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeBookInfoActivity_ViewBinding implements Unbinder {
    private HomeBookInfoActivity target;
    private View view7f0a0146;

    public HomeBookInfoActivity_ViewBinding(HomeBookInfoActivity homeBookInfoActivity) {
        // Using the window's decor view as the root makes the lookups search the whole window.
        this(homeBookInfoActivity, homeBookInfoActivity.getWindow().getDecorView());
    }

    public HomeBookInfoActivity_ViewBinding(final HomeBookInfoActivity homeBookInfoActivity, View view) {
        this.target = homeBookInfoActivity;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string goes into that error message.
        homeBookInfoActivity.iv_screen = Utils.findRequiredViewAsType(view, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        homeBookInfoActivity.iv_src = Utils.findRequiredViewAsType(view, R.id.iv_src, "field 'iv_src'", ImageView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        this.view7f0a0146 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                homeBookInfoActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        HomeBookInfoActivity homeBookInfoActivity = this.target;
        // A null target means unbind has already cleared everything, so a second call fails
        // instead of touching the cleared fields.
        if (homeBookInfoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        homeBookInfoActivity.iv_screen = null;
        homeBookInfoActivity.iv_src = null;
        this.view7f0a0146.setOnClickListener(null);
        this.view7f0a0146 = null;
    }
}
