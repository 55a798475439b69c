/*
 * Shows the rules in a centered, full-width dialog with a transparent background. The rule text's
 * two number slots are both filled with the total attempt limit, and the dialog closes from its
 * close button.
 */
package unnamed;

import drink.water.keep.health.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class RuleDialog extends Dialog {

    private final String ruleText;

    /**
     * The lint suppression covers the format string below, which is given the limit twice.
     */
    @SuppressLint("StringFormatMatches")
    public RuleDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        setContentView(R.layout.dialog_step_rule_layout);
        Window window = getWindow();
        assert window != null;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
        findViewById(R.id.close).setOnClickListener(v -> onCloseClicked(v));
        TextView tvRule = findViewById(R.id.tv_rule);
        GuessIdiomRules.getInstance();
        int chance = GuessIdiomRules.getIdiomAllTimesLimit();
        ruleText = String.format(context.getString(R.string.guess_idiom_rule), chance, chance);
        // Html.fromHtml lets markup in the string resource style the rules.
        if(!TextUtils.isEmpty(ruleText)) {
            tvRule.setText(Html.fromHtml(ruleText));
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
