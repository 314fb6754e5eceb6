/*
 * Holds cues in insertion order. getCurItem returns the first cue whose isTimeIn accepts the time,
 * or null, and getItems exposes the live list.
 */
package com.mivetia.bratania.view.video.subtitle;

import java.util.ArrayList;
import java.util.List;

public class Subtitle {
    private List<SubtitleItem> mItems = new ArrayList<>();

    public void addItem(SubtitleItem item){
        mItems.add(item);
    }
    public SubtitleItem getCurItem(int time){
        for(SubtitleItem item : mItems){
            if(item.isTimeIn(time)){
                return item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return mItems.toString();
    }

    public List<SubtitleItem> getItems() {
        return mItems;
    }
}
