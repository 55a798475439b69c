/*
 * Links a MessageDialog to its inflated views. The constructor finds the title, content and done
 * views by id in the source view and stores them in the dialog's fields. unbind clears those
 * fields and can succeed only once per instance.
 */
package com.talrarel.earnmoney.view.alert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import drink.water.keep.health.R;
import butterknife.internal.Utils;

public class MessageDialog_ViewBinding implements Unbinder {

    private MessageDialog target;

    @UiThread
    public MessageDialog_ViewBinding(MessageDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or has the wrong type, and
        // the message names the field.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.alert_message_title_text, "field 'titleText'", TextView.class);
        target.contentText = Utils.findRequiredViewAsType(source, R.id.alert_message_content_text, "field 'contentText'", TextView.class);
        target.doneBtn = Utils.findRequiredViewAsType(source, R.id.alert_message_done_btn, "field 'doneBtn'", Button.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        MessageDialog target = this.target;
        // A second call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleText = null;
        target.contentText = null;
        target.doneBtn = null;
    }
}
