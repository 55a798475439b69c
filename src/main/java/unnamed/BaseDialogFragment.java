/*
 * Base for dialog fragments whose subclasses supply a layout and two setup hooks. onCreateView
 * inflates the layout, binds views with ButterKnife, then calls initData before initViews, so both
 * hooks see bound views; onDestroyView releases that binding. onActivityCreated turns the dialog
 * into an untitled, transparent, full-width window, and show adds the fragment with an immediate
 * commit that tolerates saved state.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onCreateView and released in onDestroyView, so it is null before a view exists.
     */
    Unbinder unbinder;

    public abstract int getLayoutResId();

    public abstract void initData();

    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initData();
        initViews();
        return contentView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        assert window != null;
        // Must run before the superclass call, which installs the fragment view as the dialog
        // content; requesting a feature after content is set throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Width matches the screen, and height follows the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches do not close the dialog. Back still can, as cancelability is not changed
        // here.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void show(FragmentManager manager, String tag) {

        // Uses reflection to set the superclass's private mDismissed and mShownByMe flags to false
        // by name. If the fields are absent, the error is only printed and the fragment is still
        // added.
        try {
            Class aClass = Class.forName("android.support.v4.app.DialogFragment");
            Field f = aClass.getDeclaredField("mDismissed");
            f.setAccessible(true);
            f.set(this, false);
            Field mShownByMeF = aClass.getDeclaredField("mShownByMe");
            mShownByMeF.setAccessible(true);
            mShownByMeF.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // Commits at once and does not throw after the host saved its state, so the dialog may be
        // missing after a state restore.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Does nothing when detached or when the activity is finishing.
     */
    public final void dismissSafely() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissAllowingStateLoss();
    }
}
