/*
 * Base toast whose content view is built once at construction, from a subclass's layout resource
 * or else a view it builds in code, starting with short duration.
 */
package com.jalrerel.base.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalrerel.utils.ViewUtils;

public abstract class BaseToast extends Toast {

    Context context;

    public BaseToast(Context context) {
        super(context);
        this.context = context;
        // init runs inside the constructor, so the overridable hooks are called before any
        // subclass fields are initialized and must not rely on them.
        init();
    }

    private void init() {
        int layout = getLayoutId();
        View view = null;
        // A positive layout id takes priority; getCustomView is asked only otherwise.
        if (layout > 0) {
            view = ViewUtils.inflate(context, layout);
        } else {
            view = getCustomView();
        }
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                view.setLayoutParams(layoutParams);
            }
            setView(view);
            ViewUtils.bind(this, view);
        }
        shortDuration();
    }

    public void shortDuration() {
        setDuration(Toast.LENGTH_SHORT);
    }

    public void longDuration() {
        setDuration(Toast.LENGTH_LONG);
    }

    public void showAtPosition(int x, int y) {
        setGravity(Gravity.LEFT | Gravity.TOP, x, y);
        show();
    }


    /**
     * The duration stays long for later shows until shortDuration is called.
     */
    public void showAsLong() {
        longDuration();
        show();
    }

    protected View getCustomView() {
        return null;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

}
