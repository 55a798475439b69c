/*
 * Wires AccountActivity's views, which ButterKnife.bind in BaseActivity reaches through this
 * class's name. The constructor looks up each field's view by id in source, failing if a view is
 * missing or of the wrong type, and routes clicks on back and logout to target.onClick. unbind
 * undoes this once, clearing the view fields and both listeners; a second call throws.
 */
package drink.water.keep.health.module.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import drink.water.keep.health.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AccountActivity target;

    /**
     * The clickable views are kept here so unbind can still remove their listeners after the
     * target's fields are nulled.
     */
    private View backView;
    private View logoutView;

    @UiThread
    public AccountActivity_ViewBinding(AccountActivity target, View source) {
        this.target = target;
        // A missing id or wrong view type throws, and the message includes the quoted field
        // description.
        target.accountAvatarIv = Utils.findRequiredViewAsType(source, R.id.account_avatar_iv, "field 'accountAvatarIv'", ImageView.class);
        target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);
        target.accountInviteCodeTv = Utils.findRequiredViewAsType(source, R.id.account_invite_code_tv, "field 'accountInviteCodeTv'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.copyTvUserId = Utils.findRequiredViewAsType(source, R.id.copy_tv_user_id, "field 'copyTvUserId'", TextView.class);
        View view;
        // One lookup serves both the back field and its click listener. The description names both
        // uses, so a failure message covers both.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener lets a click through and then blocks further clicks until a
        // re-enable posted to the view's queue runs, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.account_logout_tv, "field 'accountLogoutTv' and method 'onClick'");
        target.accountLogoutTv = Utils.castView(view, R.id.account_logout_tv, "field 'accountLogoutTv'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvBindWehcat = Utils.findRequiredViewAsType(source, R.id.tv_bind_wechat, "field 'tvBindWehcat'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        target.accountAvatarIv = null;
        target.accountNameTv = null;
        target.accountInviteCodeTv = null;
        target.tvUserId = null;
        target.copyTvUserId = null;
        target.back = null;
        target.accountLogoutTv = null;
        target.tvBindWehcat = null;

        // The anonymous listeners capture the activity. Clearing them stops the views from holding
        // on to it.
        backView.setOnClickListener(null);
        backView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
