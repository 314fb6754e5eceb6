/*
 * Serializable holder for one added block of a circle post: one flat set of nullable fields
 * covering every block kind, read through getters, with a nested type for sign-up form fields.
 * Nothing here sets a field or checks the fields against the type, so every value stays null until
 * something writes the fields directly. Times, coordinates, counts and flags are all kept as text
 * that the caller must parse.
 */
package com.mivetia.bratania.core.mode.social_circle_send_content;

import java.io.Serializable;
import java.util.List;

/**
 * One added block of an older circle post (type: questions, activity, vote, solitaire,
 * questionnaire, signup, position, link or audio).
 */
public class DynamicAddViewData implements Serializable {

	/**
	 * Kind of the block, held exactly as given: any text or null can appear, so a reader must
	 * handle kinds it does not know.
	 */
	private String type;
	private String questions_title;
	private String activity_title;
	private String activity_start_time;
	private String activity_end_time;
	/**
	 * Coordinates are strings, not numbers, so a caller parsing them must cope with null or empty
	 * text.
	 */
	private String activity_lat;
	private String activity_lng;
	private String activity_address;
	private String activity_active_type;
	private String activity_active_rule;
	private String activity_count;
	private List<String> activity_form_json;
	private List<SignsData> signsData;
	private String position_lat;
	private String position_lng;
	private String position_address;
	private String link_title;
	private String link_url;
	private String link_icon;
	private String audio_titles;
	private String audio_titles_url;
	private String solitaire_title;
	private String solitaire_content;
	private String solitaire_count;
	private String solitaire_beginTime;
	private String solitaire_endTime;
	/**
	 * Java serialization of this object also serializes these lists, so their elements must be
	 * serializable too, or writing the object fails.
	 */
	private List<PublishData.Solitaire> solitaire;
	private String questionnaire_start_time;
	private String questionnaire_end_time;
	private String questionnaire_is_anonymous;
	private String questionnaire_name;
	private String questionnaire_desc;
	private String questionnaire_end_content;
	private List<PublishData.QuestionData> question_data;

	public String getType() {
		return type;
	}

	public String getQuestions_title() {
		return questions_title;
	}

	public String getActivity_title() {
		return activity_title;
	}

	public String getActivity_start_time() {
		return activity_start_time;
	}

	public String getActivity_end_time() {
		return activity_end_time;
	}

	public String getActivity_lat() {
		return activity_lat;
	}

	public String getActivity_lng() {
		return activity_lng;
	}

	public String getActivity_address() {
		return activity_address;
	}

	public String getActivity_active_type() {
		return activity_active_type;
	}

	public String getActivity_active_rule() {
		return activity_active_rule;
	}

	public String getActivity_count() {
		return activity_count;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made by the caller show up in this
	 * object; the result is null when the field is unset.
	 */
	public List<String> getActivity_form_json() {
		return activity_form_json;
	}

	public List<SignsData> getSignsData() {
		return signsData;
	}

	public String getPosition_lat() {
		return position_lat;
	}

	public String getPosition_lng() {
		return position_lng;
	}

	public String getPosition_address() {
		return position_address;
	}

	public String getLink_title() {
		return link_title;
	}

	public String getLink_url() {
		return link_url;
	}

	public String getLink_icon() {
		return link_icon;
	}

	public String getAudio_titles() {
		return audio_titles;
	}

	public String getAudio_titles_url() {
		return audio_titles_url;
	}

	public String getSolitaire_title() {
		return solitaire_title;
	}

	public String getSolitaire_content() {
		return solitaire_content;
	}

	public String getSolitaire_count() {
		return solitaire_count;
	}

	public String getSolitaire_beginTime() {
		return solitaire_beginTime;
	}

	public String getSolitaire_endTime() {
		return solitaire_endTime;
	}

	public List<PublishData.Solitaire> getSolitaire() {
		return solitaire;
	}

	public String getQuestionnaire_start_time() {
		return questionnaire_start_time;
	}

	public String getQuestionnaire_end_time() {
		return questionnaire_end_time;
	}

	public String getQuestionnaire_is_anonymous() {
		return questionnaire_is_anonymous;
	}

	public String getQuestionnaire_name() {
		return questionnaire_name;
	}

	public String getQuestionnaire_desc() {
		return questionnaire_desc;
	}

	public String getQuestionnaire_end_content() {
		return questionnaire_end_content;
	}

	public List<PublishData.QuestionData> getQuestion_data() {
		return question_data;
	}

	/**
	 * One field of a sign-up form; it implements Serializable so the signsData list can be
	 * serialized together with the outer object.
	 */
	public static class SignsData implements Serializable {

		private String name;
		/**
		 * require and multiline are text rather than booleans, so callers compare their string
		 * values.
		 */
		private String require;
		private String multiline;

		public String getName() {
			return name;
		}

		public String getRequire() {
			return require;
		}

		public String getMultiline() {
			return multiline;
		}
	}
}
