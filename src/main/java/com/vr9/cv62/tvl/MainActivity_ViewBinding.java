/*
 * Connects MainActivity to its layout. Four radio buttons go into the activity's fields, and four
 * tab containers each get a debounced click listener that calls onViewClicked, which tells them
 * apart by view id. The container views are kept in fields so unbind can detach their listeners.
 * unbind clears the fields and listeners and throws if it runs a second time.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View view7f0a023b;
    private View view7f0a023c;
    private View view7f0a023e;
    private View view7f0a023d;

    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view as root lets the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not a RadioButton, and the
        // description string names the field in the error.
        target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
        target.rbt_main_two = Utils.findRequiredViewAsType(source, R.id.rbt_main_two, "field 'rbt_main_two'", RadioButton.class);
        target.rbt_main_three = Utils.findRequiredViewAsType(source, R.id.rbt_main_three, "field 'rbt_main_three'", RadioButton.class);
        target.rbt_main_four = Utils.findRequiredViewAsType(source, R.id.rbt_main_four, "field 'rbt_main_four'", RadioButton.class);
        // The field names do not follow the tab order: two is in view7f0a023e, home in
        // view7f0a023c, three in view7f0a023d, four in view7f0a023b. unbind must clear the same
        // fields.
        View rlMainTwo = Utils.findRequiredView(source, R.id.rl_main_two, "method 'onViewClicked'");
        this.view7f0a023e = rlMainTwo;
        // DebouncingOnClickListener drops clicks that come before it re-enables itself on the next
        // frame, so a quick double tap across the tabs calls onViewClicked once.
        rlMainTwo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rlMainHome = Utils.findRequiredView(source, R.id.rl_main_home, "method 'onViewClicked'");
        this.view7f0a023c = rlMainHome;
        rlMainHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rlMainThree = Utils.findRequiredView(source, R.id.rl_main_three, "method 'onViewClicked'");
        this.view7f0a023d = rlMainThree;
        rlMainThree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View rlMainFour = Utils.findRequiredView(source, R.id.rl_main_four, "method 'onViewClicked'");
        this.view7f0a023b = rlMainFour;
        rlMainFour.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rbt_main_home = null;
        target.rbt_main_two = null;
        target.rbt_main_three = null;
        target.rbt_main_four = null;
        // Removing each listener drops the anonymous class's reference to the activity.
        this.view7f0a023e.setOnClickListener(null);
        this.view7f0a023e = null;
        this.view7f0a023c.setOnClickListener(null);
        this.view7f0a023c = null;
        this.view7f0a023d.setOnClickListener(null);
        this.view7f0a023d = null;
        this.view7f0a023b.setOnClickListener(null);
        this.view7f0a023b = null;
    }
}
