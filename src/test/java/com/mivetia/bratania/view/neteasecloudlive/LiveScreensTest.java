/*
 * Checks the live screens against the seeded anchor and live. It covers a viewer's follow, like,
 * chat and goods banner, a guest sent to login from each action, and the anchor's goods list
 * adding, refusing, deleting and pushing products. It also checks that a pushed product reaches
 * the anchor's room screen and that a replay shows the anchor and the goods. Results between
 * screens are passed by hand: the test opens the started screen itself and feeds its result back.
 */
package com.mivetia.bratania.view.neteasecloudlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.util.WordsTypeUtil;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.core.mode.live.RecommendGoodsInfo;
import com.mivetia.bratania.view.neteasecloudlive.activity.LookLiveActivity;
import com.mivetia.bratania.view.neteasecloudlive.activity.MediaPreviewActivity;
import com.mivetia.bratania.view.neteasecloudlive.activity.RecommendGoodsActivity;
import com.mivetia.bratania.view.neteasecloudlive.activity.VideoLivePlayBackActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowToast;

/**
 * The live screens' own logic (the player is a stand-in that never starts a stream): the viewer's chat room, likes,
 * following the anchor and the recommended goods; the anchor's goods list and the product it pushes to the room; the
 * replay's anchor and goods.
 */
public class LiveScreensTest extends ScreenTestBase {

    // seeded: the media account "Bratania TV" is the first record (1001), its live "晚間直播" is 1010 in room 10001
    private static final String ANCHOR = "1001";
    private static final String LIVE = "1010";

    /**
     * Opens the viewer screen for the seeded room, with the anchor's uid, the live as content, and
     * a sample file from the test server as the path.
     */
    private static Activity watch() {
        Intent intent = new Intent().putExtra("media_type", "livestream").putExtra("decode_type", "software")
                .putExtra("videoPath", server.getBase() + "files/sample.mp4").putExtra("roomId", "10001")
                .putExtra("uid", ANCHOR).putExtra("contentId", LIVE).putExtra("livePersonDisplay", "1");
        return open(LookLiveActivity.class, intent);
    }

    @Test
    public void viewerChatsLikesFollowsAndSeesTheGoods() throws Exception {
        loginAs("0911000002");
        Activity live = watch();
        TextView follow = live.findViewById(R.id.tv_add_focus);
        assertTrue(waitFor(() -> "加關注".contentEquals(follow.getText())));
        // The name is shown cut short, and the room label shows the anchor's uid 1001 rather than
        // room 10001.
        assertEquals("Bratan.....", ((TextView) live.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("房間號：" + ANCHOR, ((TextView) live.findViewById(R.id.tv_room_id)).getText().toString());

        follow.performClick();
        assertTrue(waitFor(() -> "已關注".contentEquals(follow.getText())));
        TextView likes = live.findViewById(R.id.tv_zan_num);
        assertTrue(waitFor(() -> likes.getText().length() > 0));
        // The like count is read once it appears, and the click must raise it by one at once, e.g.
        // 12 becomes 13, with no wait.
        int before = Integer.parseInt(likes.getText().toString());
        live.findViewById(R.id.iv_zan).performClick();
        assertEquals(String.valueOf(before + 1), likes.getText().toString());

        EditText comment = live.findViewById(R.id.et_comment);
        comment.setText("主播好");
        live.findViewById(R.id.iv_send).performClick();
        // After sending, the input box must be emptied and the text must appear among the room's
        // messages.
        settle(200);
        assertEquals("", comment.getText().toString());
        assertTrue(texts(live.findViewById(R.id.rl_msg)), texts(live.findViewById(R.id.rl_msg)).contains("主播好"));

        // the recommended goods: the banner shows the first, the product button opens the list
        assertTrue(waitFor(() -> live.findViewById(R.id.rl_recommend_goods).getVisibility() == View.VISIBLE));
        // The expected banner title is the seeded title passed through WordsTypeUtil.chang.
        assertEquals(WordsTypeUtil.chang("保溫杯"), ((TextView) live.findViewById(R.id.tv_goods_title)).getText().toString());
        live.findViewById(R.id.ibtn_product).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_show_goods).getVisibility());
        assertEquals(1, ((ListView) live.findViewById(R.id.lv_goods)).getAdapter().getCount());
    }

    @Test
    public void guestIsSentToLoginInsteadOfLikingOrFollowing() throws Exception {
        Activity live = watch();
        TextView follow = live.findViewById(R.id.tv_add_focus);
        // A fixed settle lets the screen load before the labels are captured, since no label
        // change is awaited for a guest.
        settle(500);
        String shown = follow.getText().toString();
        String likes = ((TextView) live.findViewById(R.id.tv_zan_num)).getText().toString();
        // Each action is tapped in turn and must start the login screen; taking the intent after
        // every tap keeps one tap's intent from passing for another's.
        for (int id : new int[]{R.id.iv_zan, R.id.tv_add_focus, R.id.iv_send, R.id.tv_send_inner_msg}) {
            live.findViewById(id).performClick();
            Intent next = shadowOf(live).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
        // The like count and the follow label must be unchanged, so none of the taps acted for the
        // guest.
        assertEquals(likes, ((TextView) live.findViewById(R.id.tv_zan_num)).getText().toString());
        assertEquals(shown, follow.getText().toString());
    }

    @Test
    public void anchorAddsRemovesAndPushesGoods() throws Exception {
        loginAs("0911000001");
        Activity goods = open(RecommendGoodsActivity.class, new Intent().putExtra("liveId", LIVE).putExtra("isAnchor", true));
        ListView list = goods.findViewById(R.id.lv_goods);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));

