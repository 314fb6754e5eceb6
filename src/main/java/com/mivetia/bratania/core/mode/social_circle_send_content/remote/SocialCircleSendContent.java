/*
 * Builds the multipart request that publishes a social-circle post. The constructor copies the
 * post fields, attached blocks and files. addParam writes the scalar fields into mainParam and
 * turns each block into a JSON object in one of eight per-kind arrays, numbering blocks with one
 * shared running index. Interactive kinds are numbered first, then the rest. getFormFiles sends
 * every file in filesData as a part named data; audio blocks append to that list during addParam.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content.remote;

import com.bratania.android.utils.HttpClientUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.HSJSONRemoteService;
import com.mivetia.bratania.core.mode.social_circle_send_content.DynamicAddViewData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialCircleSendContent extends HSJSONRemoteService {

    /**
     * Sent unchanged as string parameters by addParam.
     */
    private final String title, content, is_public, cid, content_scope, hide_name, show_user;
    /**
     * A private list filled from the caller's list, so adding or removing elements in the caller's
     * list later does not change this request.
     */
    private final List<DynamicAddViewData> dynamicAddViewData = new ArrayList<>();
    /**
     * Starts as a copy of the caller's files; audio_titles appends one File per audio block.
     */
    public List<File> filesData;
    public List<File> filesDataAudio;
    /**
     * Comma-separated indexes of the audio blocks, for example "3,5", built up by audio_titles.
     */
    public String audio_index = "";

    @Override
    protected void addParam() throws JSONException {
        mainParam.put("title", title);
        mainParam.put("content", content);
        mainParam.put("is_public", is_public);
        mainParam.put("cid", cid);
        mainParam.put("content_scope", content_scope);
        mainParam.put("hide_name", hide_name);
        mainParam.put("show_user", show_user);
        filesDataAudio = new ArrayList<>();
        //二级嵌套数据遍历
        int index = 0;
        if (dynamicAddViewData != null && dynamicAddViewData.size() > 0) {
            for (DynamicAddViewData temp : dynamicAddViewData) {
                String s = temp.getType();
                // Membership is a substring test on the joined names: any type that occurs inside
                // that string, not just the five whole names, counts as interactive. Such a type
                // consumes an index even when no case below handles it.
                if ("questions*activity*vote*solitaire*questionnaire".contains(s)) {
                    index += 1;
                    switch (temp.getType()) {
                        case "activity":
                            actives(temp, index);
                            break;
                        case "vote":
                            vote(temp, index);
                            break;
                        case "solitaire":
                            solitaire(temp, index);
                            break;
                        case "questionnaire":
                            questionnaire(temp, index);
                            break;
                        case "questions":
                            topics(temp, index);
                            break;
                    }
                }
            }
        }
        //一级嵌套数据遍历
        if (dynamicAddViewData != null && dynamicAddViewData.size() > 0) {
            for (DynamicAddViewData temp : dynamicAddViewData) {
                String s = temp.getType();
                if (!"questions*activity*vote*solitaire*questionnaire".contains(s)) {
                    index += 1;
                    switch (temp.getType()) {
                        case "audio":
                            audio_titles(temp, index);
                            break;
                        case "positioning":
                            position(temp, index);
                            break;
                        case "link":
                            link(temp, index);
                            break;
                        case "signup":
                            signups(temp, index);
                            break;
                        case "photo":
                            // Photo blocks add nothing to the JSON. They return the index they
                            // took, so numbering has no gap; other unhandled types keep their
                            // increment.
                            index -= 1;
                            break;
                    }
                }
            }
        }

        // Every array is put even when empty; activity and vote blocks both land in jsonActives.
        mainParam.put("topics", jsonTopics);
        mainParam.put("actives", jsonActives);
        mainParam.put("position", jsonPosition);
        mainParam.put("link", jsonLink);
        mainParam.put("signups", jsonSignups);
        mainParam.put("solitaire", jsonSolitaire);
        mainParam.put("questionnaire", jsonQuestionnaire);
        mainParam.put("audio_index", audio_index);
        mainParam.put("audio_titles", jsonAudio);
    }

    /**
     * Per-kind accumulators that the block helpers append to and addParam finally puts into
     * mainParam.
     */
    JSONArray jsonTopics = new JSONArray();
    JSONArray jsonActives = new JSONArray();
    JSONArray jsonSignups = new JSONArray();
    JSONArray jsonPosition = new JSONArray();
    JSONArray jsonLink = new JSONArray();
    JSONArray jsonAudio = new JSONArray();
    JSONArray jsonSolitaire = new JSONArray();
    JSONArray jsonQuestionnaire = new JSONArray();

    public SocialCircleSendContent(List<DynamicAddViewData> dynamicAddViewData2, String title, String content, String is_public, String cid, String content_scope, String hide_name, String show_user, List<File> filesData) {
        // ArrayList.addAll throws NullPointerException on a null argument, so neither list passed
        // in may be null.
        dynamicAddViewData.addAll(dynamicAddViewData2);
        this.filesData = new ArrayList<>();
        this.filesData.addAll(filesData);
        this.title = title;
        this.content = content;
        this.is_public = is_public;
        this.cid = cid;
        this.content_scope = content_scope;
        this.hide_name = hide_name;
        this.show_user = show_user;
    }

    @Override
    protected List<HttpClientUtil.FormFile> getFormFiles() {
        // Returns an empty list rather than null when there are no files.
        List<HttpClientUtil.FormFile> temp = null;
        temp = new ArrayList<>();
        if (filesData != null && filesData.size() > 0) {
            for (File item : filesData) {
                HttpClientUtil.FormFile formFile = new HttpClientUtil.FormFile();
                // Every file, photo or audio, goes out under the same part name, data.
                formFile.setName("data");
                formFile.setFile(item);
                temp.add(formFile);
            }
        }
        return temp;
    }

    @Override
    protected String getURL() {
        return Config.GET_SOCIAL_CIRCLE_SEND_CONTENT;
    }

    /**
     * Only the question title and the block's position index are sent for a question block.
     */
    public void topics(DynamicAddViewData temp, int index) {
        try {
            JSONObject jsonTopic = new JSONObject();
            jsonTopic.put("title", temp.getQuestions_title());
            jsonTopic.put("index", index);
            jsonTopics.put(jsonTopic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the activity's time range, coordinates and address, plus its position index.
     */
    public void actives(DynamicAddViewData temp, int index) {
        try {
            JSONObject jsonActive = new JSONObject();
            jsonActive.put("title", temp.getActivity_title());
            jsonActive.put("start_time", temp.getActivity_start_time());
            jsonActive.put("end_time", temp.getActivity_end_time());
            jsonActive.put("lat", temp.getActivity_lat());
            jsonActive.put("lng", temp.getActivity_lng());
            jsonActive.put("address", temp.getActivity_address());
            jsonActive.put("index", index);
            jsonActives.put(jsonActive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses the same activity_* getters as actives and also appends to jsonActives, adding type,
     * rule, count and options. The option loop starts at 1, so element 0 of the form list is not
     * sent: for [a, b, c] only b and c go out as {"name": ...} objects.
     */
    public void vote(DynamicAddViewData temp, int index) {
        try {
            JSONObject jsonActive = new JSONObject();
            jsonActive.put("title", temp.getActivity_title());
            jsonActive.put("start_time", temp.getActivity_start_time());
            jsonActive.put("end_time", temp.getActivity_end_time());
            jsonActive.put("active_type", temp.getActivity_active_type());
            jsonActive.put("active_rule", temp.getActivity_active_rule());
            jsonActive.put("count", temp.getActivity_count());
            JSONArray activity_form_json = new JSONArray();
            for (int i = 1; i < temp.getActivity_form_json().size(); i++) {
                JSONObject jsonCart2 = new JSONObject();
                jsonCart2.put("name", temp.getActivity_form_json().get(i));
                activity_form_json.put(jsonCart2);
            }
            jsonActive.put("form_json", activity_form_json);
            jsonActive.put("index", index);
            jsonActives.put(jsonActive);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each sign-up field becomes a name/require/multiline object; start_time and end_time are
     * always sent as empty strings.
     */
    public void signups(DynamicAddViewData temp, int index) {
        try {
            JSONObject jsonSignup = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (DynamicAddViewData.SignsData item : temp.getSignsData()) {
                JSONObject jsonSigup = new JSONObject();
                jsonSigup.put("name", item.getName());
                jsonSigup.put("require", item.getRequire());
                jsonSigup.put("multiline", item.getMultiline());
                jsonArray.put(jsonSigup);
            }
            jsonSignup.put("form_json", jsonArray);
            jsonSignup.put("start_time", "");
            jsonSignup.put("end_time", "");
            jsonSignup.put("index", index);
            jsonSignups.put(jsonSignup);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void position(DynamicAddViewData temp, int index) {
        try {
            JSONObject jsonPositon = new JSONObject();
            jsonPositon.put("lat", temp.getPosition_lat());
            jsonPositon.put("lng", temp.getPosition_lng());
            jsonPositon.put("address", temp.getPosition_address());
            jsonPositon.put("index", index);
            jsonPosition.put(jsonPositon);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void link(DynamicAddViewData temp, int index) {
        try {
            JSONObject jsonLink2 = new JSONObject();
            jsonLink2.put("title", temp.getLink_title());
            jsonLink2.put("url", temp.getLink_url());
            jsonLink2.put("icon", temp.getLink_icon());
            jsonLink2.put("index", index);
            jsonLink.put(jsonLink2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the block's index in audio_index, adds the audio file from its path to filesData,
     * and appends only the title to jsonAudio. The nth title therefore pairs with the nth index in
     * audio_index. If the JSON step fails, the index and file have already been added.
     */
    private void audio_titles(DynamicAddViewData temp, int index) {
        if (audio_index.length() != 0) {
            audio_index += ",";
        }
        audio_index += index;
        filesData.add(new File(temp.getAudio_titles_url()));
        try {
            JSONObject jsonaudio = new JSONObject();
            jsonaudio.put("title", temp.getAudio_titles());
            jsonAudio.put(jsonaudio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void solitaire(DynamicAddViewData temp, int index) {
        try {
            JSONObject jsonSolitaire2 = new JSONObject();
            jsonSolitaire2.put("title", temp.getSolitaire_title());
            jsonSolitaire2.put("content", temp.getSolitaire_content());
            jsonSolitaire2.put("count", temp.getSolitaire_count());
            // Element 0 of the solitaire list is the example and elements from 1 become
            // solitaire_content. An empty list makes get(0) throw IndexOutOfBoundsException, which
            // the JSONException handler does not catch.
            jsonSolitaire2.put("example", temp.getSolitaire().get(0).getSolitaire());
            jsonSolitaire2.put("start_time", temp.getSolitaire_beginTime());
            jsonSolitaire2.put("end_time", temp.getSolitaire_endTime());
            JSONArray jsonArray = new JSONArray();
            for (int i = 1; i < temp.getSolitaire().size(); i++) {
                JSONObject jsonSolitaire3 = new JSONObject();
                jsonSolitaire3.put("content", temp.getSolitaire().get(i).getSolitaire());
                jsonArray.put(jsonSolitaire3);
            }
            jsonSolitaire2.put("solitaire_content", jsonArray);
            jsonSolitaire2.put("index", index);
            jsonSolitaire.put(jsonSolitaire2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each question becomes an object with is_required and title, and a one-element question_data
     * array. That element holds the question's type, name, a fixed text_type and its answer
     * options as name/img pairs. The question name is sent twice, as title and as question_name.
     */
    public void questionnaire(DynamicAddViewData temp, int index) {
        try {
            JSONObject jsonQuestionnaire2 = new JSONObject();
            jsonQuestionnaire2.put("start_time", temp.getQuestionnaire_start_time());
            jsonQuestionnaire2.put("end_time", temp.getQuestionnaire_end_time());
            jsonQuestionnaire2.put("is_anonymous", temp.getQuestionnaire_is_anonymous());
            jsonQuestionnaire2.put("name", temp.getQuestionnaire_name());
            jsonQuestionnaire2.put("desc", temp.getQuestionnaire_desc());
            jsonQuestionnaire2.put("end_content", temp.getQuestionnaire_end_content());
            JSONArray jsonArray2 = new JSONArray();
            for (int j = 0; j < temp.getQuestion_data().size(); j++) {
                JSONObject jsonquestionnaire = new JSONObject();
                jsonquestionnaire.put("is_required", temp.getQuestion_data().get(j).getIs_required());
                jsonquestionnaire.put("title", temp.getQuestion_data().get(j).getQuestion_name());
                JSONArray question_data = new JSONArray();
                JSONObject jsonCart2 = new JSONObject();
                jsonCart2.put("question_type", temp.getQuestion_data().get(j).getQuestion_type());
                jsonCart2.put("question_name", temp.getQuestion_data().get(j).getQuestion_name());
                // text_type is always sent as "0" whatever the question type.
                jsonCart2.put("text_type", "0");
                JSONArray question_options_answer = new JSONArray();
                for (int i = 0; i < temp.getQuestion_data().get(j).getQuestion_options_answer().size(); i++) {
                    JSONObject jsonCart3 = new JSONObject();
                    jsonCart3.put("name", temp.getQuestion_data().get(j).getQuestion_options_answer().get(i).getName());
                    jsonCart3.put("img", temp.getQuestion_data().get(j).getQuestion_options_answer().get(i).getImg());
                    question_options_answer.put(jsonCart3);
                }
                jsonCart2.put("question_options_answer", question_options_answer);
                question_data.put(jsonCart2);
                jsonquestionnaire.put("question_data", question_data);
                jsonArray2.put(jsonquestionnaire);
            }
            jsonQuestionnaire2.put("question", jsonArray2);
            jsonQuestionnaire2.put("index", index);
            jsonQuestionnaire.put(jsonQuestionnaire2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
