package com.mivetia.bratania.view.recording;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.editoralbum.GetBSAlbumContent;

/**
 * Edits the title and the introduction of one of the user's albums (extras "id", "name", "desc",
 * "addtime") and saves them on the server.
 */
public class EditorAlbumActivity extends EditorworkActivity {

    @Override
    protected String getScreenName() {
        return "编辑专辑";
    }

    @Override
    protected BizService saveService(String id, String name, String desc) {
        // Unlike audios, albums also send back the "addtime" extra they came with. The rest of the
        // save flow is inherited.
        return new GetBSAlbumContent(this, id, name, desc, getIntent().getStringExtra("addtime"));
    }
}
