/*
 * Uses PublishInfoActivity as the editor and DraftBoxActivity as the draft list, with drafts
 * stored per user through LitePalManager. The first test saves a draft with a title, content and a
 * visible range, checks that it is listed and reopens with all three, then deletes it with the
 * row's button and a confirmation dialog. The second test saves two drafts, deletes one in
 * management mode, and checks that a tap on the remaining row opens it instead of selecting it.
 */
package com.mivetia.bratania.view.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.publish.activity.PublishInfoActivity;

import org.junit.Test;

/** Drafts: saved from the editor, listed in the draft box, opened again in the editor, deleted. */
public class DraftBoxActivityTest extends ScreenTestBase {

    @Test
    public void draftIsSavedListedReopenedAndDeleted() throws Exception {
        loginAs("0911000002");
        Activity editor = open(PublishInfoActivity.class, new Intent().putExtra("id", "").putExtra("name", "")
                .putExtra("content_scope", "0").putExtra("publish_type", "1"));
        ((EditText) editor.findViewById(R.id.et_title)).setText("My weekend draft");
        ((EditText) editor.findViewById(R.id.content_et)).setText("to be finished");
        editor.findViewById(R.id.ll_visible_range).performClick();
        // Peeked and not taken, so openNext can still open the range screen; the intent is kept to
        // deliver the result back.
        Intent ask = shadowOf(editor).peekNextStartedActivity();
        Activity ranges = openNext(editor);
        RecyclerView choices = ranges.findViewById(R.id.recycler);
        // Four range choices; the third, at index 2, is later shown back as "Friends".
        assertTrue(waitFor(() -> choices.getChildCount() == 4));
        choices.getChildAt(2).performClick();
        ranges.findViewById(R.id.confirm_tv).performClick();
        // Robolectric does not pass results between activities, so the range screen's result is
        // delivered to the editor by hand under request code 10101.
        shadowOf(editor).receiveResult(ask, 10101, shadowOf(ranges).getResultIntent());
        // The draft is saved after the range result is applied, so it stores "Friends".
        editor.findViewById(R.id.draft_tv).performClick();

        Activity box = open(DraftBoxActivity.class, null);
        RecyclerView list = box.findViewById(R.id.recycler);
        // Exactly one draft is expected, so any draft left behind would make this wait fail.
        assertTrue("draft listed", waitFor(() -> list.getChildCount() == 1));
        assertTrue(texts(list).contains("My weekend draft"));
        list.getChildAt(0).performClick();
        Activity reopened = openNext(box);
        assertTrue(reopened instanceof PublishInfoActivity);
        assertEquals("My weekend draft", ((EditText) reopened.findViewById(R.id.et_title)).getText().toString());
        assertEquals("to be finished", ((EditText) reopened.findViewById(R.id.content_et)).getText().toString());
        assertEquals("Friends", ((TextView) reopened.findViewById(R.id.tv_range)).getText().toString());

        // The row is still in the list after the editor opened; its delete button asks for
        // confirmation first.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        assertTrue(tapInDialog(R.id.ok));
        assertTrue(waitFor(() -> list.getChildCount() == 0));
        String me = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        // The draft is gone from storage as well as from the list: the user's drafts query returns
        // nothing.
        assertEquals(0, LitePalManager.DraftBoxFindAll2(me).size());
    }

    /** Chosen drafts deleted, the box leaves selection mode: a tap on the draft left opens it. */
    @Test
    public void afterDeletingChosenDraftsATapOpensTheDraftLeft() throws Exception {
        loginAs("0911000002");
        for (String title : new String[]{"Kept draft", "Dropped draft"}) {
            Activity editor = open(PublishInfoActivity.class, new Intent().putExtra("id", "").putExtra("name", "")
                    .putExtra("content_scope", "0").putExtra("publish_type", "1"));
            ((EditText) editor.findViewById(R.id.et_title)).setText(title);
            editor.findViewById(R.id.draft_tv).performClick();
            settle(1100); // a draft's id is its saving second
        }
        Activity box = open(DraftBoxActivity.class, null);
        RecyclerView list = box.findViewById(R.id.recycler);
        assertTrue("drafts listed", waitFor(() -> list.getChildCount() == 2));
        // Management mode makes taps on rows select them.
        box.findViewById(R.id.management_tv).performClick();
        settle(100);
        // Picks the row by its title rather than its position.
        row(list, "Dropped draft").performClick();
        box.findViewById(R.id.delete_tv).performClick();
        assertTrue(tapInDialog(R.id.ok));
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // If the box had stayed in selection mode, this tap would select the row instead of
        // opening the editor.
        list.getChildAt(0).performClick();
        Activity reopened = openNext(box);
        assertEquals("Kept draft", ((EditText) reopened.findViewById(R.id.et_title)).getText().toString());
    }
}
