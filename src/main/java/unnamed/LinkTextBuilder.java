package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

/**
 * Builds a text whose first occurrence of linkPart is drawn in the given colour and calls the
 * listener when tapped (the TextView needs LinkMovementMethod for the tap).
 */
public final class LinkTextBuilder {

    public static CharSequence buildLinkText(String text, int color, final View.OnClickListener listener, String linkPart) {
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(linkPart);
        if (start >= 0) {
            spannable.setSpan(new ColorClickableSpan(color) {
                @Override
                public void onClick(View view) {
                    listener.onClick(view);
                }
            }, start, start + linkPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
