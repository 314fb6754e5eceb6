/*
 * A user profile record that ORMLite maps to the table hsq_weibo_user, holding the profile text
 * and per-user counters. Only fields annotated with @DatabaseField become columns. The lists of
 * weibos, likes and comments, the relation and blacklist state, and the media and business details
 * are not columns, so they are kept only in memory. Most members are plain getters and setters.
 * Values are derived in four places: getZhAddress and getEnAddress build address text from
 * province, city and area; setInBlack turns an int flag into inBlack and can reset
 * userRelationType; isBusinessAccount and isNormalAccount test userType against the account
 * constants.
 */
package com.mivetia.bratania.core.mode.weibo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mivetia.bratania.core.mode.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的个人信息实体类
 */
@DatabaseTable(tableName = "hsq_weibo_user")
public class WeiboUserInfor extends BaseModel {


    public static final int USER_STATUS_ACTIVE = 1;
    public static final int USER_STATUS_INACTIVE = 0;
    public static final int USER_STATUS_DISABLE = 2;
    /**
     * FOCUS_EACH (3) is the bitwise OR of HAS_FOCUS (1) and BE_FOCUS (2), and BOTH_BLACK is
     * likewise IN_BLACK | BE_BLACK.
     */
    public static final int NOT_FOCUS = 0;
    public static final int HAS_FOCUS = 1;
    public static final int BE_FOCUS = 2;
    public static final int FOCUS_EACH = 3;
    public static final int NO_BLACK = 0;
    public static final int IN_BLACK = 1;
    public static final int BE_BLACK = 2;
    public static final int BOTH_BLACK = 3;
    /**
     * isBusinessAccount and isNormalAccount compare userType against these codes. A user of type
     * OFFICAL_ACCOUNT (3) or BUSINESS_OFFICAL_ACCOUNT (4) makes both of those methods return
     * false.
     */
    public static final int BUSINESS_ACCOUNT = 2;          //商家账户
    public static final int NORMAL_ACCOUNT = 1;          //普通账户
    public static final int OFFICAL_ACCOUNT = 3;    //官方普通账户
    public static final int BUSINESS_OFFICAL_ACCOUNT = 4;    //官方商家账户使用于官方账户中的商家认证

    private List<WeiboInfor> writtenWeibos = new ArrayList<WeiboInfor>();                   // 用户写的微博
    private List<Like> likes = new ArrayList<Like>();
    private List<Comment> writtenComments = new ArrayList<Comment>();
    /**
     * Like userRelation, the fields inBlack and businessInfo are not columns, so a row read back
     * from the table leaves them null or false.
     */
    private UserRelationShip userRelation;                                     // 登陆用户和此用户的关系
    private boolean inBlack;                                                    // 该用户是否在用户黑名单中
    private WeiboBusinessInfor businessInfo;
    /**
     * Each annotated field is stored under the column name given. An int column left unset reads
     * back as 0.
     */
    @DatabaseField(columnName = "weibo_count")
    private int weiboCount;
    @DatabaseField(columnName = "fans_count")
    private int fansCount;
    @DatabaseField(columnName = "focus_count")
    private int focusCount;
    @DatabaseField(columnName = "video_count")
    private int videoCount;
    @DatabaseField(columnName = "image_count")
    private int imageCount;
    @DatabaseField(columnName = "black_count")
    private int blackCount;
    @DatabaseField(columnName = "event_count")
    private int eventCount;
    @DatabaseField(columnName = "collect_count")
    private int collectCount;
    @DatabaseField(columnName = "vote_count")
    private int voteCount;
    @DatabaseField(columnName = "gender")
    private int gender;
    @DatabaseField(columnName = "server_id")
    private int serverId;
    @DatabaseField(columnName = "nick_name")
    private String nickName;                 // 微博用户昵称
    @DatabaseField(columnName = "face")
    private String faceImage;                // 头像地址
    /**
     * The address column is saved and printed by toString, but getZhAddress and getEnAddress never
     * read it; they build their text from province, city and area instead.
     */
    @DatabaseField(columnName = "address")
    private String address;
    @DatabaseField(columnName = "introduction")
    private String introduction;             // 关于我，简介
    @DatabaseField(columnName = "province")
    private String province;                 // 省会信息
    @DatabaseField(columnName = "city")
    private String city;                     // 城市信息
    @DatabaseField(columnName = "area")
    private String area;                     // 地区信息
    @DatabaseField(columnName = "user_type")
    private int userType;                 // 用户类型信息
    @DatabaseField(columnName = "user_status")
    private int userStatus;
    /**
     * welcomeText sits among the columns but has no annotation, so it is not persisted.
     */
    private String welcomeText;              // 欢迎词
    /**
     * follow_count and like_count are persisted columns. They are separate from the public,
     * unpersisted followCount field further down: getFollow_count and getFollowCount read
     * different fields and can disagree.
     */
    @DatabaseField(columnName = "follow_count")
    private int follow_count;
    @DatabaseField(columnName = "like_count")
    private int like_count;
    /**
     * userRelationType is written by its setter and is also set to 0 by setInBlack(1).
     */
    private int userRelationType;
    /**
     * blackRelation is an int held apart from the boolean inBlack, and no method here keeps the
     * two in step.
     */
    private int blackRelation;
    private String userName;
    private int sendCount;
    private String mediaWebsite;
    private Location medialocation;
    private String mediaPhone;
    private String mediaBrand;
    /**
     * The boolean isMedia is independent of the int is_Media declared at the bottom; setMedia and
     * setIs_Media each change only their own field.
     */
    private boolean isMedia;
    private boolean isPerson;
    private boolean isPublic;
    private String isValidation;
    private String background;

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public String getWelcomeText() {
        return welcomeText;
    }

