/*
 * Exercises the issue download path against the StubServer that ServerTestBase starts. The latest
 * issue's info is fetched. PaperDownloader then downloads and parses it into a Paper and hands it
 * to its listener through the main looper. That Paper is saved and loaded back through the cache
 * services, and one page's XML is fetched, unzipped and parsed into areas. A separate test drives
 * DownloadQueue directly with hand-made tasks to check pausing. Work posted to the Robolectric
 * main looper only runs when a test idles it, which is why the waits here mix idle() with short
 * sleeps.
 */
package com.mivetia.bratania.core.mode.publication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratania.android.utils.FileUtil;
import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.download.DownloadQueue;
import com.mivetia.bratania.core.mode.download.ITask;
import com.mivetia.bratania.core.mode.download.PaperDownloader;
import com.mivetia.bratania.core.mode.download.task.PageXmlBSParse;
import com.mivetia.bratania.core.mode.download.task.QuoteBSGet;
import com.mivetia.bratania.core.mode.publication.biz.PaperCacheBSLoad;
import com.mivetia.bratania.core.mode.publication.biz.PaperCacheBSSave;
import com.mivetia.bratania.core.mode.publication.biz.PaperInfoBSGetLatest;
import com.mivetia.bratania.core.util.ZipUtil;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PaperDownloadTest extends ServerTestBase {

    /**
     * Asks for catalog 1 with empty date and keyword values and takes the first entry. An empty
     * result makes get(0) throw IndexOutOfBoundsException rather than fail an assertion.
     */
    private PaperInfo latest() throws Exception {
        PaperInfoBSGetLatest bs = new PaperInfoBSGetLatest(context);
        bs.setCatalogId("1");
        bs.setDateValue("");
        bs.setKeywords("");
        List<PaperInfo> list = bs.syncExecute();
        return list.get(0);
    }

    /** Opens the issue as SinglePageActivity does and waits for the paper on the main looper. */
    private Paper open(PaperInfo info) throws Exception {
        // A one-element array lets the listener lambda, which may only capture effectively final
        // locals, hand the paper back to this method.
        final Paper[] ready = new Paper[1];
        PaperDownloader downloader = new PaperDownloader(context, DownloadQueue.createInstance());
        downloader.setPaperDownloaderListener(paper -> ready[0] = paper);
        downloader.startManualDownload(info.getCatalogId(), info.getServerId(), info.getXml(), false);
        // Polls at most 500 times with a 10 ms sleep, so about five seconds plus idling time. Each
        // pass idles the main looper so the listener call, which is posted there, can run on this
        // thread.
        for (int i = 0; ready[0] == null && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The downloader is stopped whether or not the paper arrived, before the null check can
        // throw.
        downloader.stopAutoDownload();
        assertNotNull("paper not ready", ready[0]);
        return ready[0];
    }

    @Test
    public void paperIsDownloadedParsedAndCached() throws Exception {
        PaperInfo info = latest();
        // The page, catalog and resource counts asserted below are what this test expects from
        // that issue.
        assertEquals("paper_1.zip", info.getXml());

        Paper paper = open(info);
        assertEquals(2, paper.getPageList().size());
        assertEquals(2, paper.getCatalogItem().getChildren().size());
        assertEquals("A2 地方", paper.getCatalogItem().getChildren().get(1).getName());
        Page page = paper.getPageList().get(0);
        assertSame(paper, page.getPaper());
        assertTrue(page.getImageDownloadPath().endsWith("/page_1.pdf"));
        assertEquals(4, paper.getRequiredResources().size());
        assertEquals(2, page.getPageXml().getType());

        // The info is attached before saving so that the cached paper carries it. The last
        // assertion reads its server id back from a second opening.
        paper.setPaperInfo(info);
        PaperCache cache = new PaperCache();
        cache.setPaper(paper);
        PaperCacheBSSave save = new PaperCacheBSSave(context);
        save.setPaperCache(cache);
        save.syncExecute();

        PaperCacheBSLoad load = new PaperCacheBSLoad(context);
        load.setAppId("1");
        load.setPaperId(info.getServerId());
        // Loaded by app id 1 and the issue's server id. The assertSame checks that each page of
        // the reloaded paper points back at that same reloaded Paper object.
        Paper loaded = ((PaperCache) load.syncExecute()).getPaper();
        assertSame(loaded, loaded.getPageList().get(1).getPaper());
        assertEquals(page.getImage().getUrl(), loaded.getPageList().get(0).getImage().getUrl());

        // a second opening takes the cached paper, which carries its paper info
        assertEquals(info.getServerId(), open(info).getPaperInfo().getServerId());
    }

    @Test
    public void aPausedQueueRunsNoFurtherTaskUntilResumed() throws Exception {
        // Synchronized because the queue's worker thread appends to it while the test thread reads
        // it.
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch first = new CountDownLatch(1);
        // Each task records its id and then blocks on the latch, so task a holds the worker until
        // first.countDown(). Task b would also wait, but by then the latch is already open.
        class Task implements ITask {
            final String id;
            Task(String id) { this.id = id; }
            public void autoExecute() throws Exception { ran.add(id); first.await(); }
            public String getId() { return id; }
            public int getPriority() { return ITask.LP; }
            public void setPriority(int priority) { }
        }
        DownloadQueue queue = DownloadQueue.createInstance();
        queue.addTaskToBack(new Task("a"));
        queue.addTaskToBack(new Task("b"));
        // Waits until a has started, so that the pause lands while a task is running.
        for (int i = 0; ran.isEmpty() && i < 500; i++) {
            Thread.sleep(10);
        }
        // pause() runs on its own thread so that, if it blocks, join gives up after two seconds
        // and the assertion reports it instead of hanging the test.
        Thread pausing = new Thread(() -> {
            try {
                queue.pause();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        pausing.start();
        pausing.join(2000);
        assertFalse("pause() blocks its caller", pausing.isAlive());
        first.countDown();
        // 300 ms gives the worker time to finish a and, had the pause not held, to start b. Only a
        // may appear in the list.
        Thread.sleep(300);
        assertEquals(Arrays.asList("a"), ran);
        queue.resume();
        for (int i = 0; ran.size() < 2 && i < 500; i++) {
            Thread.sleep(10);
        }
        // The queue is destroyed before the last assertion, so it is shut down even when b never
        // ran.
        queue.destroy();
        assertEquals(Arrays.asList("a", "b"), ran);
    }

    @Test
    public void pageXmlGivesTheAreasOfItsPage() throws Exception {
        Paper paper = open(latest());
        Page page = paper.getPageList().get(1);
        Resource xml = page.getPageXml();
        // Starts fetching the second page's XML. The loop waits up to about five seconds for the
        // file to appear, idling the main looper on each pass.
        new QuoteBSGet(context, xml, paper, false).syncExecute();
        File file = new File(xml.getPath());
        for (int i = 0; !file.exists() && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // unzipped in place as PaperDownloader does when the download finishes
        FileUtil.moveFile(xml.getPath(), xml.getPath() + ".zip");
        // The download was renamed to .zip first, so unzipping the entry named like the target
        // file writes it back to the original path, which PageXmlBSParse then reads.
        ZipUtil.unzipSingleFileHereWithFileName(xml.getPath() + ".zip", file.getName());
        new PageXmlBSParse(context, xml.getPath(), paper).syncExecute();

        Area area = page.getAreaList().get(0);
        assertSame(page, area.getPage());
        assertEquals(4, area.getPointList().size());
        NewsExpand news = (NewsExpand) area.getExpands().get(0);
        assertEquals("A2 地方頭條", news.getTitle());
        assertEquals(area.getServerId(), news.getServerId());
        // Parsing the second page's XML adds areas only to that page; the first page's area list
        // stays empty.
        assertTrue(paper.getPageList().get(0).getAreaList().isEmpty());
    }
}
