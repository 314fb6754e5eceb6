/*
 * One row of the audio_history table, mapped by the SmartTable and SmartField annotations: id, add
 * time and scan time as strings, plus an AudioNews payload; toString writes the whole row as JSON
 * through SmartManager's shared Gson.
 */
package com.mivetia.bratania.view.model;

import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.view.model.smartmodel.annotation.SmartField;
import com.mivetia.bratania.view.model.smartmodel.annotation.SmartTable;
import com.mivetia.bratania.view.model.smartmodelmanager.SmartManager;

@SmartTable(name = "audio_history")
public class AudioHistoryTableModel {
    @SmartField
    public String id;
    @SmartField
    public String addtime;
    @SmartField
    public String scantime;
    @SmartField
    public AudioNews data;

    @Override
    public String toString() {
        return SmartManager.getGson().toJson(this);
    }
}
