/*
 * Data holder for one subtitle language of a video: an id, a language name and that language's
 * list of subtitle lines. Each SubtitlesBean line holds its row number, the submitted and original
 * text, the author's id, like and tread counts and a click flag, all as strings. It also holds a
 * boolean isShow, which VideoSubtitleListBSGetAll sets itself rather than reading it from the
 * response.
 */
package com.mivetia.bratania.core.mode.video;

import com.mivetia.bratania.core.mode.BaseModel;

import java.util.List;

public class VideoSubtitleMode extends BaseModel{

    private String idX;
    private String language;
    /**
     * Holds null until setSubtitles is called; the list loader always sets it, possibly to an
     * empty list.
     */
    private List<SubtitlesBean> subtitles;

    public String getIdX() {
        return idX;
    }

    public void setIdX(String idX) {
        this.idX = idX;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<SubtitlesBean> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<SubtitlesBean> subtitles) {
        this.subtitles = subtitles;
    }

    /**
     * One subtitle line as parsed by VideoSubtitleListBSGetAll, which copies eight string keys
     * from each JSON element into the matching fields.
     */
    public static class SubtitlesBean {
        private String idX;
        /**
         * As a string it compares lexically, so "10" orders before "2"; parse it to a number
         * before sorting by it.
         */
        private String no;//字幕行号(排序用)
        private String text;//用户提交的字幕文本
        private String otext;//原始字幕
        private String userid;//用户ID
        /**
         * The counts are strings too, so parse them before adding to or comparing them.
         */
        private String likecount;//赞的数量
        private String treadcount;//踩的数量
        private String is_click;//点赞
        /**
         * View state only: the list loader sets it to false for every line.
         */
        private boolean isShow;
        public String getIdX() {
            return idX;
        }

        public void setIdX(String idX) {
            this.idX = idX;
        }

        public String getNo() {
            return no;
        }

        public void setNo(String no) {
            this.no = no;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getOtext() {
            return otext;
        }

        public void setOtext(String otext) {
            this.otext = otext;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getLikecount() {
            return likecount;
        }

        public void setLikecount(String likecount) {
            this.likecount = likecount;
        }

        public String getTreadcount() {
            return treadcount;
        }

        public void setTreadcount(String treadcount) {
            this.treadcount = treadcount;
        }

        public String getIs_click() {
            return is_click;
        }

        public void setIs_click(String is_click) {
            this.is_click = is_click;
        }

        public boolean isShow() {
            return isShow;
        }

        /**
         * The setter is named setShow while the getter is isShow; both act on the same isShow
         * field.
         */
        public void setShow(boolean show) {
            isShow = show;
        }
    }
}