        addGoods(goods, "1012");                                    // 帆布袋, a seeded product
        assertTrue(waitFor(() -> tapInDialog(R.id.ok)));            // "確定添加"
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        // Adding the same id again must be refused with the already-added toast after confirming.
        addGoods(goods, "1012");
        assertTrue(waitFor(() -> tapInDialog(R.id.ok)));
        assertTrue(waitFor(() -> "已經添加".equals(ShadowToast.getTextOfLatestToast())));
        addGoods(goods, "1005");                                    // an audio, not a product
        assertTrue(waitFor(() -> goods.getString(R.string.no_goods).equals(ShadowToast.getTextOfLatestToast())));
        // An empty id is refused with a toast at once, so no wait and no confirm tap are used.
        addGoods(goods, "");
        assertEquals(goods.getString(R.string.Base_correct_product_id), ShadowToast.getTextOfLatestToast());

        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_delete_goods).performClick();   // the one just added
        assertTrue(tapInDialog(R.id.ok));
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        // Pushing the remaining product must finish the screen with RESULT_OK and carry the
        // product in the data extra.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_push_goods).performClick();
        assertTrue(goods.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(goods).getResultCode());
        RecommendGoodsInfo pushed = (RecommendGoodsInfo) shadowOf(goods).getResultIntent().getSerializableExtra("data");
        assertTrue(pushed.getTitle(), !pushed.getTitle().isEmpty());
    }

    @Test
    public void anchorPushesAProductToTheRoom() throws Exception {
        loginAs("0911000001");
        Intent intent = new Intent().putExtra("mediaPath", "").putExtra("videoResolution", "SD").putExtra("uid", ANCHOR)
                .putExtra("roomId", "10001").putExtra("contentId", LIVE).putExtra("waterLogo", "").putExtra("waterLogo1", "")
                .putExtra("livePersonDisplay", "1").putExtra("screenMode", "0");
        Activity anchor = open(MediaPreviewActivity.class, intent);
        settle(300);
        anchor.findViewById(R.id.ibtn_product_into).performClick();
        // The product button starts the goods screen for a result, carrying the live id; the test
        // then opens that screen itself with the same intent.
        Intent goodsIntent = shadowOf(anchor).getNextStartedActivityForResult().intent;
        assertEquals(LIVE, goodsIntent.getStringExtra("liveId"));
        Activity goods = open(RecommendGoodsActivity.class, goodsIntent);
        ListView list = goods.findViewById(R.id.lv_goods);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_push_goods).performClick();

        // receiveResult hands the goods screen's code and data back to the anchor screen, whose
        // banner must then show the pushed title.
        shadowOf(anchor).receiveResult(goodsIntent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        assertEquals(View.VISIBLE, anchor.findViewById(R.id.rl_recommend_goods).getVisibility());
        String pushed = ((RecommendGoodsInfo) shadowOf(goods).getResultIntent().getSerializableExtra("data")).getTitle();
        assertEquals(pushed, ((TextView) anchor.findViewById(R.id.tv_goods_title)).getText().toString());
    }

    @Test
    public void replayShowsTheAnchorAndItsGoods() throws Exception {
        Intent intent = new Intent();
        // Extras go in through IntentObjectPool under the screen's own parameter keys, and the
        // path is marked as third-party.
        IntentObjectPool.putStringExtra(intent, VideoLivePlayBackActivity.PARAM_VIDEO_PATH, server.getBase() + "files/sample.mp4");
        IntentObjectPool.putStringExtra(intent, VideoLivePlayBackActivity.PARAM_CONTENT_ID, LIVE);
        IntentObjectPool.putStringExtra(intent, VideoLivePlayBackActivity.PARAM_USER_ID, ANCHOR);
        IntentObjectPool.putBooleanExtra(intent, VideoLivePlayBackActivity.PARAM_IS_THIRD, true);
        // the screen starts its idle player on resume: a real one reports an error, as EMULATE does
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
        Activity replay = open(VideoLivePlayBackActivity.class, intent);
        TextView name = replay.findViewById(R.id.tv_user_name);
        assertTrue(waitFor(() -> "Bratania TV".contentEquals(name.getText())));
        assertEquals(View.VISIBLE, replay.findViewById(R.id.wv_video).getVisibility());   // a third-party path plays in the page
        assertEquals(View.GONE, replay.findViewById(R.id.ll_seek_bar).getVisibility());
        View product = replay.findViewById(R.id.ibtn_product);
        // The product button is awaited because it becomes visible only after loading, and the
        // opened list must count one product.
        assertTrue(waitFor(() -> product.getVisibility() == View.VISIBLE));
        product.performClick();
        assertEquals(View.VISIBLE, replay.findViewById(R.id.ll_show_goods).getVisibility());
        assertEquals("1", ((TextView) replay.findViewById(R.id.tv_all_goods_num)).getText().toString());
    }

    /** Taps the screen's "add goods" button and enters the product id. */
    private static void addGoods(Activity goods, String id) {
        // Finds the add button by its text anywhere in the window, then fills the latest dialog's
        // input with the id and confirms; any later confirmation is left to the caller.
        clickText(goods.getWindow().getDecorView(), goods.getString(R.string.living_add_goods));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(id);
        dialog.findViewById(R.id.ok).performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals text. It clicks the first match and
     * returns performClick's result. A match whose click runs no listener returns false, so the
     * search goes on with later siblings. Buttons match too, being TextViews.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
