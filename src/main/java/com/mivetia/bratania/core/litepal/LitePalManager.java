/*
 * Static helpers over LitePal tables for drafts, last-fetch times, user remarks, audio-to-image
 * links, a home-page cache and location data. Most save methods delete existing rows for the key
 * before inserting, so one row per key remains. Most reads take the last matching row and return
 * "" when nothing useful is stored, passing text through WordsTypeUtil.chang. Per-user rows are
 * keyed by the current user's serverId. User remarks are also held in a static in-memory map,
 * which must be loaded before lookups return anything.
 */
package com.mivetia.bratania.core.litepal;

import android.app.Activity;
import android.widget.Toast;

import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.type.AudioImg;
import com.mivetia.bratania.core.litepal.type.DraftBox2;
import com.mivetia.bratania.core.litepal.type.HomePageCache;
import com.mivetia.bratania.core.litepal.type.LatestDataTime;
import com.mivetia.bratania.core.litepal.type.UserRemarks;
import com.mivetia.bratania.core.litepal.type.YPLocationInfo;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.WordsTypeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class LitePalManager {

    /**
     * conditions are a LitePal where clause followed by its arguments; with none given every row
     * of the table is deleted, which HomePageCacheSave, HomePageCacheDelete and
     * YPLocationInfoFind(String) rely on.
     */
    public  static  void deleteItem(Class<?> c, String... conditions){
        LitePal.deleteAll(c, conditions);
    }

    /**
     * 发件箱保存
     * @param urls_time
     * @param str_userId
     * @param draftBoxId
     * @param draftBoxData
     * @param stringContentScope
     * @param showUser
     * @param get_circleName
     * @param cid
     * @param b
     */
    public static void DraftBoxSave2(String urls_time, String str_userId, String draftBoxId, String draftBoxData, String stringContentScope, String showUser, String get_circleName, String cid, boolean b, Activity getActivity) {
        //删除唯一标识符相同的数据
        ChargeAccountSave2(draftBoxId);
        // Any draft with the same draftBoxId was removed just before this, so saving again
        // replaces a draft instead of adding a second one; the choose flag always starts false.
        DraftBox2 DB = new DraftBox2();
        DB.setPublish_type(urls_time);
        DB.setUserId(str_userId);
        DB.setDraftBoxId(draftBoxId);
        DB.setDraftBoxData(draftBoxData);
        DB.setContent_scope(stringContentScope);
        DB.setShow_user(showUser);
        DB.setCircleName(get_circleName);
        DB.setCid(cid);  //圈子id
        DB.setAnonymousState(b);
        DB.setChoose(false);
        // The toast appears only when save() returns true, so a failed save shows nothing;
        // getActivity must not be null.
        if ( DB.save()){
            Toast.makeText(getActivity,getActivity.getString(R.string.general_draft_successful), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 删除发件箱
     */
    public static void ChargeAccountSave2(String draftBoxId) {
        LitePalManager.deleteItem(DraftBox2.class, "DraftBoxId = ?", draftBoxId);
    }
    /**
     * 查找发件箱
     * @param str_userId
     */
    public static List<DraftBox2> DraftBoxFindAll2(String str_userId){
        // The rows are copied into a new list and reversed from the order LitePal returned them.
        List<DraftBox2>  DraftBoxList = new ArrayList<DraftBox2>(LitePal.where("userId = ?", str_userId).find(DraftBox2.class));
        Collections.reverse(DraftBoxList);
        return DraftBoxList;
    }

    /**
     * 查找发件箱
     * @param draftBoxId
     */
    public static DraftBox2 DraftBoxFind2(String draftBoxId){
        // Returns the first draft with this id, or null when there is none.
        List<DraftBox2>  list = new ArrayList<DraftBox2>(LitePal.where("DraftBoxId = ?",draftBoxId).find(DraftBox2.class));
        if(list.size() > 0){
            return list.get(0);
        }else{
            return null;
        }
    }

    /**
     * 更新最新拉取资讯时间
     */
    public static void LatestDataTimeSave(String time) {
        // Without a logged-in user who has a serverId, the key falls back to "newWorldUser", so
        // that state keeps its own fetch time.
        String serverId = "newWorldUser";
        if(NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())){
            serverId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        }
        // Deleting before saving keeps one row per serverId, and LatestDataTimeFind reads that
        // row.
        LitePalManager.deleteItem(LatestDataTime.class, "serverId = ?",serverId);
        LatestDataTime latestDataTime = new LatestDataTime();
        latestDataTime.setTime(time);
        latestDataTime.setServerId(serverId);
        latestDataTime.save();
    }
    /**
     * 查找最新拉取数据时间
     */
    public static String LatestDataTimeFind(){
        String serverId = "newWorldUser";
        if(NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())){
            serverId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        }
        List<LatestDataTime> LatestDataTimelist = new ArrayList<LatestDataTime>(LitePal.where("serverId = ?",serverId).find(LatestDataTime.class));
        if(LatestDataTimelist.size() > 0){
            // The last matching row is used, and "" is returned when this serverId has no row.
            return WordsTypeUtil.chang(LatestDataTimelist.get(LatestDataTimelist.size() - 1).getTime()) ;
        }else{
            return "";
        }
    }

    /**
     * The in-memory cache stays null until UserRemarksFind(), UserRemarksSaveAll or
     * UserRemarksDelete runs; saving loads it first, and lookups before that return "".
     */
    private static HashMap<String,String> UserRemarksMap = null;
    /**
     * Nothing is saved or posted unless a user with a non-empty serverId is logged in. The map is
     * loaded first so the new entry joins the stored remarks. Without this, a map holding only
     * this entry would be created. After the row is replaced, an UPDATE_NOTE message carrying desc
     * is posted on the default EventBus.
     */
    public static void UserRemarksSave(String uid, String desc) {
        if(NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())){
            if(UserRemarksMap == null) UserRemarksFind();
            UserRemarksMap.put(uid,desc);
            String serverId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
            LitePalManager.deleteItem(UserRemarks.class, "serverId = ? and uid = ?",serverId,uid);
            UserRemarks remarks = new UserRemarks();
            remarks.setDesc(desc);
            remarks.setUid(uid);
            remarks.setServerId(serverId);
            remarks.save();
            MessageWrap.Message msg = new MessageWrap.Message(desc);
            EventBus.getDefault().post(MessageWrap.getInstance(msg,MessageWrap.MessageWrapEnum.UPDATE_NOTE));
        }
    }

    /**
     * Replaces every stored remark for the given serverId with resultlist and rebuilds the map
     * from that list alone. serverId comes from the caller, not from the current user.
     */
    public static void UserRemarksSaveAll(List<UserRemarks> resultlist, String serverId) {
        LitePalManager.deleteItem(UserRemarks.class, "serverId = ?",serverId);
        LitePal.saveAll(resultlist);
        UserRemarksMap = new HashMap<>();
        for(UserRemarks remarks:resultlist){
            UserRemarksMap.put(remarks.getUid(),remarks.getDesc());
        }
    }

    public static void UserRemarksFind(){
        // The map is reset to empty before the user check, so with no user it becomes empty rather
        // than staying null, and lookups return "".
        UserRemarksMap = new HashMap<>();
        if(NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())){
            return ;
        }
        String serverId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        List<UserRemarks> UserRemarksList = new ArrayList<UserRemarks>(LitePal.where("serverId = ?",serverId).find(UserRemarks.class));
        if(UserRemarksList.size() > 0){
            for(UserRemarks remarks:UserRemarksList){
                UserRemarksMap.put(remarks.getUid(),remarks.getDesc());
            }
        }
    }

    /**
     * Clears only the in-memory cache; the stored rows stay in the table.
     */
    public static void UserRemarksDelete() {
        UserRemarksMap = new HashMap<>();
    }

    public static String UserRemarksFind(String uid){
        // A null or empty uid, or a cache not loaded yet, gives "".
        if(uid == null || uid.length() == 0 ) return  "";
         if(UserRemarksMap == null) return "" ;
         String noteName = UserRemarksMap.get(uid);
         if(noteName != null && noteName.length() > 0 ){
             return  WordsTypeUtil.chang(noteName) ;
         }else{
             return "";
         }
    }

    public static String UserRemarksFindFm(String uid){
        if(uid == null || uid.length() == 0 ) return  "";
        if( uid.contains("fm-")  //如果ID带fm-那么去掉前缀
                && NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId()) ){
            // substring(3) drops the first three characters, so "fm-123" is looked up as "123";
            // the prefix is removed only when a user with a serverId is logged in.
            uid = uid.substring(3);
        }
        // A cache not loaded yet gives "", as in UserRemarksFind(String).
        if(UserRemarksMap == null) return "" ;
        String noteName = UserRemarksMap.get(uid);
        if(noteName != null && noteName.length() > 0 ){
            return  WordsTypeUtil.chang(noteName) ;
        }else{
            return "";
        }
    }

    /**
     * 保存图片地址
     *
     * @param audioHttps    音频地址
     * @param audioImgHttps 音频图片地址
     */
    public static void AudioImgSave(String audioHttps, String audioImgHttps) {
        // The key is the audio path followed by the file's last-modified day in yy-MM-dd form, so
        // the same path modified on another day gets a new key and old links stop matching. A
        // missing file has lastModified 0, so every missing path gets the same suffix.
        String lastModifytime = sSimpleDateFormat.format(new Date(new File(audioHttps).lastModified()));
        LitePalManager.deleteItem(AudioImg.class, "audio_url = ?", audioHttps + lastModifytime);
        AudioImg audioImg = new AudioImg();
        audioImg.setAudio_img_url(audioImgHttps);
        audioImg.setAudio_url(audioHttps + sSimpleDateFormat.format(new Date(new File(audioHttps).lastModified())));
        audioImg.save();
    }

    /**
     * 删除录音缓存
     *
     * @param audioHttps    音频地址
     */
    public static void AudioImgDelete(String audioHttps) {
        // Builds the same path-plus-day key as AudioImgSave, so it removes only the row saved for
        // the file's current modification day.
        String lastModifytime = sSimpleDateFormat.format(new Date(new File(audioHttps).lastModified()));
        LitePalManager.deleteItem(AudioImg.class, "audio_url = ?", audioHttps + lastModifytime);
    }

    /**
     * 查找图片地址
     *
     * @param audioHttps    音频地址
     */
    public static String AudioImgFind(String audioHttps) {
        // Uses the same path-plus-day key; no row, or a null or empty image URL, gives "".
        List<AudioImg> audioImgList = new ArrayList<AudioImg>(LitePal.where("audio_url = ?" ,audioHttps + sSimpleDateFormat.format(new Date(new File(audioHttps).lastModified()))).find(AudioImg.class));
        String audioImgUrl = ""  ;
        if(audioImgList.size() > 0){
            audioImgUrl = audioImgList.get(0).getAudio_img_url();
        }
        if( audioImgUrl != null && audioImgUrl.length() > 0 ){
            return audioImgUrl;
        }
        return  "" ;
    }

    /**
     * Used for the AudioImg key suffix; changing the pattern makes already stored keys stop
     * matching.
     */
    private static final  SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat("yy-MM-dd");

    public static void HomePageCacheSave(String entryBitmapJson,String Json,String adBS,String resultVersion){
            // Clearing the whole table keeps at most one cache row.
            LitePalManager.deleteItem(HomePageCache.class);
            HomePageCache homePageCache = new HomePageCache();
            homePageCache.setEntryData(entryBitmapJson);
            homePageCache.setRecommendedData(Json);
            homePageCache.setAdBSGetAll(adBS);
            homePageCache.setResultVersion(resultVersion);
            homePageCache.save();
    }
    public static void HomePageCacheDelete(){
        LitePalManager.deleteItem(HomePageCache.class);
    }
    /**
     * 保存服务器主页缓存结果
     * @param value
     * 类型 0:入口数据 1:推荐栏数据 2:小广告数据 3:版本数据'
     */

    public static void HomePageCacheFind(String value,String type){
        // This overload updates one field. It reads the last cached row, replaces the field chosen
        // by type and rewrites the row. For example, type "2" replaces the ad data and keeps the
        // other three values. With an empty table the other fields are saved as "".
        List<HomePageCache>  homePageCacheList = new ArrayList<HomePageCache>(LitePal.where().find(HomePageCache.class));
        String EntryDataJson = "" ;
        String RecommendedDataJson = "";
        String AdBSGetAllJson = "";
        String ResultVersionJson = "" ;
        if(homePageCacheList.size() > 0){
             RecommendedDataJson = homePageCacheList.get(homePageCacheList.size() -1).getRecommendedData();
             EntryDataJson = homePageCacheList.get(homePageCacheList.size() -1 ).getEntryData();
             AdBSGetAllJson = homePageCacheList.get(homePageCacheList.size() -1 ).getAdBSGetAll();
             ResultVersionJson = homePageCacheList.get(homePageCacheList.size() -1 ).getResultVersion();
        }
        // A null type throws NullPointerException from the string switch; any other value outside
        // "0" to "3" rewrites the row unchanged.
        switch ( type){
            case "0":
                EntryDataJson = value ;
                break;
            case "1":
                RecommendedDataJson = value ;
                break;
            case "2":
                AdBSGetAllJson = value ;
                break;
            case "3":
                ResultVersionJson = value ;
                break;
        }
        HomePageCacheSave(EntryDataJson,RecommendedDataJson,AdBSGetAllJson,ResultVersionJson);
    }

    /**
     * Reads the field chosen by type from the last row; a type outside "0" to "3", an empty table
     * or an empty field gives "".
     */
    public static String HomePageCacheFind(String type){
        String data = "" ;
        List<HomePageCache>  homePageCacheList = new ArrayList<HomePageCache>(LitePal.where().find(HomePageCache.class));
        if(homePageCacheList.size() > 0){
            switch ( type){
                case "0":
                    data = homePageCacheList.get(homePageCacheList.size() -1 ).getEntryData();
                    break;
                case "1":
                    data = homePageCacheList.get(homePageCacheList.size() -1 ).getRecommendedData();
                    break;
                case "2":
                    data = homePageCacheList.get(homePageCacheList.size() -1 ).getAdBSGetAll();
                    break;
                case "3":
                    data = homePageCacheList.get(homePageCacheList.size() -1 ).getResultVersion();
                    break;
            }
        }
        if(data != null && data.length() > 0 ){
            return WordsTypeUtil.chang(data);
        }
        return  "" ;
    }


    /**
     * 保存位置信息
     * @param json
     */
    public static void YPLocationInfoFind(String json){
        // This overload stores: it clears the table and saves json as the only location row.
        LitePalManager.deleteItem(YPLocationInfo.class);
        YPLocationInfo ypLocationInfo = new YPLocationInfo();
        ypLocationInfo.setLocationData(json);
        ypLocationInfo.save();
    }

    public static String YPLocationInfoFind(){
        String locationData = "";
        // The last row is read, so the latest save is returned even if the table holds more than
        // one row; no data gives "".
        List<YPLocationInfo> ypLocationInfoObje = new ArrayList<YPLocationInfo>(LitePal.where().find(YPLocationInfo.class));
        if(ypLocationInfoObje.size() > 0){
            locationData = ypLocationInfoObje.get(ypLocationInfoObje.size() - 1).getLocationData();
        }
        if(locationData != null && locationData.length() > 0) {
            return WordsTypeUtil.chang(locationData);
        }
        return  "" ;
    }

}
