/*
 * Converts Chinese text between traditional and simplified script. A shared static language id set
 * by setLangId decides the direction for every later call to chang.
 */
package com.mivetia.bratania.core.util;

import com.github.nobodxbodon.zhconverter.简繁转换类;

public class WordsTypeUtil {

    /**
     * "1" makes chang output simplified, "2" makes it output traditional, and any other value
     * leaves the text unchanged.
     */
    public static String langId = "1";

    // 2 zh-hant 繁體中文  1 zh-hans 简体中文

    public static String chang(String input) {
        if (langId.equals("1")) {
            return changeT_S(input);
        } else if (langId.equals("2")) {
            return changeS_T(input);
        }
        return input;
    }

    public static void setLangId(String langId) {
        WordsTypeUtil.langId = langId;
    }

    /**
     * 繁体转简体
     */
    public static String changeT_S(String input) {
        // Fetches the converter instance for the simplified target and converts the input.
        return 简繁转换类.取实例(简繁转换类.目标.简体).转换(input);
    }

    /**
     * 简体转繁体
     */
    public static String changeS_T(String input) {
        return 简繁转换类.取实例(简繁转换类.目标.繁体).转换(input);
    }

}
