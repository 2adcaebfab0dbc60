// Stand-in for AnyLayer 2's AnyLayer (per.goweii.anylayer): a dialog layer added over the activity's content view.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {

    private final Activity activity;
    private int layoutId;
    private int backgroundColor = Color.TRANSPARENT;
    private boolean cancelableOutside = true;
    private boolean cancelableBack = true;
    private int gravity = -1;
    private LayerManager.IAnim anim;
    private final List<LayerManager.IDataBinder> binders = new ArrayList<>();
    private final SparseArray<LayerManager.OnLayerClickListener> clicks = new SparseArray<>();
    private ViewGroup parent;
    private FrameLayout layer;
    private View content;
    private boolean showing;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("AnyLayer needs an Activity context");
        }
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableBack = cancelable;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.anim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        binders.add(binder);
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        for (int id : viewIds) {
            clicks.put(id, (layer, v) -> layer.dismiss());
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return content == null ? null : (V) content.findViewById(viewId);
    }

    public boolean isShow() {
        return showing;
    }

    public void show() {
        if (showing) return;
        showing = true;
        parent = activity.findViewById(android.R.id.content);
        layer = new FrameLayout(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // The layer always takes the back key; it closes only where allowed.
                    if (event.getAction() == KeyEvent.ACTION_UP && cancelableBack) dismiss();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        layer.setBackgroundColor(backgroundColor);
        layer.setClickable(true);
        layer.setFocusableInTouchMode(true);
        layer.setOnClickListener(v -> {
            if (cancelableOutside) dismiss();
        });
        content = LayoutInflater.from(activity).inflate(layoutId, layer, false);
        content.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        if (gravity != -1 || params.gravity == -1) {
            params.gravity = gravity != -1 ? gravity : Gravity.CENTER;
        }
        layer.addView(content, params);
        parent.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.requestFocus();
        for (int i = 0; i < clicks.size(); i++) {
            View view = content.findViewById(clicks.keyAt(i));
            LayerManager.OnLayerClickListener listener = clicks.valueAt(i);
            if (view != null) view.setOnClickListener(v -> listener.onClick(this, v));
        }
        for (LayerManager.IDataBinder binder : binders) {
            binder.bind(this);
        }
        if (anim != null) {
            final View target = content;
            target.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    target.getViewTreeObserver().removeOnPreDrawListener(this);
                    Animator in = anim.inAnim(target);
                    if (in != null) in.start();
                    return true;
                }
            });
        }
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        final ViewGroup oldParent = parent;
        final FrameLayout oldLayer = layer;
        Animator out = anim == null ? null : anim.outAnim(content);
        if (out == null) {
            oldParent.removeView(oldLayer);
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                oldParent.removeView(oldLayer);
            }
        });
        out.start();
    }
}
