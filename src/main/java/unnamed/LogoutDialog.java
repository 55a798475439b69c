/*
 * Shows a dialog that is full width, sized to its content and centred, with a transparent window
 * background. Tapping the close view copies the current user id to the clipboard, Base64-encoded,
 * and then dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import drink.water.keep.health.R;

public  class LogoutDialog extends Dialog {



    public LogoutDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logout_account_layout);
        Window window = this.getWindow();
        assert window != null;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        initView();

    }


    private void initView() {
        // The close view does the copying as well as closing; no other view in this dialog gets a
        // listener here.
        findViewById(R.id.close).setOnClickListener(v -> {
            copyUserIdToClipboard(v);
        });


    }



    private void copyUserIdToClipboard(View v) {
        String userId = ApiClient.getInstance().userId;
        // NO_WRAP keeps the encoded id on one line with no trailing newline; getBytes uses the
        // platform default charset, and a null userId throws here before anything is copied.
        String userid = Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP);

        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData clip = ClipData.newPlainText("aiheshuiuserid", userid);
        clipboard.setPrimaryClip(clip);
        // The dialog is dismissed only after the clip has been set, so a failure above leaves it
        // open.
        dismiss();

    }

}
