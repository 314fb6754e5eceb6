/*
 * Turns text into pinyin tokens with pinyin4j, in lower case and without tone marks; one shared
 * instance reuses a single output format.
 */
package view.neteaseim.main.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits a text into tokens: runs of Latin letters and digits as they are, each Chinese character
 * as its pinyin (e.g. "李a" gives "li", "a"); other characters give no token.
 */
public class HanziToPinyin {

    private static final HanziToPinyin instance = new HanziToPinyin();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static class Token {
        /**
         * Token types: LATIN for a run of ASCII letters and digits, PINYIN for one Chinese
         * character.
         */
        public static final int LATIN = 1;
        public static final int PINYIN = 2;

        public int type;
        /** The original text of the token. */
        public String source;
        /** Its spelling: the text itself for Latin, the pinyin for Chinese. */
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        // A null input gives an empty list, the same as an empty string.
        if (input == null) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Only ASCII letters and digits join a run; any other character ends it, so "ab cd"
            // gives "ab" and "cd".
            if (c < 128 && Character.isLetterOrDigit(c)) {
                latin.append(c);
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            String[] pinyin;
            try {
                // pinyin4j returns null for a character that is not Chinese, so spaces and
                // punctuation produce no token.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // A format error is handled like a character with no pinyin.
                pinyin = null;
            }
            if (pinyin != null && pinyin.length > 0) {
                // A character with several readings keeps only its first.
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), pinyin[0]));
            }
        }
        // Flushes the last run; e.g. for "李ab" the "ab" is still pending here.
        if (latin.length() > 0) {
            tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
