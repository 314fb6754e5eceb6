/*
 * Drives the news comment list, the write-comment screen, the Comment_List_Dialog sheet and its
 * CommentDialog composer under Robolectric, through the ScreenTestBase helpers open, openNext,
 * loginAs, waitFor, settle and texts. Each test picks guest or signed-in state first, then clicks
 * views by id and waits on the asynchronous loads and posts that follow. The rows helper renders
 * every adapter row and joins the texts, so a test can search a list's content whether or not the
 * row is laid out on screen.
 */
package com.mivetia.bratania.view.Information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.addcomment.biz.GETAddComment;
import com.mivetia.bratania.core.util.WordsTypeUtil;
import com.mivetia.bratania.library.PullToRefreshListView;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.home.widget.CommentDialog;
import com.mivetia.bratania.view.home.widget.Comment_List_Dialog;
import com.mivetia.bratania.view.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The news comment list and the write-comment screen it opens; the comment sheet and its composer. */
public class NewsCommentScreensTest extends ScreenTestBase {

    // seeded: Amy's circle post "週末去哪玩" (1021) with one comment by Bratania TV
    private static final String POST = "1021";
    // seeded: the video "城市風景" (1007), without comments
    private static final String VIDEO = "1007";

    /**
     * Opens the comment list for the seeded post, whose id is put with IntentObjectPool under the
     * activity's own key constant.
     */
    private static Activity comments() {
        Intent intent = new Intent();
        IntentObjectPool.putStringExtra(intent, NetEaseCommentListActivity.PARAMS_NEWS_ID, POST);
        return open(NetEaseCommentListActivity.class, intent);
    }

    @Test
    public void writtenCommentJoinsTheList() throws Exception {
        loginAs("0911000002");
        Activity list = comments();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pullToRefreshView)).getRefreshableView();
        // the list's header row counts too, so the test waits for the seeded comment itself
        assertTrue("seeded comment listed", waitFor(() -> rows(rows).contains(WordsTypeUtil.chang("好主意"))));
        // The count is taken only once the seeded comment shows, so it already holds the header
        // and the loaded comment; the check below then expects exactly one row more.
        int before = rows.getAdapter().getCount();

        // With a signed-in user the follow-up button opens the write screen; the next test shows
        // that a guest gets LoginActivity instead.
        list.findViewById(R.id.desktop_news_comment_follow_up).performClick();
        Activity write = openNext(list);
        assertEquals(NetEaseWriteCommentActivity.class, write.getClass());
        ((EditText) write.findViewById(R.id.comment_content)).setText("我也想去");
        write.findViewById(R.id.netease_write_comment_submit).performClick();
        // A successful post closes the write screen with RESULT_OK, and the list then grows by the
        // new comment.
        assertTrue(waitFor(write::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == before + 1));
        assertTrue(rows(rows), rows(rows).contains(WordsTypeUtil.chang("我也想去")));
    }

    @Test
    public void emptyOrLongCommentsAreRefusedAndGuestsLogIn() throws Exception {
        // No loginAs call precedes this, so the follow-up tap starts the login screen rather than
        // the write screen.
        Activity list = comments();
        list.findViewById(R.id.desktop_news_comment_follow_up).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        loginAs("0911000002");
        Intent intent = new Intent();
        IntentObjectPool.putStringExtra(intent, NetEaseWriteCommentActivity.PARAMS_NEWS_ID, POST);
        Activity write = open(NetEaseWriteCommentActivity.class, intent);
        EditText content = write.findViewById(R.id.comment_content);
        // Content of spaces alone counts as empty and gets the cannot-be-empty toast.
        content.setText("   ");
        write.findViewById(R.id.netease_write_comment_submit).performClick();
        assertEquals(write.getString(R.string.net_ease_news_comment_cannnot_null), ShadowToast.getTextOfLatestToast());
        // new char[141] is 141 '\0' characters, each replaced by '字', which is one character past
        // what the counter allows, so it reads -1.
        content.setText(new String(new char[141]).replace('\0', '字'));
        assertEquals("-1", ((TextView) write.findViewById(R.id.comment_count)).getText().toString());
        write.findViewById(R.id.netease_write_comment_submit).performClick();
        assertEquals(write.getString(R.string.input_beyond_length_tips), ShadowToast.getTextOfLatestToast());
        // After the refused submit the screen is given 300 ms, and it must still be open.
        settle(300);
        assertFalse(write.isFinishing());
    }

    @Test
    public void commentSheetListsAndTakesComments() throws Exception {
        // A bare AppCompatActivity is enough to host the sheet.
        Activity host = Robolectric.setupActivity(AppCompatActivity.class);
        Comment_List_Dialog sheet = new Comment_List_Dialog(host, VIDEO, "0");
        sheet.show();
        TextView count = sheet.findViewById(R.id.text_coment);
        // The video has no comments, so the empty placeholder shows and the count is formatted
        // with "0".
        assertTrue(waitFor(() -> sheet.findViewById(R.id.no_comment_lin).getVisibility() == View.VISIBLE));
        assertEquals(host.getString(R.string.general_comments_sum2, "0"), count.getText().toString());
        // As a guest, a tap on the comment field starts LoginActivity.
        sheet.findViewById(R.id.et_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        loginAs("0911000002");
        sheet.findViewById(R.id.et_comment).performClick();
        Dialog composer = ShadowDialog.getLatestDialog();
        assertTrue(composer instanceof CommentDialog);
        // The commit button stays disabled until the composer holds text.
        assertFalse(composer.findViewById(R.id.tv_commit).isEnabled());
        ((EditText) composer.findViewById(R.id.et_comment)).setText("畫面很美");
        composer.findViewById(R.id.tv_commit).performClick();
        assertTrue(waitFor(() -> !composer.isShowing()));
        // After the composer closes, the sheet's count is reformatted with "1"; contentEquals
        // compares it with the CharSequence the TextView holds.
        assertTrue(waitFor(() -> host.getString(R.string.general_comments_sum2, "1").contentEquals(count.getText())));
        ListView rows = ((PullToRefreshListView) sheet.findViewById(R.id.audio_comments)).getRefreshableView();
        assertTrue(rows(rows).contains(WordsTypeUtil.chang("畫面很美")));
    }

    @Test
    public void commentSheetPullUpLoadsTheNextPage() throws Exception {
        loginAs("0911000002");
        for (int i = 0; i < 21; i++) { // one more than a page; the video "料理教室" (1008) has none seeded
            // Each comment is posted synchronously through GETAddComment, and every post must
            // answer 100.
            assertEquals(100, (int) new GETAddComment(context, "c" + i, "1008", "", "").syncExecute());
        }
        Comment_List_Dialog sheet = new Comment_List_Dialog(Robolectric.setupActivity(AppCompatActivity.class), "1008", "21");
        sheet.show();
        PullToRefreshListView list = sheet.findViewById(R.id.audio_comments);
        // The first load shows the header row plus a page of 20 comments.
        assertTrue(waitFor(() -> list.getRefreshableView().getCount() == 1 + 20));
        // setRefreshing2(false) starts the pull-up load, which should add the 21st comment.
        list.setRefreshing2(false);
        assertTrue(waitFor(() -> list.getRefreshableView().getCount() == 1 + 21));
    }

    /** The texts of a list's rows, as its adapter makes them. */
    private static String rows(ListView list) {
        // Each row comes from getView with a null convertView, so it is built fresh from the
        // adapter.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }
}
