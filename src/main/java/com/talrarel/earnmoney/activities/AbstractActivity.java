/*
 * Template base for activities. onCreate runs a fixed order: background injection, edge-to-edge
 * status bar, initParams, setContentView with getLayoutId, ButterKnife binding, main-thread
 * handler, screen-width check, initViews, initData, and creation of the sync dialog. Lifecycle
 * callbacks keep a background flag up to date, and onDestroy releases the view bindings.
 */
package com.talrarel.earnmoney.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.noober.background.BackgroundLibrary;
import com.talrarel.earnmoney.view.SyncTimeDialogFragment;

/**
 * ACTIVITY基类
 */
public abstract class AbstractActivity extends AppCompatActivity {

    /**
     * Set false once in onCreate when the default display is 320 pixels wide or less.
     */
    private boolean isLargeScreen = true;

    /**
     * Becomes true in onStop and after state is saved, and false again in onStart, onResume and
     * onCreate.
     */
    private boolean isInBackground = false;

    protected Handler mainHandler;

    protected SyncTimeDialogFragment syncTimeDialog;

    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView so the injection is in place before any
        // layout is inflated.
        BackgroundLibrary.inject(this);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //状态栏透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // initParams runs before the layout is set and bound, so views and ButterKnife fields are
        // still null here.
        initParams();
        setContentView(getLayoutId());
        // Binding must follow setContentView because it looks up views in the inflated layout.
        unbinder = ButterKnife.bind(this);
        mainHandler = new Handler(Looper.getMainLooper());

        try {
            int width = this.getWindowManager().getDefaultDisplay().getWidth();
            if (width <= 320) {
                isLargeScreen = false;
            }
            isInBackground = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews();
        initData();

        // The dialog is created after initViews and initData, so those hooks see null unless a
        // subclass assigned one.
        if (syncTimeDialog == null) {
            syncTimeDialog = new SyncTimeDialogFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isInBackground = false;
    }

    /**
     * 状态已保存，视为进入后台
     *
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            isInBackground = true;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        isInBackground = false;
    }


    @Override
    public void onStop() {
        super.onStop();
        isInBackground = true;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 获取Layout布局
     * 注意
     * 1.此方法在{@link android.app.Activity#onCreate(Bundle)}中执行
     * 2.ButterKnife.bind(this);默认在此方法后执行,所有不能在此方法中加入ButterKnife控件声明
     *
     * @return 布局layout
     */
    public abstract int getLayoutId();

    /**
     * 初始化参数
     * 注意
     * 1.此方法在{@link android.app.Activity#onCreate(Bundle)}中执行
     * 2.ButterKnife.bind(this);默认在此方法后执行,所有不能在此方法中加入ButterKnife控件声明
     */
    public abstract void initParams();

    public abstract void initViews();

    public abstract void initData();

}
