/*
 * Holds the fields of a social-circle post of several kinds in one Serializable object: title and
 * content, topics, link, questionnaire, activity with sign-up fields, solitaire entries, media,
 * video, audio and position. Most fields are public and also have getter and setter pairs, so
 * callers may use either path. List fields start as empty ArrayLists and most strings start empty,
 * while a few stay null until set. The nested QuestionData, questionOptionsAnswer, Solitaire and
 * SignsData classes also implement Serializable.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.mivetia.bratania.core.util.mode.MediaBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishData implements Serializable {

    /**
     * These two are package-private, unlike most fields, so code outside the package reaches them
     * only through the accessors. Both are set by the constructor and have no default.
     */
    String publish_type;
    String publish_graphic_type;
    /**
     * title, content and content2 start empty, and their setters turn null into an empty string.
     * Their getters therefore return null only if the public fields are assigned null directly.
     */
    public String title = "";
    public String content = "";
    public String content2 = "";
    /**
     * setCustomTopic stores the caller's list itself rather than a copy, so later changes made
     * through either reference are shared.
     */
    public List<String> CustomTopic = new ArrayList<String>();
    /**
     * The three link fields have no default and stay null until set.
     */
    public String link_title;
    public String link_url;
    public String link_icon;
    /**
     * Questionnaire start and end are each kept as two separate strings, a 1 part and a 2 part,
     * and all four start empty.
     */
    public String questionnaire_start_time1 = "";
    public String questionnaire_start_time2 = "";
    public String questionnaire_end_time1 = "";
    public String questionnaire_end_time2 = "";
    /**
     * Starts as "1", unlike the other questionnaire strings, which start empty.
     */
    public String questionnaire_is_anonymous = "1";
    public String questionnaire_name = "";
    public String questionnaire_desc = "";
    public String questionnaire_end_content = "";
    /**
     * Questions in list order. setQuestion_data with a position replaces one entry in place, and
     * addQuestion_data appends to the end.
     */
    public List<QuestionData> question_data = new ArrayList<>();
    /**
     * activity_title, activity_address, activity_count and activity_vote_period start as null,
     * while the activity time, type and rule strings start empty.
     */
    public String activity_title;
    public String activity_start_time1 = "";
    public String activity_start_time2 = "";
    public String activity_end_time1 = "";
    public String activity_end_time2 = "";
    public String activity_address;
    public String activity_active_type = "";
    public String activity_active_rule = "";
    public String activity_count;
    /**
     * Each entry is a separate string, appended through addActivity_form_json or replaced
     * wholesale by the setter.
     */
    public List<String> activity_form_json = new ArrayList<>();
    public String activity_vote_period;
    /**
     * Sign-up field definitions; setSignsData stores the caller's list itself.
     */
    public List<SignsData> signsData = new ArrayList<>();
    public String signup_title = "";
    public String solitaire_start_time1 = "";
    public String solitaire_start_time2 = "";
    public String solitaire_end_time1 = "";
    public String solitaire_end_time2 = "";
    public String solitaire_count = "";
    /**
     * This field has the same name as the nested Solitaire class. In expressions the name means
     * this field; in type positions it means the class.
     */
    public List<Solitaire> Solitaire = new ArrayList<>();
    /**
     * Unlike the other list fields, this one is copied when set, so the caller's list and this
     * object's list are separate afterwards.
     */
    public List<MediaBean> media_bean_list = new ArrayList<>();
    public String PublishVideoUrl = "";
    public String PublishVideoUrlImage = "";
    /**
     * A plain boolean that starts false, set independently of the two video strings beside it.
     */
    public boolean youtubeBool = false;
    public String audio_titles = "";
    public String audio_titles_url = "";
    public String audio_img = "";
    /**
     * Latitude, longitude and address are kept as strings, all empty until set.
     */
    public String position_lat = "";
    public String position_lng = "";
    public String position_address = "";





    /**
     * Only the two type fields come from the constructor; everything else keeps its field default
     * until set through setters or public fields.
     */
    public PublishData(String publish_type, String publish_graphic_type) {
        this.publish_type = publish_type;
        this.publish_graphic_type = publish_graphic_type;
    }

    public String getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(String publish_type) {
        this.publish_type = publish_type;
    }

    public String getPublish_graphic_type() {
        return publish_graphic_type;
    }

    public void setPublish_graphic_type(String publish_graphic_type) {
        this.publish_graphic_type = publish_graphic_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2 == null ? "" : content2;
    }

    /**
     * Getters for list fields return the stored list itself, so a caller that adds to it changes
     * this object directly.
     */
    public List<String> getCustomTopic() {
        return CustomTopic;
    }

    public void setCustomTopic(List<String> customTopic) {
        this.CustomTopic = customTopic;
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_icon() {
        return link_icon;
    }

    public void setLink_icon(String link_icon) {
        this.link_icon = link_icon;
    }

    public String getQuestionnaire_start_time1() {
        return questionnaire_start_time1;
    }

    public void setQuestionnaire_start_time1(String questionnaire_start_time1) {
        this.questionnaire_start_time1 = questionnaire_start_time1;
    }

    public String getQuestionnaire_start_time2() {
        return questionnaire_start_time2;
    }

    public void setQuestionnaire_start_time2(String questionnaire_start_time2) {
        this.questionnaire_start_time2 = questionnaire_start_time2;
    }

    public String getQuestionnaire_end_time1() {
        return questionnaire_end_time1;
    }

    public void setQuestionnaire_end_time1(String questionnaire_end_time1) {
        this.questionnaire_end_time1 = questionnaire_end_time1;
    }

    public String getQuestionnaire_end_time2() {
        return questionnaire_end_time2;
    }

    public void setQuestionnaire_end_time2(String questionnaire_end_time2) {
        this.questionnaire_end_time2 = questionnaire_end_time2;
    }

    public String getQuestionnaire_is_anonymous() {
        return questionnaire_is_anonymous;
    }

    public void setQuestionnaire_is_anonymous(String questionnaire_is_anonymous) {
        this.questionnaire_is_anonymous = questionnaire_is_anonymous;
    }

    public String getQuestionnaire_name() {
        return questionnaire_name;
    }

    public void setQuestionnaire_name(String questionnaire_name) {
        this.questionnaire_name = questionnaire_name;
    }

    public String getQuestionnaire_desc() {
        return questionnaire_desc;
    }

    public void setQuestionnaire_desc(String questionnaire_desc) {
        this.questionnaire_desc = questionnaire_desc;
    }

    public String getQuestionnaire_end_content() {
        return questionnaire_end_content;
    }

    public void setQuestionnaire_end_content(String questionnaire_end_content) {
        this.questionnaire_end_content = questionnaire_end_content;
    }

    public List<QuestionData> getQuestion_data() {
        return question_data;
    }

    public void setQuestion_data(List<QuestionData> question_data) {
        this.question_data = question_data;
    }

    /**
     * Replaces the entry at position in the current list. The position must lie between 0 and size
     * minus 1, otherwise the list throws IndexOutOfBoundsException; with three questions, only 0,
     * 1 and 2 are valid.
     */
    public void setQuestion_data(QuestionData questionData, int position) {
        this.question_data.set(position, questionData);
    }

    /**
     * Appends to whichever list is current, including one the caller supplied through
     * setQuestion_data.
     */
    public void addQuestion_data(QuestionData questionData) {
        this.question_data.add(questionData);
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getActivity_start_time1() {
        return activity_start_time1;
    }

    public void setActivity_start_time1(String activity_start_time1) {
        this.activity_start_time1 = activity_start_time1;
    }

    public String getActivity_start_time2() {
        return activity_start_time2;
    }

    public void setActivity_start_time2(String activity_start_time2) {
        this.activity_start_time2 = activity_start_time2;
    }

    public String getActivity_end_time1() {
        return activity_end_time1;
    }

    public void setActivity_end_time1(String activity_end_time1) {
        this.activity_end_time1 = activity_end_time1;
    }

    public String getActivity_end_time2() {
        return activity_end_time2;
    }

    public void setActivity_end_time2(String activity_end_time2) {
        this.activity_end_time2 = activity_end_time2;
    }

    public String getActivity_address() {
        return activity_address;
    }

    public void setActivity_address(String activity_address) {
        this.activity_address = activity_address;
    }

    public String getActivity_active_type() {
        return activity_active_type;
    }

    public void setActivity_active_type(String activity_active_type) {
        this.activity_active_type = activity_active_type;
    }

    public String getActivity_active_rule() {
        return activity_active_rule;
    }

    public void setActivity_active_rule(String activity_active_rule) {
        this.activity_active_rule = activity_active_rule;
    }

    public String getActivity_count() {
        return activity_count;
    }

    public void setActivity_count(String activity_count) {
        this.activity_count = activity_count;
    }

    public List<String> getActivity_form_json() {
        return activity_form_json;
    }

    public void setActivity_form_json(List<String> activity_form_json) {
        this.activity_form_json = activity_form_json;
    }

    /**
     * Appends one string to the current list without checking for duplicates.
     */
    public void addActivity_form_json(String activity_form_json) {
        this.activity_form_json.add(activity_form_json);
    }

    public String getActivity_vote_period() {
        return activity_vote_period;
    }

    public void setActivity_vote_period(String activity_vote_period) {
        this.activity_vote_period = activity_vote_period;
    }

    public List<SignsData> getSignsData() {
        return signsData;
    }

    public void setSignsData(List<SignsData> signsData) {
        this.signsData = signsData;
    }

    public String getSignup_title() {
        return signup_title;
    }

    public void setSignup_title(String signup_title) {
        this.signup_title = signup_title;
    }

    public String getSolitaire_start_time1() {
        return solitaire_start_time1;
    }

    public void setSolitaire_start_time1(String solitaire_start_time1) {
        this.solitaire_start_time1 = solitaire_start_time1;
    }

    public String getSolitaire_start_time2() {
        return solitaire_start_time2;
    }

    public void setSolitaire_start_time2(String solitaire_start_time2) {
        this.solitaire_start_time2 = solitaire_start_time2;
    }

    public String getSolitaire_end_time1() {
        return solitaire_end_time1;
    }

    public void setSolitaire_end_time1(String solitaire_end_time1) {
        this.solitaire_end_time1 = solitaire_end_time1;
    }

    public String getSolitaire_end_time2() {
        return solitaire_end_time2;
    }

    public void setSolitaire_end_time2(String solitaire_end_time2) {
        this.solitaire_end_time2 = solitaire_end_time2;
    }

    public String getSolitaire_count() {
        return solitaire_count;
    }

    public void setSolitaire_count(String solitaire_count) {
        this.solitaire_count = solitaire_count;
    }

    /**
     * addSolitaire appends to whichever list setSolitaire last stored, and this getter returns
     * that same list.
     */
    public List<Solitaire> getSolitaire() {
        return Solitaire;
    }

    public void setSolitaire(List<Solitaire> solitaire) {
        Solitaire = solitaire;
    }

    public void addSolitaire(Solitaire solitaire) {
        Solitaire.add(solitaire);
    }

    public List<MediaBean> getMedia_bean_list() {
        return media_bean_list;
    }

    /**
     * Builds a fresh ArrayList and copies the elements in, so the list is separate but the
     * MediaBean elements are shared. Passing null makes addAll throw NullPointerException.
     */
    public void setMedia_bean_list(List<MediaBean> media_bean_list) {
        this.media_bean_list = new ArrayList<>();
        this.media_bean_list.addAll(media_bean_list);
    }

    public String getPublishVideoUrl() {
        return PublishVideoUrl;
    }

    public void setPublishVideoUrl(String publishVideoUrl) {
        PublishVideoUrl = publishVideoUrl;
    }

    public String getPublishVideoUrlImage() {
        return PublishVideoUrlImage;
    }

    public void setPublishVideoUrlImage(String publishVideoUrlImage) {
        PublishVideoUrlImage = publishVideoUrlImage;
    }

    public boolean isYoutubeBool() {
        return youtubeBool;
    }

    public void setYoutubeBool(boolean youtubeBool) {
        this.youtubeBool = youtubeBool;
    }

    public String getAudio_titles() {
        return audio_titles;
    }

    public void setAudio_titles(String audio_titles) {
        this.audio_titles = audio_titles;
    }

    public String getAudio_titles_url() {
        return audio_titles_url;
    }

    public void setAudio_titles_url(String audio_titles_url) {
        this.audio_titles_url = audio_titles_url;
    }

    public String getAudio_img() {
        return audio_img;
    }

    public void setAudio_img(String audio_img) {
        this.audio_img = audio_img;
    }

    public String getPosition_lat() {
        return position_lat;
    }

    public void setPosition_lat(String position_lat) {
        this.position_lat = position_lat;
    }

    public String getPosition_lng() {
        return position_lng;
    }

    public void setPosition_lng(String position_lng) {
        this.position_lng = position_lng;
    }

    public String getPosition_address() {
        return position_address;
    }

    public void setPosition_address(String position_address) {
        this.position_address = position_address;
    }
    /**
     * One question of the questionnaire, which can also serve as an item in the adapter library's
     * multi-type lists. getItemType reports itemType, which starts at 1 and is stored separately
     * from question_type.
     */
    public static class QuestionData implements Serializable
            , MultiItemEntity {
        String question_type = "1";
        String question_name = "";
        String is_required = "1";
        String text_type = "";
        /**
         * Public like the outer class fields, while the other question fields are package-private
         * and reached through the accessors.
         */
        public List<questionOptionsAnswer> question_options_answer = new ArrayList<>();
        private int itemType = 1;

        /**
         * Sets the value that getItemType later reports; it does not touch question_type.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
        }

        public String getQuestion_name() {
            return question_name;
        }

        public void setQuestion_name(String question_name) {
            this.question_name = question_name;
        }

        public String getIs_required() {
            return is_required;
        }

        public void setIs_required(String is_required) {
            this.is_required = is_required;
        }

        public String getText_type() {
            return text_type;
        }

        public void setText_type(String text_type) {
            this.text_type = text_type;
        }

        public List<questionOptionsAnswer> getQuestion_options_answer() {
            return question_options_answer;
        }

        /**
         * Stores the caller's list itself. addQuestion_options_answer then appends to that same
         * list.
         */
        public void setQuestion_options_answer(List<questionOptionsAnswer> question_options_answer) {
            this.question_options_answer = question_options_answer;
        }

        public void addQuestion_options_answer(questionOptionsAnswer questionOptionsAnswer) {
            this.question_options_answer.add(questionOptionsAnswer);
        }

        /**
         * One option of a question: a name, two image strings img and img_url, and a choose flag.
         * All strings start empty and choose starts false.
         */
        public static class questionOptionsAnswer implements Serializable {

            String name = "";
            String img = "";
            String img_url = "";
            boolean choose = false;

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }
    }

    /**
     * One solitaire entry holding two strings, SolitaireHind and solitaire, both starting empty.
     */
    public static class Solitaire implements Serializable {
        String SolitaireHind = "";
        String solitaire = "";

        public String getSolitaireHind() {
            return SolitaireHind;
        }

        public void setSolitaireHind(String solitaireHind) {
            SolitaireHind = solitaireHind;
        }

        public String getSolitaire() {
            return solitaire;
        }

        public void setSolitaire(String solitaire) {
            this.solitaire = solitaire;
        }
    }

    /**
     * One sign-up field definition. name starts empty, require starts as "0", and multiline stays
     * null until set.
     */
    public static class SignsData implements Serializable {

        String name = "";

        String require = "0";//是否必填
        String multiline;//是否多行

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRequire() {
            return require;
        }

        public void setRequire(String require) {
            this.require = require;
        }

        public String getMultiline() {
            return multiline;
        }

        public void setMultiline(String multiline) {
            this.multiline = multiline;
        }
    }
}
