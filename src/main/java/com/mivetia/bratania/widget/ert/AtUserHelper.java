package com.mivetia.bratania.widget.ert;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.util.Arrays;

/**
 * The @-mentions and chosen topics of the publish editor. Each is inserted at the cursor as one
 * coloured piece, " @name " for a user and " #title# " for a topic, that remembers the id; it is
 * deleted as a whole and the cursor is kept out of it. toAtUser turns the pieces into the
 * {@code <user id="...">} / {@code <topic id="...">} tags that UserEitUtils reads back.
 */
public class AtUserHelper {

    private static final String TAG_USER = "user";
    private static final String TAG_TOPIC = "topic";

    /**
     * A mention in the editor: its kind (tag name), id and the exact text it was inserted with.
     */
    private static class MentionSpan extends ForegroundColorSpan {
        final String tag;
        final String id;
        final String body;

        MentionSpan(String tag, String id, String body, int color) {
            super(color);
            this.tag = tag;
            this.id = id;
            this.body = body;
        }
    }

    public static void appendChooseUser(EditText editText, String name, String userId, TextWatcher watcher, int color) {
        // A name "ann" gives " @ann ", six characters; the spaces keep it apart from the typed
        // text.
        String body = " @" + name + " ";
        insert(editText, new MentionSpan(TAG_USER, userId, body, color), watcher);
    }

    public static void appendTopicChooseUser(EditText editText, String title, String topicId, TextWatcher watcher, int color) {
        String body = " #" + title + "# ";
        insert(editText, new MentionSpan(TAG_TOPIC, topicId, body, color), watcher);
    }

    private static void insert(EditText editText, MentionSpan span, TextWatcher watcher) {
        Editable text = editText.getText();
        if (text == null) {
            return;
        }
        // the watcher looks for typed "@" and "#": an inserted mention is not typing
        if (watcher != null) {
            editText.removeTextChangedListener(watcher);
        }
        // getSelectionEnd is -1 without a selection; the text is then inserted at the start.
        int cursor = Math.max(editText.getSelectionEnd(), 0);
        text.insert(cursor, span.body);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge outside the mention.
        text.setSpan(span, cursor, cursor + span.body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setSelection(cursor + span.body.length());
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
    }

    /**
     * Keeps the cursor out of the mentions: a cursor inside one goes to its nearer edge, a
     * selection grows to take whole mentions.
     */
    public static void addSelectionChangeListener(final SelectionEditText editText) {
        editText.setOnSelectionChangeListener(new SelectionEditText.OnSelectionChangeListener() {
            @Override
            public void onSelectionChange(int selStart, int selEnd) {
                Editable text = editText.getText();
                // selStart is -1 when there is no selection.
                if (text == null || selStart < 0) {
                    return;
                }
                int start = selStart;
                int end = selEnd;
                for (MentionSpan span : text.getSpans(0, text.length(), MentionSpan.class)) {
                    int spanStart = text.getSpanStart(span);
                    int spanEnd = text.getSpanEnd(span);
                    // A cursor goes to the nearer edge, e.g. mention 4..10 and cursor 6 gives 4.
                    // Equal distances go to the end.
                    if (selStart == selEnd) {
                        if (start > spanStart && start < spanEnd) {
                            start = end = (start - spanStart < spanEnd - start) ? spanStart : spanEnd;
                        }
                    } else {
                        // A selection edge inside a mention moves outward, so whole mentions are
                        // taken.
                        if (start > spanStart && start < spanEnd) {
                            start = spanStart;
                        }
                        if (end > spanStart && end < spanEnd) {
                            end = spanEnd;
                        }
                    }
                }
                // setSelection calls this listener again. The second call finds nothing to change,
                // which stops the repetition.
                if (start != selStart || end != selEnd) {
                    editText.setSelection(start, end);
                }
            }
        });
    }

    /**
     * A copy of the text where each mention is wrapped in its tag, e.g.
     * {@code <user id="12"> @name </user>}; null for null.
     */
    public static Editable toAtUser(Editable editable) {
        if (editable == null) {
            return null;
        }
        final SpannableStringBuilder result = new SpannableStringBuilder(editable);
        MentionSpan[] spans = result.getSpans(0, result.length(), MentionSpan.class);
        // from the end, so the positions of the earlier mentions stay valid
        Arrays.sort(spans, (a, b) -> result.getSpanStart(b) - result.getSpanStart(a));
        for (MentionSpan span : spans) {
            int start = result.getSpanStart(span);
            int end = result.getSpanEnd(span);
            // The shown text, spaces included, goes inside the tag unchanged.
            CharSequence shown = result.subSequence(start, end).toString();
            result.removeSpan(span);
            result.replace(start, end, "<" + span.tag + " id=\"" + span.id + "\">" + shown + "</" + span.tag + ">");
        }
        return result;
    }

    /**
     * Whether the change typed one "@" just before the cursor.
     */
    public static boolean isInputAt(String beforeText, String afterText, int selectionEnd) {
        return isTyped('@', beforeText, afterText, selectionEnd);
    }

    /**
     * Whether the change typed one "#" just before the cursor.
     */
    public static boolean isInputTopic(String beforeText, String afterText, int selectionEnd) {
        return isTyped('#', beforeText, afterText, selectionEnd);
    }

    private static boolean isTyped(char c, String beforeText, String afterText, int selectionEnd) {
        // Exactly one character longer, with c just before the cursor. E.g. "hi" to "hi@" with
        // cursor 3 checks charAt(2). A paste of several characters does not count.
        return afterText.length() == beforeText.length() + 1
                && selectionEnd > 0 && selectionEnd <= afterText.length()
                && afterText.charAt(selectionEnd - 1) == c;
    }

    /**
     * After a deletion (e.g. the delete key) that took part of a mention, deletes the rest of it,
     * so a mention goes as a whole.
     */
    public static void isRemoveAt(EditText editText, TextWatcher watcher, SpannableStringBuilder beforeText,
                                  SpannableStringBuilder afterText, Editable s, int beforeEditStart, int beforeEditEnd) {
        // Only a change that made the text shorter counts.
        if (beforeText == null || afterText == null || afterText.length() >= beforeText.length()) {
            return;
        }
        for (MentionSpan span : s.getSpans(0, s.length(), MentionSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // -1 means the span is no longer in the text. A mention whose text still equals its
            // body is whole and stays.
            if (start < 0 || s.subSequence(start, end).toString().equals(span.body)) {
                continue;
            }
            if (watcher != null) {
                editText.removeTextChangedListener(watcher);
            }
            // The span is removed first, and the watcher is detached so this deletion is not seen
            // as a new edit.
            s.removeSpan(span);
            s.delete(start, end);
            if (watcher != null) {
                editText.addTextChangedListener(watcher);
            }
        }
    }
}
