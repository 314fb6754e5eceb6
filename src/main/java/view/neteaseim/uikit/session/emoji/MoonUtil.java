package view.neteaseim.uikit.session.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * Sets message text on a view with its web links made clickable.
 */
public class MoonUtil {

    /** align is the vertical alignment of inline images (ImageSpan.ALIGN_*); the text holds none. */
    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        // A null value shows as empty text.
        SpannableString text = new SpannableString(value == null ? "" : value);
        // Only web urls become links; other text stays plain.
        Linkify.addLinks(text, Linkify.WEB_URLS);
        // A view that is not a TextView is left unchanged.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(text);
        }
    }
}
