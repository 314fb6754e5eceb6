/*
 * Uploads a small temp file as an audio clip for a logged-in user, then finds the clip through the
 * media audio list and checks its stored name and duration.
 */
package com.mivetia.bratania.core.mode.audioadd;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioDetail;
import com.mivetia.bratania.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AudioAddServicesTest extends ServerTestBase {

    @Test
    public void uploadedAudioDetailHasDurationInMs() throws Exception {
        loginByCode("0911000002");
        // The clip's content is never asserted on; the same file is passed in two argument
        // positions.
        File clip = File.createTempFile("clip", ".wav");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // the recording screen sends the length formatted, e.g. "00:03"
        assertEquals(100, (int) new GetBSAudioAdd(context, "clip", "", "", "00:03", "", clip, clip, "",
                new ArrayList<>(), new ArrayList<>(), "", "").syncExecute());
        List<AudioNews> audios = new GetBSMediaAudioList(context, "", "1", "", "", "").syncExecute();
        // The first list entry is taken as the new clip.
        AudioNews news = new GetBSAudioDetail(context, audios.get(0).getId()).syncExecute();
        assertEquals("clip", news.getName());
        // The "00:03" length comes back in milliseconds: 3 seconds times 1000 gives 3000.
        assertEquals(3000, news.getDuration());
    }
}
