package com.dorravo.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.dorravo.utils.AppManager;

/**
 * Base of every screen: sets the layout from initRootView, binds the views, then runs initTitle,
 * initViews, initData and initListener in that order. It is the click listener the subclasses use,
 * and is tracked by AppManager while it lives. A drag that starts at the left edge and goes right
 * by more than a third of the width closes the screen, unless setSwipeBackEnable(false).
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private boolean swipeBackEnable = true;
    private float downX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set, so AppManager already holds this screen if
        // inflation or an init step throws; onDestroy removes it again.
        AppManager.getInstance().addActivity(this);
        setContentView(initRootView());
        // Must follow setContentView, because binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        initTitle();
        initViews();
        initData();
        initListener();
    }

    protected abstract int initRootView();

    protected abstract void initTitle();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListener();

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            switch (ev.getAction()) {
                // downX of -1 means the touch did not start at the edge; at density 3 the edge
                // zone is the first 60 px.
                case MotionEvent.ACTION_DOWN:
                    // 只有从左边缘(约20dp以内)开始的拖动才算返回手势
                    downX = ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    // On a 1080 px wide window the drag must exceed 360 px. Returning true keeps
                    // this up event from the views, so no click fires under the finger.
                    if (downX >= 0 && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3f) {
                        downX = -1;
                        finish();
                        return true;
                    }
                    downX = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
