/*
 * Checks two utilities under Robolectric. The first is DescPassUtils, whose encode output must
 * equal URL-safe Base64 of the UTF-8 bytes without padding and decode back, with null decoding to
 * null. The second is WordsTypeUtil.chang, which converts Chinese text between scripts by the
 * language id set before it: "1" gives simplified, "2" traditional, and "3" leaves the text as it
 * is.
 */
package com.mivetia.bratania.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class DescPassUtilsTest {

    @Test
    public void encodingIsUrlSafeBase64WithoutPaddingAsTheServerExpects() {
        String json = "{\"main\":{\"q\":\"繁體?>>\"}}";
        String encoded = DescPassUtils.encode(json);
        assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8)),
                encoded);
        assertEquals(json, new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8));
        assertEquals(json, DescPassUtils.decode(encoded));
        assertNull(DescPassUtils.decode(null));
    }

    @Test
    public void repliesAreConvertedToTheChosenChineseScript() {
        WordsTypeUtil.setLangId("1");
        assertEquals("简体中文", WordsTypeUtil.chang("簡體中文"));
        WordsTypeUtil.setLangId("2");
        assertEquals("簡體中文", WordsTypeUtil.chang("简体中文"));
        WordsTypeUtil.setLangId("3");
        assertEquals("简体", WordsTypeUtil.chang("简体"));
        // Restores id "1", since the id is set through a static call and would otherwise carry
        // into later tests.
        WordsTypeUtil.setLangId("1");
    }
}
