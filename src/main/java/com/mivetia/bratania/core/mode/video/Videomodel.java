/*
 * Data shape for one page of a video list, built from the list response text in VideoBSListmode
 * via GsonUtil.gsonToBean. It holds page-level counts and a description, plus a list of mvideos
 * entries, each of which may carry a MediaBean describing its publisher. Every value, including
 * counts, sizes and flags, is kept as a string, so callers must parse values before doing
 * arithmetic or comparisons. Names such as playlist_count keep their snake_case spelling. Any
 * mapping that binds fields by name depends on these exact spellings, so renaming a field can
 * silently leave it null.
 */
package com.mivetia.bratania.core.mode.video;

import java.util.List;

/*视频列表数据实体*/
public class Videomodel {
    /**
     * Builds a one-line debug text of the page fields. A null field prints as the word null.
     */
    @Override
    public String toString() {
        // videos is appended through List.toString, which calls mvideos.toString on each entry.
        // The result nests every item's full dump and can get very long for big pages.
        return "Videomodel{" +
                "total='" + total + '\'' +
                ", pagecount='" + pagecount + '\'' +
                ", desc='" + desc + '\'' +
                ", playlist_count='" + playlist_count + '\'' +
                ", singleaudio_count='" + singleaudio_count + '\'' +
                ", videos=" + videos +
                '}';
    }

    /**
     * total :当前列表总数
     */

    private String total;
    /**
     * pagecount : 当前个数
     */

    private String pagecount;
    /**
     * desc : 简介
     */

    private String desc;
    /**
     * playlist_count : 当前单个数
     */

    private String playlist_count;
    /**
     * singleaudio_count : 单一个数
     */

    private String singleaudio_count;
    /**
     * videos : 具体内容
     */

    private List<mvideos> videos;

    /**
     * Returns the raw text as stored; it may be null, and Integer.parseInt would then throw
     * NumberFormatException.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Count of items on this page as text; compare with total to tell whether more pages remain.
     */
    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Raw string like the other counts; parse it before using it as a number.
     */
    public String getPlaylist_count() {
        return playlist_count;
    }

    public void setPlaylist_count(String playlist_count) {
        this.playlist_count = playlist_count;
    }

    public String getSingleaudio_count() {
        return singleaudio_count;
    }

    public void setSingleaudio_count(String singleaudio_count) {
        this.singleaudio_count = singleaudio_count;
    }

    /**
     * May be null when no list was set, so check it before iterating.
     */
    public List<mvideos> getVideos() {
        return videos;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getVideos.
     */
    public void setVideos(List<mvideos> videos) {
        this.videos = videos;
    }

    /**
     * Publisher shown with a video entry: user id, name, job, photo and the follow and is_media
     * flags, all as strings. It has no toString override, so inside mvideos.toString it prints as
     * its class name and hash code.
     */
    public static class MediaBean {

        private String uid;
        private String name;
        private String job;
        private String photo;
        /**
         * A flag kept as text, not as a boolean; compare its string value rather than casting it.
         */
        private String follow;
        /**
         * Same text-flag form as follow.
         */
        private String is_media;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getIs_media() {
            return is_media;
        }

        public void setIs_media(String is_media) {
            this.is_media = is_media;
        }
    }


    /**
     * One item of the video list. It holds display text, a media URL, type and category markers,
     * size and counters, all as strings, plus an optional MediaBean publisher.
     */
    public static class mvideos {
        /**
         * Returns null when no publisher was set for this entry.
         */
        public MediaBean getMedia() {
            return media;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        /**
         * Item id as text; it is not parsed or checked here.
         */
        private String id;
        private String name;
        private String desc;
        private String icon;
        private String tag;
        private String timedesc;
        /**
         * Stored exactly as received; nothing here checks that it is a valid URL.
         */
        private String video_url;
        private String playlist_id;
        private String is_playlist;
        /**
         * Held as a raw string; any JSON inside it is not parsed by this class.
         */
        private String json_param;
        private String videotype;
        private String showtype;
        private String category_name;
        private String time;
        private String audio_commentcount;
        /**
         * Height and width are strings. Parse both before doing layout math; for example, "720"
         * and "1280" give an aspect ratio of 1280/720, about 1.78.
         */
        private String height;
        private String width;
        /**
         * Counter kept as text like the others; parse it before summing or showing it as a number.
         */
        private String audio_count;
        private String playlist_title;
        private MediaBean media;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTimedesc() {
            return timedesc;
        }

        public void setTimedesc(String timedesc) {
            this.timedesc = timedesc;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getPlaylist_id() {
            return playlist_id;
        }

        public void setPlaylist_id(String playlist_id) {
            this.playlist_id = playlist_id;
        }

        public String getIs_playlist() {
            return is_playlist;
        }

        public void setIs_playlist(String is_playlist) {
            this.is_playlist = is_playlist;
        }

        public String getJson_param() {
            return json_param;
        }

        public void setJson_param(String json_param) {
            this.json_param = json_param;
        }

        public String getVideotype() {
            return videotype;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAudio_commentcount() {
            return audio_commentcount;
        }

        public void setAudio_commentcount(String audio_commentcount) {
            this.audio_commentcount = audio_commentcount;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getAudio_count() {
            return audio_count;
        }

        public void setAudio_count(String audio_count) {
            this.audio_count = audio_count;
        }

        public String getPlaylist_title() {
            return playlist_title;
        }

        public void setPlaylist_title(String playlist_title) {
            this.playlist_title = playlist_title;
        }

        /**
         * Prints every field in declaration order, quoting each string. media comes last,
         * unquoted, through MediaBean's default toString, or as null when absent.
         */
        @Override
        public String toString() {
            return "mvideos{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", icon='" + icon + '\'' +
                    ", tag='" + tag + '\'' +
                    ", timedesc='" + timedesc + '\'' +
                    ", video_url='" + video_url + '\'' +
                    ", playlist_id='" + playlist_id + '\'' +
                    ", is_playlist='" + is_playlist + '\'' +
                    ", json_param='" + json_param + '\'' +
                    ", videotype='" + videotype + '\'' +
                    ", showtype='" + showtype + '\'' +
                    ", category_name='" + category_name + '\'' +
                    ", time='" + time + '\'' +
                    ", audio_commentcount='" + audio_commentcount + '\'' +
                    ", height='" + height + '\'' +
                    ", width='" + width + '\'' +
                    ", audio_count='" + audio_count + '\'' +
                    ", playlist_title='" + playlist_title + '\'' +
                    ", media=" + media +
                    '}';
        }
    }
}
