/*
 * Robolectric tests of SinglePageActivity, the e-paper reader. The first test waits for the
 * fetched issue to show page A1, checks the issue label, pages forward to A2, checks the last-page
 * toast, then pages back. The second test starts the reader without an appId and expects an error
 * dialog whose OK button finishes the reader. Both tests launch through read, and page turns go
 * through turn, which fakes a drag one page wide.
 */
package com.mivetia.bratania.view.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.util.WordsTypeUtil;
import com.mivetia.bratania.view.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading the seeded e-paper issue: its latest issue is fetched, downloaded and parsed, and its pages turn. */
public class NewspaperScreensTest extends ScreenTestBase {

    /** Opens the e-paper title as the periodical list does. */
    private static Activity read(String appId) {
        Intent intent = new Intent();
        // Every extra is set through IntentObjectPool rather than Intent.putExtra, and the appId
        // extra is set even when it is null.
        IntentObjectPool.putBooleanExtra(intent, "isImageHD", true);
        IntentObjectPool.putStringExtra(intent, "appId", appId);
        IntentObjectPool.putStringExtra(intent, "appName", "Bratania 日報");
        IntentObjectPool.putStringExtra(intent, "ishd", "1");
        return open(SinglePageActivity.class, intent);
    }

    @Test
    public void readerOpensTheLatestIssueAndTurnsPages() throws Exception {
        Activity paper = read("1");
        TextView page = paper.findViewById(R.id.txtTitle_page);
        // The issue arrives asynchronously, so waitFor polls the label, and the message shows the
        // label's actual text on failure.
        assertTrue(page.getText().toString(), waitFor(() -> page.getText().toString().startsWith("A1")));
        TextView issue = paper.findViewById(R.id.tv_periodical_page);
        // The expected prefix goes through WordsTypeUtil.chang before the comparison. The label
        // must start with the title name followed by a space.
        assertTrue(issue.getText().toString(), issue.getText().toString().startsWith(WordsTypeUtil.chang("Bratania 日報 ")));
        ViewPager pages = paper.findViewById(R.id.pagesViewPaper);
        turn(pages, -1);
        assertTrue(waitFor(() -> page.getText().toString().startsWith("A2")));
        // The issue has only A1 and A2, so a second forward drag cannot move and the reader shows
        // the last-page toast instead.
        turn(pages, -1);
        assertEquals(paper.getString(R.string.last_page_tips), ShadowToast.getTextOfLatestToast());
        // A positive direction drags back toward the previous page, so the label returns to A1.
        turn(pages, 1);
        assertTrue(waitFor(() -> page.getText().toString().startsWith("A1")));
    }

    @Test
    public void titleWithoutAppIdShowsAnErrorAndCloses() throws Exception {
        Activity paper = read(null);
        // With a null appId the reader shows the error text in the title view of the latest
        // dialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(paper.getString(R.string.getting_data_error), message.getText().toString());
        assertTrue(tapInDialog(R.id.ok));
        assertTrue(paper.isFinishing());
    }

    /** Drags the pager by one page: -1 to the next page, 1 to the previous one. */
    private static void turn(ViewPager pages, int direction) {
        pages.beginFakeDrag();
        // The drag is measured in pixels. For example, a pager 480 wide with direction -1 is
        // dragged by -480, which moves the content left to the next page.
        pages.fakeDragBy(direction * pages.getWidth());
        pages.endFakeDrag();
    }
}
