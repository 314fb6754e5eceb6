/*
 * Tests the video detail screen's own behaviour against the seeded stub server without starting
 * any stream: the details shown, a like and a repeated like, favourites, follow, and sending
 * danmaku through the popup. Each UI action is followed by polling until the screen or a toast
 * reflects the server's answer, and stored state is then read back through the same request
 * classes the app uses. Two tests call the subtitle request classes and SubtitleParser directly,
 * without opening the screen.
 */
package com.mivetia.bratania.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.video.VideoBarrageMode;
import com.mivetia.bratania.core.mode.video.VideoDetailMode;
import com.mivetia.bratania.core.mode.video.VideoSubtitleMode;
import com.mivetia.bratania.core.mode.video.biz.AddSubtitleBS;
import com.mivetia.bratania.core.mode.video.biz.VideoBarrageListBSGetAll;
import com.mivetia.bratania.core.mode.video.biz.VideoDetailBSGetAll;
import com.mivetia.bratania.core.mode.video.biz.VideoSubtitleListBSGetAll;
import com.mivetia.bratania.core.util.WordsTypeUtil;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.video.subtitle.Subtitle;
import com.mivetia.bratania.view.video.subtitle.SubtitleParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The video detail screen's own logic (the player never starts a stream): details, likes, favourites, follows, danmaku. */
public class VideoScreensTest extends ScreenTestBase {

    // seeded: the video "料理教室" (1008) of Bratania TV
    private static final String VIDEO = "1008";

    @Test
    public void viewerLikesCollectsAndFollows() throws Exception {
        loginAs("0911000002");
        Activity video = open(VideoActivity.class, new Intent().putExtra("id", VIDEO));
        TextView name = video.findViewById(R.id.text_accountname);
        // The account name fills in after the details request returns, so it is polled before the
        // other fields are read.
        assertTrue(waitFor(() -> name.getText().length() > 0));
        assertEquals("Bratania TV", name.getText().toString());
        // The title is compared after the same WordsTypeUtil.chang conversion the screen applies.
        assertEquals(WordsTypeUtil.chang("料理教室"), ((TextView) video.findViewById(R.id.video_title)).getText().toString());
        TextView follow = video.findViewById(R.id.video_focus);
        assertEquals("關注", follow.getText().toString());

        video.findViewById(R.id.rela_givelike).performClick();
        TextView likes = video.findViewById(R.id.text_videolike);
        // A first like raises the count from empty to "1"; a second like is refused with a toast.
        assertTrue(waitFor(() -> "1".contentEquals(likes.getText())));
        video.findViewById(R.id.rela_givelike).performClick();
        assertTrue(waitFor(() -> "已經點過讚了".equals(ShadowToast.getTextOfLatestToast())));
        video.findViewById(R.id.video_collection).performClick();
        assertTrue(waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        follow.performClick();
        assertTrue(waitFor(() -> "已關注".contentEquals(follow.getText())));

        // Reading the details again from the server shows that the like, favourite and follow were
        // stored, not only shown.
        VideoDetailMode saved = new VideoDetailBSGetAll(context, VIDEO).syncExecute();
        assertEquals("1", saved.getIs_like());
        assertEquals("1", saved.getIs_collect());
        assertEquals("1", saved.getMedia().getFollow());
    }

    @Test
    public void viewerSendsADanmaku() throws Exception {
        loginAs("0911000002");
        Activity video = open(VideoActivity.class, new Intent().putExtra("id", VIDEO));
        // The danmaku button is looked up again until it exists, as it appears only after the
        // screen has loaded.
        assertTrue(waitFor(() -> video.findViewById(R.id.app_video_barrage) != null));
        video.findViewById(R.id.app_video_barrage).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText text = popup.getContentView().findViewById(R.id.et_barrage);
        text.setText("好吃！");
        // The send action on the editor posts the text and closes the popup.
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertFalse(popup.isShowing());
        // The server's list is polled because the send is asynchronous; the expected text goes
        // through WordsTypeUtil.chang, as sent text does.
        assertTrue(waitFor(() -> barrages().contains(WordsTypeUtil.chang("好吃！"))));
    }

    /** A subtitle correction (the video "城市風景", 1007) is stored in its language, at its line number, with its text. */
    @Test
    public void subtitleCorrectionKeepsLineNumberAndText() throws Exception {
        loginAs("0911000002");
        // The language id is that of the first subtitle language listed for the video.
        String lang = new VideoSubtitleListBSGetAll(context, "1007").<List<VideoSubtitleMode>>syncExecute().get(0).getIdX();
        new AddSubtitleBS(context, "1007", lang, "", "Hi", "2", "歡迎收看", "").syncExecute();
        List<VideoSubtitleMode> langs = new VideoSubtitleListBSGetAll(context, "1007").syncExecute();
        // The correction is expected as the first line of the first language.
        VideoSubtitleMode.SubtitlesBean added = langs.get(0).getSubtitles().get(0);
        assertEquals("2", added.getNo());
        assertEquals("Hi", added.getText());
    }

    /** A WebVTT subtitle file, as the player loads it (type detected from the content), gives its cues. */
    @Test
    public void webVttSubtitleGivesItsCues() {
        // SUB_TITLE_AUTO detects the format from the "WEBVTT" header; 00:00:01.000 gives 1000 ms
        // and 00:00:02.500 gives 2500 ms.
        Subtitle vtt = SubtitleParser.parse("WEBVTT\n\n00:00:01.000 --> 00:00:02.500\nHello\n", SubtitleParser.SUB_TITLE_AUTO);
        assertEquals(1, vtt.getItems().size());
        assertEquals(1000, vtt.getItems().get(0).getStartTime());
        assertEquals(2500, vtt.getItems().get(0).getEndTime());
        assertEquals("Hello", vtt.getItems().get(0).getText());
    }

    /**
     * Returns the content of every danmaku the server holds for the video; checked exceptions
     * become an AssertionError, so it can be called from the waitFor condition.
     */
    private List<String> barrages() {
        List<String> shown = new ArrayList<>();
        try {
            List<VideoBarrageMode> list = new VideoBarrageListBSGetAll(context, VIDEO).syncExecute();
            for (VideoBarrageMode barrage : list) {
                shown.add(barrage.getContent());
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return shown;
    }
}
