/*
 * One row of the video_history table, mapped by the SmartTable and SmartField annotations: id, add
 * time and scan time as strings, plus a VideoDetailMode payload; toString writes the row as JSON
 * through SmartManager's Gson.
 */
package com.mivetia.bratania.view.model;

import com.mivetia.bratania.core.mode.video.VideoDetailMode;
import com.mivetia.bratania.view.model.smartmodel.annotation.SmartField;
import com.mivetia.bratania.view.model.smartmodel.annotation.SmartTable;
import com.mivetia.bratania.view.model.smartmodelmanager.SmartManager;

@SmartTable(name = "video_history")
public class VideoHistoryTableModel {
    @SmartField
    public String id;
    @SmartField
    public String addtime;
    @SmartField
    public String scantime;
    @SmartField
    public VideoDetailMode data;

    @Override
    public String toString() {
        return SmartManager.getGson().toJson(this);
    }

}