    public void setWelcomeText(String welcomeText) {
        this.welcomeText = welcomeText;
    }

    /**
     * Returns the list object itself, not a copy, so changes a caller makes to it show in this
     * user and in toString.
     */
    public List<WeiboInfor> getWrittenWeibos() {
        return writtenWeibos;
    }

    public void setWrittenWeibos(List<WeiboInfor> writtenWeibos) {
        this.writtenWeibos = writtenWeibos;
    }

    public List<Like> getLikes() {
        return likes;
    }

    public void setLikes(List<Like> likes) {
        this.likes = likes;
    }

    public List<Comment> getWrittenComments() {
        return writtenComments;
    }

    public void setWrittenComments(List<Comment> writtenComments) {
        this.writtenComments = writtenComments;
    }

    public int getWeiboCount() {
        return weiboCount;
    }

    public void setWeiboCount(int weiboCount) {
        this.weiboCount = weiboCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollow_count() {
        return follow_count;
    }

    public void setFollow_count(int follow_count) {
        this.follow_count = follow_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(int focusCount) {
        this.focusCount = focusCount;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * When province and city are equal, the name is given once; otherwise the two are joined by a
     * space. For example, province "A" with city "A" gives "A", while "A" with "B" gives "A B". A
     * null province throws NullPointerException, and a null city is printed as "null".
     */
    public String getZhAddress() {
        return province.equals(city) ? province : province + " " + city;
    }

    /**
     * Lists the parts from smallest to largest, joined by commas with no spaces. For example, area
     * "X", city "Y", province "Z" gives "X,Y,Z". Null parts become the text "null" and no
     * exception is thrown.
     */
    public String getEnAddress() {
        return area + "," + city + "," + province;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }


    public UserRelationShip getUserRelation() {
        return userRelation;
    }

    public void setUserRelation(UserRelationShip userRelation) {
        this.userRelation = userRelation;
    }

    public int getBlackRelation() {
        return blackRelation;
    }

    public void setBlackRelation(int blackRelation) {
        this.blackRelation = blackRelation;
    }


    public WeiboBusinessInfor getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(WeiboBusinessInfor businessInfo) {
        this.businessInfo = businessInfo;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getBlackCount() {
        return blackCount;
    }

    public void setBlackCount(int blackCount) {
        this.blackCount = blackCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }


    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getUserRelationType() {
        return userRelationType;
    }

    public void setUserRelationType(int userRelationType) {
        this.userRelationType = userRelationType;
    }

    /**
     * Holds whatever the last setInBlack call decided, and false if it was never called.
     */
    public boolean isInBlack() {
        return inBlack;
    }

    /**
     * Takes an int, not a boolean. Only the value 1 sets inBlack to true, and it also sets
     * userRelationType to 0. Any other value, for example 0 or 2, sets inBlack to false and leaves
     * userRelationType unchanged.
     */
    public void setInBlack(int inBlack) {

        if (inBlack == 1) {
            this.userRelationType = 0;
            this.inBlack = true;
        } else {
            this.inBlack = false;
        }
    }

    /**
     * Returns whatever BaseModel's clone gives. Any exception is swallowed and null is returned,
     * so callers must check the result before using it.
     */
    @Override
    public Object clone() {

        try {
            return super.clone();
        } catch (Exception ex) {
            return null;
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }


    /**
     * True only when userType is exactly 2. A BUSINESS_OFFICAL_ACCOUNT user (4) returns false
     * here.
     */
    public boolean isBusinessAccount() {
        return this.userType == BUSINESS_ACCOUNT;
    }

    /**
     * True only when userType is exactly 1. A user whose userType was never set has the int
     * default 0, so both this method and isBusinessAccount return false.
     */
    public boolean isNormalAccount() {
        return this.userType == NORMAL_ACCOUNT;
    }

    public boolean isMedia() {
        return isMedia;
    }

    public void setMedia(boolean isMedia) {
        this.isMedia = isMedia;
    }

    public boolean isPerson() {
        return isPerson;
    }

    public void setPerson(boolean isPerson) {
        this.isPerson = isPerson;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Lists each field by name. The three lists are printed through their own toString, which
     * prints every element, so the output grows with the number of weibos, likes and comments.
     * audioCount, follow_count and like_count are not included.
     */
    @Override
    public String toString() {
        return "WeiboUserInfor{" +
                "writtenWeibos=" + writtenWeibos +
                ", likes=" + likes +
                ", writtenComments=" + writtenComments +
                ", userRelation=" + userRelation +
                ", inBlack=" + inBlack +
                ", businessInfo=" + businessInfo +
                ", weiboCount=" + weiboCount +
                ", fansCount=" + fansCount +
                ", focusCount=" + focusCount +
                ", videoCount=" + videoCount +
                ", imageCount=" + imageCount +
                ", blackCount=" + blackCount +
                ", eventCount=" + eventCount +
                ", collectCount=" + collectCount +
                ", voteCount=" + voteCount +
                ", gender=" + gender +
                ", serverId=" + serverId +
                ", nickName='" + nickName + '\'' +
                ", faceImage='" + faceImage + '\'' +
                ", address='" + address + '\'' +
                ", introduction='" + introduction + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", userType=" + userType +
                ", userStatus=" + userStatus +
                ", welcomeText='" + welcomeText + '\'' +
                ", userRelationType=" + userRelationType +
                ", blackRelation=" + blackRelation +
                ", userName='" + userName + '\'' +
                ", sendCount=" + sendCount +
                ", mediaWebsite='" + mediaWebsite + '\'' +
                ", medialocation=" + medialocation +
                ", mediaPhone='" + mediaPhone + '\'' +
                ", mediaBrand='" + mediaBrand + '\'' +
                ", isMedia=" + isMedia +
                ", isPerson=" + isPerson +
                ", isPublic=" + isPublic +
                ", background='" + background + '\'' +
                ", isValidation='" + isValidation + '\'' +
                ", topicCount=" + topicCount +
                ", followCount=" + followCount +
                ", businessName='" + businessName + '\'' +
                ", businessEngName='" + businessEngName + '\'' +
                ", businessId='" + businessId + '\'' +
                ", is_Media=" + is_Media +
                '}';
    }

    public boolean isPublic() {
        return isPublic;
    }

    /**
     * Writes the field that isPublic returns; the setter's name does not follow the same pattern
     * as the getter's.
     */
    public void setIsPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public String getIsValidation() {
        return isValidation;
    }

    public void setIsValidation(String isValidation) {
        this.isValidation = isValidation;
    }

    public String getMediaWebsite() {
        return mediaWebsite;
    }

    public void setMediaWebsite(String mediaWebsite) {
        this.mediaWebsite = mediaWebsite;
    }

    public Location getMedialocation() {
        return medialocation;
    }

    public void setMedialocation(Location medialocation) {
        this.medialocation = medialocation;
    }

    public String getMediaPhone() {
        return mediaPhone;
    }

    public void setMediaPhone(String mediaPhone) {
        this.mediaPhone = mediaPhone;
    }

    public String getMediaBrand() {
        return mediaBrand;
    }

    public void setMediaBrand(String mediaBrand) {
        this.mediaBrand = mediaBrand;
    }

    /**
     * 获取音频的数量
     */
    public int getAudioCount() {
        // audioCount is a persisted column, mapped to audio_count. Its declaration is at the
        // bottom of the class.
        return audioCount;
    }

    /**
     * 设置音频的数量
     */
    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    /**
     * 获取话题的数量
     *
     * @return topicCount 话题的数量
     */
    public int getTopicCount() {
        // topicCount is a public field with no annotation. It can be changed directly as well as
        // through this setter, and it is not stored.
        return topicCount;
    }

    /**
     * 设置话题的数量
     */
    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    /**
     * 获取关注人的数量
     *
     * @return followCount 关注人的数量
     */
    public int getFollowCount() {
        // Reads the unpersisted followCount, not the follow_count column returned by
        // getFollow_count.
        return followCount;
    }

    /**
     * 设置关注人的数量
     */
    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    /**
     * 获取商家的名称之中文
     *
     * @return businessName 商家的中文名称
     */
    public String getBusinessName() {
        // The business name, English name and ID are public, unannotated fields. Code can write
        // them directly without these setters, and they are not saved to the table.
        return businessName;
    }

    /**
     * 设置商家的名称之中文
     */
    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    /**
     * 获取商家的名称之英文
     *
     * @return businessEngName 商家的英文名称
     */
    public String getBusinessEngName() {
        return businessEngName;
    }

    /**
     * 设置商家的名称之英文
     */
    public void setBusinessEngName(String businessEngName) {
        this.businessEngName = businessEngName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }


    /**
     * An int counterpart of the boolean isMedia. Only setIs_Media changes it, and no code here
     * links the two fields.
     */
    public int getIs_Media() {
        return is_Media;
    }

    public void setIs_Media(int is_Media) {
        this.is_Media = is_Media;
    }

    public String businessName;
    public String businessEngName;
    public String businessId;
    /**
     * Declared among the trailing public fields, but still mapped by ORMLite because of its
     * annotation; its position in the class has no effect on that.
     */
    @DatabaseField(columnName = "audio_count")
    private int audioCount;
    public int topicCount;
    public int followCount;
    public int is_Media;

}
