package com.mivetia.bratania.view.home.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mivetia.bratania.view.model.EitUser;
import com.mivetia.bratania.widget.ert.UserEitUtils;

import java.util.List;

/**
 * Text cut to a number of lines (set with {@link #setMaxLines}) at the width given by
 * {@link #initWidth}, ending with "…"; the "full text" view passed along is shown when the text was
 * cut, and kept shown when the same text is later shown whole (so it can fold it again).
 * Mentions and topics become clickable.
 */
public class ExpandableTextView extends AppCompatTextView {

    private int textWidth;
    /**
     * Field initialisers run after the super constructor, so this reads the XML maxLines; -1 means
     * none set.
     */
    private int maxLines = getMaxLines() >= 0 ? getMaxLines() : Integer.MAX_VALUE;
    private String lastCutText;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** width in pixels that the text is laid out in */
    public void initWidth(int width) {
        textWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setOriginalText(Context context, CharSequence text, TextView allTv, List<EitUser> eitUsers) {
        if (text == null) {
            text = "";
        }
        CharSequence shown = eitUsers != null && !eitUsers.isEmpty()
                ? UserEitUtils.SpannableString2(context, eitUsers, text.toString(), false) : text;
        // Until initWidth gives a width larger than the padding, the text is shown uncut.
        int width = textWidth - getPaddingLeft() - getPaddingRight();
        boolean cut = false;
        if (width > 0) {
            Layout layout = new StaticLayout(shown, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            // At least one line, even when maxLines is 0 or negative.
            int lines = Math.max(1, maxLines);
            if (layout.getLineCount() > lines) {
                int end = layout.getLineEnd(lines - 1);
                // Trailing spaces and line breaks are dropped so the ellipsis follows visible
                // text.
                while (end > 0 && Character.isWhitespace(shown.charAt(end - 1))) {
                    end--;
                }
                // One more character makes room for the ellipsis: "world, " becomes "world" + "…".
                end = Math.max(0, end - 1);
                // The builder keeps the mention and topic spans of the kept part.
                shown = new SpannableStringBuilder(shown, 0, end).append('\u2026');
                cut = true;
            }
        }
        setText(shown);
        if (allTv != null) {
            // Compared as trimmed plain text, without spans.
            String plain = text.toString().trim();
            if (cut) {
                lastCutText = plain;
                allTv.setVisibility(View.VISIBLE);
            } else {
                // The same text cut before and now shown whole keeps the view, so it can fold
                // again; any other uncut text hides it.
                allTv.setVisibility(plain.equals(lastCutText) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
