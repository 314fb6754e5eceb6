/*
 * Parses text that carries `<user id="…">…</user>` and `<topic id="…">…</topic>` tags into EitUser
 * entries, each holding an id, a type ("1" user, "2" topic) and start/end offsets into the text
 * with the tags removed. It then turns those entries into clickable colored spans or editor
 * mentions. indexOf does the parsing: it strips one tag per recursive step and appends to the
 * shared static list fromIndex. Each caller starts it with from -1 so the list is fresh, then
 * reads the last entry's desc as the fully stripped text. SpannableString and SpannableString2
 * attach Clickable spans that open H5YPActivity on a user or topic page. Smaller helpers find '#'
 * and punctuation positions and shorten a TextView to a line limit once it is laid out.
 */
package com.mivetia.bratania.widget.ert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.model.EitUser;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserEitUtils {

    /**
     * Accumulator shared by every indexOf call; a call with from -1 replaces it with a new list,
     * so a list returned earlier keeps its entries.
     */
    private static List<EitUser> fromIndex = new ArrayList<>();


    /**
     * Shows content in y: an empty string for null or empty input, plain text when no tag is
     * found, otherwise the stripped text with clickable spans.
     */
    public static void GetUserEit(Context context, String content, TextView y) {
        if (content != null && content.length() > 0) {
            List<EitUser> list = new ArrayList<>();
            list = indexOf(content, -1);
            if (list.size() == 0) {
                y.setText(content);
            } else {
                // The last entry's desc is the text after every matched tag was stripped, which is
                // the text the span offsets are meant for.
                SpannableString(context, list, y, list.get(list.size() - 1).getDesc());
            }
        } else {
            y.setText("");
        }
    }

    /**
     * Returns null for null or empty input, otherwise the parsed entries, which may be an empty
     * list.
     */
    public static List<EitUser> GetUserEit2(String content) {
        if (content != null && content.length() > 0) {
            return indexOf(content, -1);
        } else {
            return null;
        }
    }

    /**
     * Returns null for null or empty input, otherwise the positions of every '#', e.g. "a#b#"
     * gives [1, 3].
     */
    public static List<Integer> GetWell(String content) {
        if (content != null && content.length() > 0) {
            List<Integer> list = new ArrayList<>();
            list = indexOfWell(content);
            return list;
        } else {
            return null;
        }
    }


    private static final String TOPIC_PATTERN1 = "[#]";
    /**
     * Character class used by indexOfWell2; each listed ASCII and full-width punctuation mark,
     * newline or space matches one position.
     */
    private static final String TOPIC_PATTERN2 = "[~!@#$%^&*()_+|:\"<>?`\\[\\];',./\n！￥…（）—{}：“《》？【】、；‘，。  ]";


    public static List<Integer> indexOfWell(String s) {
        List<Integer> list = new ArrayList<>();
        Pattern pattern = Pattern.compile(TOPIC_PATTERN1);//匹配#号
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            list.add(matcher.start());
        }
        return list;
    }

    public static List<Integer> indexOfWell2(String s) {
        List<Integer> list = new ArrayList<>();
        Pattern pattern = Pattern.compile(TOPIC_PATTERN2);//匹配标点符号
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            list.add(matcher.start());
        }
        return list;
    }

    /**
     * TextView添加点击事件
     */
    public static void SpannableString(Context context, final List<EitUser> list, TextView y, String content) {

        // Turning off selection and installing CustomMovementMethod lets the TextView dispatch
        // clicks to the spans.
        y.setTextIsSelectable(false);//禁止被选中
        y.setMovementMethod(CustomMovementMethod.getInstance());
        y.setHighlightColor(context.getResources().getColor(android.R.color.darker_gray));
        SpannableString spannableString = new SpannableString(content);
        // A span must lie within the text or setSpan throws, so the loop ends at the first entry
        // whose start or end passes content.length(); entries after it get no span even if they
        // would fit.
        if (list != null && list.size() > 0) {
            // 遇到第一个越界的区间即停止
            for (int i = 0; i < list.size()
                    && list.get(i).getStartFromIndex() <= content.length()
                    && list.get(i).getEndFromIndex() <= content.length(); i++) {
                // Copied into a final local because the lambda needs an effectively final index to
                // look the entry up when clicked.
                final int index = i;
                // When clicked, and unless Tool.needBlockThisClickEvent() returns true, the span
                // opens H5YPActivity with the encoded id. Type "1" goes to the personal page and
                // "2" to the topic page; any other type does nothing.
                spannableString.setSpan(new Clickable(v -> {
                    if (!Tool.needBlockThisClickEvent()) {
                        if (list.get(index).getType().equals("1")) {//用户
                            Intent intent = new Intent(context, H5YPActivity.class);
                            intent.putExtra("id", DescPassUtils.encode(list.get(index).getUserId()));
                            intent.putExtra("url", "PersonalCenterHome");
                            context.startActivity(intent);

                        } else if (list.get(index).getType().equals("2")) {//话题
                            Intent intent = new Intent(context, H5YPActivity.class);
                            intent.putExtra("id", DescPassUtils.encode(list.get(index).getUserId()));
                            intent.putExtra("url", "TopicHomePage");
                            context.startActivity(intent);
                        }
                    }
                }), list.get(i).getStartFromIndex(), list.get(i).getEndFromIndex(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        y.setText(spannableString);
    }


    /**
     * Builds the spanned text without touching a view, using EXCLUSIVE_INCLUSIVE so text typed
     * right after a span's end joins that span.
     */
    public static SpannableString SpannableString2(Context context, final List<EitUser> list, String content, boolean keyistrue) {

        SpannableString spannableString = new SpannableString(content);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (keyistrue) {
                    // With keyistrue, an end equal to the length is refused. For "hi Tom" (length
                    // 6) with span 3..6, 6 <= 5 fails and the loop stops; with keyistrue false the
                    // span is set.
                    if (list.get(i).getStartFromIndex() <= content.length() - 1
                            && list.get(i).getEndFromIndex() <= content.length() - 1) {
                        final int index = i;
                        spannableString.setSpan(new Clickable(v -> {
                            if (!Tool.needBlockThisClickEvent()) {
                                if (list.get(index).getType().equals("1")) {//用户
                                    Intent intent = new Intent(context, H5YPActivity.class);
                                    intent.putExtra("id", DescPassUtils.encode(list.get(index).getUserId()));
                                    intent.putExtra("url", "PersonalCenterHome");
                                    context.startActivity(intent);

                                } else if (list.get(index).getType().equals("2")) {//话题
                                    Intent intent = new Intent(context, H5YPActivity.class);
                                    intent.putExtra("id", DescPassUtils.encode(list.get(index).getUserId()));
                                    intent.putExtra("url", "TopicHomePage");
                                    context.startActivity(intent);
                                }
                            }
                        }), list.get(i).getStartFromIndex(), list.get(i).getEndFromIndex(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        break;
                    }
                } else {
                    if (list.get(i).getStartFromIndex() <= content.length()
                            && list.get(i).getEndFromIndex() <= content.length()) {
                        final int index = i;
                        spannableString.setSpan(new Clickable(v -> {
                            if (!Tool.needBlockThisClickEvent()) {
                                if (list.get(index).getType().equals("1")) {//用户
                                    Intent intent = new Intent(context, H5YPActivity.class);
                                    intent.putExtra("id", DescPassUtils.encode(list.get(index).getUserId()));
                                    intent.putExtra("url", "PersonalCenterHome");
                                    context.startActivity(intent);

                                } else if (list.get(index).getType().equals("2")) {//话题
                                    Intent intent = new Intent(context, H5YPActivity.class);
                                    intent.putExtra("id", DescPassUtils.encode(list.get(index).getUserId()));
                                    intent.putExtra("url", "TopicHomePage");
                                    context.startActivity(intent);
                                }
                            }
                        }), list.get(i).getStartFromIndex(), list.get(i).getEndFromIndex(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        break;
                    }
                }
            }
        }
        return spannableString;
    }


    /**
     * Takes the first tag at or after from, picking the earlier one when both kinds exist. It
     * records the entry, removes that tag's opening and closing markup, and recurses on the
     * shorter text from the same position. The recursive result is ignored because every level
     * appends to fromIndex.
     */
    public static List<EitUser> indexOf(String content, int from) {
        if (from == -1) {
            fromIndex = new ArrayList<>();
        }
        // String.indexOf treats the starting -1 like 0, so the first call searches from the
        // beginning.
        int indexOfUser = content.indexOf("<user id=\"", from);
        int indexOfTopic = content.indexOf("<topic id=\"", from);
        if (indexOfUser < 0 && indexOfTopic < 0) {
            return fromIndex;
        } else if (indexOfUser >= 0 && indexOfTopic < 0) {//用户
            EitUser user = new EitUser();
            // ta is the closing tag, tc the `">` ending the opening tag, and tb the first
            // character of the display text.
            int ta = content.indexOf("</user>", indexOfUser);
            int tc = content.indexOf("\">", indexOfUser);
            int tb = tc + 2;
            // An entry is only made when `">` exists and comes before the closing tag; otherwise
            // nothing is added and parsing stops with the entries found so far.
            if (tc >= 0 && tc < ta) {//嵌套错误
                user.setStartFromIndex(indexOfUser);
                // The end offset subtracts the removed opening tag length. For `hi <user
                // id="42">Tom</user>!`: indexOfUser 3, tc 15, tb 17, ta 20, so start 3, end 6 and
                // id "42" (from index 13, after the 10-character prefix). The stripped text is "hi
                // Tom!".
                user.setEndFromIndex(ta - tb + indexOfUser);
                user.setUserId(content.substring(indexOfUser + 10, tc));

                String stripped = content.replaceFirst(Pattern.quote(content.substring(indexOfUser, tb)), "").replaceFirst("</user>", "");
                user.setDesc(stripped);
                user.setType("1");
                fromIndex.add(user);
                // Stops when the next search start would be at or past the end of the shortened
                // text.
                if (indexOfUser >= stripped.length()) {
                    return fromIndex;
                }
                indexOf(stripped, indexOfUser);
            }
        } else if (indexOfTopic >= 0 && indexOfUser < 0) {//话题
            EitUser user = new EitUser();
            int ta = content.indexOf("</topic>", indexOfTopic);
            int tc = content.indexOf("\">", indexOfTopic);
            int tb = tc + 2;
            if (tc >= 0 && tc < ta) {//嵌套错误
                user.setStartFromIndex(indexOfTopic);
                user.setEndFromIndex(ta - tb + indexOfTopic);
                // 11 is the length of the `<topic id="` prefix, so the id is the text up to the
                // closing quote.
                user.setUserId(content.substring(indexOfTopic + 11, tc));

                String stripped = content.replaceFirst(Pattern.quote(content.substring(indexOfTopic, tb)), "").replaceFirst("</topic>", "");
                user.setDesc(stripped);
                user.setType("2");
                fromIndex.add(user);
                if (indexOfTopic >= stripped.length()) {
                    return fromIndex;
                }
                indexOf(stripped, indexOfTopic);
            }
        } else {//都存在
            if (indexOfUser < indexOfTopic) {//用户开始
                EitUser user = new EitUser();
                int ta = content.indexOf("</user>", indexOfUser);
                int tc = content.indexOf("\">", indexOfUser);
                int tb = tc + 2;
                if (tc >= 0 && tc < ta) {//嵌套错误
                    user.setStartFromIndex(indexOfUser);
                    user.setEndFromIndex(ta - tb + indexOfUser);
                    user.setUserId(content.substring(indexOfUser + 10, tc));

                    String stripped = content.replaceFirst(Pattern.quote(content.substring(indexOfUser, tb)), "").replaceFirst("</user>", "");
                    user.setDesc(stripped);
                    user.setType("1");
                    fromIndex.add(user);
                    if (indexOfUser >= stripped.length()) {
                        return fromIndex;
                    }
                    indexOf(stripped, indexOfUser);
                }
            } else {//话题先
                EitUser user = new EitUser();
                int ta = content.indexOf("</topic>", indexOfTopic);
                int tc = content.indexOf("\">", indexOfTopic);
                int tb = tc + 2;
                if (tc >= 0 && tc < ta) {//嵌套错误
                    user.setStartFromIndex(indexOfTopic);
                    user.setEndFromIndex(ta - tb + indexOfTopic);
                    user.setUserId(content.substring(indexOfTopic + 11, tc));

                    String stripped = content.replaceFirst(Pattern.quote(content.substring(indexOfTopic, tb)), "").replaceFirst("</topic>", "");
                    user.setDesc(stripped);
                    user.setType("2");
                    fromIndex.add(user);
                    if (indexOfTopic >= stripped.length()) {
                        return fromIndex;
                    }
                    indexOf(stripped, indexOfTopic);
                }
            }
        }
        return fromIndex;
    }


    /**
     * Rebuilds tagged text in the editor by inserting each plain piece and each mention at the
     * cursor. Pieces come out in text order only if the selection end moves past each inserted
     * piece.
     */
    public static void setSelectionEditText(String key, SelectionEditText text, TextWatcher textWatcher) {
        String content = key;
        List<EitUser> list = new ArrayList<>();
        list = UserEitUtils.indexOf(content, -1);
        if (list.size() == 0) {
            text.setText(content);
        } else {
            // allStr is the fully stripped text; every substring below is cut from it by the
            // entries' offsets.
            String allStr = list.get(list.size() - 1).getDesc();
            EitUser user;
            for (int i = 0; i < list.size(); i++) {
                user = list.get(i);

                if (i == 0) {
                    // Inserts the plain text before the first mention, if any.
                    if (user.getStartFromIndex() != 0) {
                        int cursor = text.getSelectionEnd();
                        Objects.requireNonNull(text.getText()).replace(cursor, cursor, allStr.substring(0, user.getStartFromIndex()));
                    }
                } else {
                    // Inserts the plain text between the previous entry's end and this one's
                    // start; adjacent entries insert nothing.
                    if (user.getStartFromIndex() != list.get(i - 1).getEndFromIndex()) {
                        int cursor = text.getSelectionEnd();
                        Objects.requireNonNull(text.getText()).replace(cursor, cursor, allStr.substring(list.get(i - 1).getEndFromIndex(), user.getStartFromIndex()));
                    }
                }

                if (list.get(i).getType().equals("1")) {//用户
                    // The name passed on drops two characters from the front and one from the back
                    // of the span, e.g. start 3, end 9 gives substring(5, 8); the entry must span
                    // at least three characters.
                    AtUserHelper.appendChooseUser(text, allStr.substring(user.getStartFromIndex() + 2, user.getEndFromIndex() - 1), user.getUserId(), textWatcher, Color.parseColor("#3769FA"));
                } else if (list.get(i).getType().equals("2")) {//话题
                    // Topics drop two characters from each side, e.g. start 3, end 9 gives
                    // substring(5, 7).
                    AtUserHelper.appendTopicChooseUser(text, allStr.substring(user.getStartFromIndex() + 2, user.getEndFromIndex() - 2), user.getUserId(), textWatcher, Color.parseColor("#3769FA"));
                }

                // After the last entry, any text following it up to the end of allStr is appended.
                if (i == list.size() - 1) {
                    if (user.getEndFromIndex() != allStr.length()) {
                        int cursor = text.getSelectionEnd();
                        Objects.requireNonNull(text.getText()).replace(cursor, cursor, allStr.substring(user.getEndFromIndex()));
                    }
                }

            }
        }
    }

    /**
     * Span that forwards clicks to the given listener and draws its text in #3769FA.
     */
    public static class Clickable extends ClickableSpan {
        View.OnClickListener listener;

        public Clickable(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super runs first so the color, underline and shadow set below override the default
            // link style.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#3769FA"));
            ds.setUnderlineText(false);//去掉下划线
            ds.clearShadowLayer();
        }
    }


    /**
     * Once tv is laid out, it checks whether text fits in most lines with four text-size widths
     * kept free. If the text does not fit, tv gets the ellipsized text and all_tv is shown;
     * otherwise tv gets the full text and all_tv is hidden.
     */
    public static void toggleEllipsize(final TextView tv, final int most, final String text, TextView all_tv) {
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int left = tv.getPaddingLeft();
                int right = tv.getPaddingRight();
                TextPaint paint = tv.getPaint();
                // Width is only known after layout, hence the listener. Example: width 500,
                // padding 20 and 20, most 3, text size 40 gives (460 × 3) − 160 = 1220 px.
                float symbolWidth = tv.getTextSize() * 4;
                float availableWidth = (tv.getWidth() - left - right) * most - symbolWidth;
                CharSequence ellipsize = TextUtils.ellipsize(text, paint, availableWidth, TextUtils.TruncateAt.END);
                // Cutting the text only counts when more than 10 characters remain; otherwise the
                // full text is shown.
                if (ellipsize.length() < text.length() && ellipsize.length() > 10) {
                    all_tv.setVisibility(View.VISIBLE);
                    tv.setText(ellipsize);
                } else {
                    all_tv.setVisibility(View.GONE);
                    tv.setText(text);
                }
                // setText triggers another layout, so the listener removes itself to run only
                // once.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


}
