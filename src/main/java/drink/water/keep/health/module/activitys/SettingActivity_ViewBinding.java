/*
 * Connects SettingActivity to its inflated layout. The constructor looks up each required view by
 * id, casts it into the activity's field and attaches a debounced listener that forwards clicks to
 * the activity's single onClick. The strategy-coin and feedback rows get listeners but no field.
 * Each clickable view is also kept here so unbind can later detach its listener; unbind undoes
 * both the field assignments and the listeners and may run only once.
 */
package drink.water.keep.health.module.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import drink.water.keep.health.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as already released.
   */
  private SettingActivity target;

  /**
   * These view references exist only so unbind can remove the listeners set below.
   */
  private View backIvView;
  private View aboutVersionRlView;
  private View aboutUserServiceRlView;
  private View aboutPrivacyRlView;
  private View aboutAccountView;
  private View imgLoginView;
  private View aboutStrategyCoinView;
  private View aboutFeedBackView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener ignores further clicks on any of these views until the main thread
    // re-enables it after the current click, so a double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_version_rl, "field 'aboutVersionRl' and method 'onClick'");
    target.aboutVersionRl = Utils.castView(view, R.id.about_version_rl, "field 'aboutVersionRl'", RelativeLayout.class);
    aboutVersionRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_user_service_rl, "field 'aboutUserServiceRl' and method 'onClick'");
    target.aboutUserServiceRl = Utils.castView(view, R.id.about_user_service_rl, "field 'aboutUserServiceRl'", RelativeLayout.class);
    aboutUserServiceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_rl, "field 'aboutPrivacyRl' and method 'onClick'");
    target.aboutPrivacyRl = Utils.castView(view, R.id.about_privacy_rl, "field 'aboutPrivacyRl'", RelativeLayout.class);
    aboutPrivacyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.aboutVersionTv = Utils.findRequiredViewAsType(source, R.id.about_version_tv, "field 'aboutVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_account, "field 'aboutAccount' and method 'onClick'");
    target.aboutAccount = Utils.castView(view, R.id.about_account, "field 'aboutAccount'", RelativeLayout.class);
    aboutAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The avatar view is filled later by refreshAccountUi through the image loader.
    target.appIconImg = Utils.findRequiredViewAsType(source, R.id.app_icon_iv, "field 'appIconImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_login, "field 'imgLogin' and method 'onClick'");
    target.imgLogin = Utils.castView(view, R.id.img_login, "field 'imgLogin'", ImageView.class);
    imgLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This row has no field in the activity; the view is kept only for listener cleanup.
    view = Utils.findRequiredView(source, R.id.about_strategy_coin, "method 'onClick'");
    aboutStrategyCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_feed_back, "method 'onClick'");
    aboutFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public final void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the view tree after unbinding.
    target.backIv = null;
    target.aboutVersionRl = null;
    target.aboutUserServiceRl = null;
    target.aboutPrivacyRl = null;
    target.aboutVersionTv = null;
    target.aboutAccount = null;
    target.appIconImg = null;
    target.imgLogin = null;

    // Each listener is an anonymous class that captures the activity, so clearing it drops the
    // view's reference back to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    aboutVersionRlView.setOnClickListener(null);
    aboutVersionRlView = null;
    aboutUserServiceRlView.setOnClickListener(null);
    aboutUserServiceRlView = null;
    aboutPrivacyRlView.setOnClickListener(null);
    aboutPrivacyRlView = null;
    aboutAccountView.setOnClickListener(null);
    aboutAccountView = null;
    imgLoginView.setOnClickListener(null);
    imgLoginView = null;
    aboutStrategyCoinView.setOnClickListener(null);
    aboutStrategyCoinView = null;
    aboutFeedBackView.setOnClickListener(null);
    aboutFeedBackView = null;
  }
}
