/*
 * Derives display data from a feed item's ContentsBean.DatasBean. It splits media files by type
 * code, finds a cover and the first audio file, picks a numeric kind code for the item, and
 * reports whether signups, an audio index or a position are present. Type codes are compared as
 * strings: files of type "1" go into the image lists, "2" into the video list and "3" is returned
 * as audio.
 */
package com.mivetia.bratania.utils;

import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicItemDataProcessingUtils {

    /**
     * Returns videos first, then images, each in their original order, and leaves out files of
     * other types. Example: files of types [1, 2, 3, 2] give [second, fourth, first].
     */
    public static List<ContentsBean.DatasBean.FileData> getMediaClass(ContentsBean.DatasBean mDatasBeans) {
        List<ContentsBean.DatasBean.FileData> mVideo = new ArrayList<>();
        List<ContentsBean.DatasBean.FileData> mImage= new ArrayList<>();
        List<ContentsBean.DatasBean.FileData> mediaData = new ArrayList<>();
        if (mDatasBeans.getFiles()!=null&&mDatasBeans.getFiles().size()!=0){
            for (int i = 0; i < mDatasBeans.getFiles().size(); i++) {
                if (mDatasBeans.getFiles().get(i).getType().equals("1")){
                    mImage.add(mDatasBeans.getFiles().get(i));
                }else if (mDatasBeans.getFiles().get(i).getType().equals("2")){
                    mVideo.add(mDatasBeans.getFiles().get(i));
                }
            }
        }

        if (mVideo.size()>0){
            mediaData.addAll(mVideo);
        }

        if (mImage.size()>0){
            mediaData.addAll(mImage);
            mImage.clear();
        }
        return mediaData;
    }

    /**
     * Uses the same filter as getMediaClass but keeps only type "1". It returns an empty list, not
     * null, when there are no files.
     */
    public static List<ContentsBean.DatasBean.FileData> getMediaClassImg(ContentsBean.DatasBean mDatasBeans) {
        List<ContentsBean.DatasBean.FileData> mImg = new ArrayList<>();
        if (mDatasBeans.getFiles()!=null&&mDatasBeans.getFiles().size()!=0){
            for (int i = 0; i < mDatasBeans.getFiles().size(); i++) {
                if (mDatasBeans.getFiles().get(i).getType().equals("1")){
                    mImg.add(mDatasBeans.getFiles().get(i));
                }
            }
        }
        return mImg;
    }

    //获得媒体集合专用封面
    public static String getImg(ContentsBean.DatasBean mDatasBeans) {
        // Returns the first non-empty cover among files of any type, or null if no file has one.
        if (mDatasBeans.getFiles()!=null&&mDatasBeans.getFiles().size()!=0) {
            for (int i = 0; i < mDatasBeans.getFiles().size(); i++) {
                if (!TextUtil.isEmpty(mDatasBeans.getFiles().get(i).getCover())){
                    return mDatasBeans.getFiles().get(i).getCover();
                }
            }
        }
        return null;
    }

    //获得音频
    public static ContentsBean.DatasBean.FileData getAudio(ContentsBean.DatasBean mDatasBeans) {
        // Returns the first file of type "3", or null when there is none.
        if (mDatasBeans.getFiles()!=null&&mDatasBeans.getFiles().size()!=0){
            for (int i = 0; i < mDatasBeans.getFiles().size(); i++) {
                if (mDatasBeans.getFiles().get(i).getType().equals("3")){
                    return mDatasBeans.getFiles().get(i);
                }
            }
        }
        return null;
    }

    /**
     * The checks run in a fixed order and the first match wins: first activity of type "0" gives
     * 5, type "3" or "5" gives 6, any topic gives 7, questionnaire 9, solitaire 8, link 1, a first
     * position with index "1" gives 3, a non-empty audio_index gives 2, content_type "10" or "5"
     * gives 10, and anything else gives 0. Only the first activity and the first position are
     * inspected. Example: an item with both topics and a link returns 7.
     */
    public static  int getActivityType(ContentsBean.DatasBean mDatasBeans){
        if (mDatasBeans.getActivitys()!=null&&mDatasBeans.getActivitys().size()>0&&mDatasBeans.getActivitys().get(0).getActive_type().equals("0")){   //表示秒杀活动详情
            return 5;
        }else if (mDatasBeans.getActivitys()!=null&&mDatasBeans.getActivitys().size()>0&&(mDatasBeans.getActivitys().get(0).getActive_type().equals("3")||mDatasBeans.getActivitys().get(0).getActive_type().equals("5"))){//表示标准活动详情
            return 6;
        }else if (mDatasBeans.getTopics()!=null&&mDatasBeans.getTopics().size()>0){    //表示话题详情
            return 7;
        }else if (mDatasBeans.getQuestionnaires()!=null&&mDatasBeans.getQuestionnaires().size()>0){//表示投票详情
            return 9;
        }else if (mDatasBeans.getSolitaires()!=null&&mDatasBeans.getSolitaires().size()>0){    //接龙详情
            return 8;
        }
        else if (mDatasBeans.getLink()!=null&&mDatasBeans.getLink().size()>0){     //ICON图标表示有跳转内容,可能是网页也可能是跳转其他详情分包含如图片单图，图片集合,视频单双分，音频
            return 1;
        }else if (mDatasBeans.getPosition()!=null&&mDatasBeans.getPosition().size()>0&&mDatasBeans.getPosition().get(0).getIndex().equals("1")){  //显示定位图标
            return 3;
        }else if (!TextUtil.isEmpty(mDatasBeans.getAudio_index())&&mDatasBeans.getAudio_index().length()>0){    //音频列表
            return 2;
        }else if (mDatasBeans.getContent_type().equals("10")||mDatasBeans.getContent_type().equals("5")){ //回答 问答
            return 10;
        }else {
            return 0;
        }
    }


    /**
     * True when the signups list is non-empty, otherwise false.
     */
    public static boolean getActivity(ContentsBean.DatasBean mDatasBeans){
        boolean isActivity =false;
        if (mDatasBeans.getSignups()!=null&&mDatasBeans.getSignups().size()>0){
            isActivity = true;
            return isActivity;
        }
        return isActivity;
    }

    /**
     * True for a non-empty audio_index; this is the same test getActivityType uses for code 2.
     */
    public static boolean getAudioIndex(ContentsBean.DatasBean mDatasBeans){
        boolean isAudio =false;
        if (!TextUtil.isEmpty(mDatasBeans.getAudio_index())&&mDatasBeans.getAudio_index().length()>0){
            isAudio =true;
            return isAudio;
        }
        return isAudio;
    }

    /**
     * True for any non-empty position list, whereas getActivityType also needs the first entry's
     * index to be "1".
     */
    public static boolean getPosition(ContentsBean.DatasBean mDatasBeans){
        boolean isPosition =false;
        if (mDatasBeans.getPosition()!=null&&mDatasBeans.getPosition().size()>0){
            isPosition =true;
            return isPosition;
        }
        return isPosition;
    }
}
