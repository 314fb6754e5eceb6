/*
 * Models one page of content items from the server. A ContentsBean holds two lists of the same
 * DatasBean type. Each DatasBean nests further beans: MediaBean for its author, ContentJsonBean
 * for title, price and city data, CircleBean, attached files, and interactive blocks such as
 * votes, chains, questionnaires, sign-ups, positions and links. Nearly every value, including
 * counts, flags and times, is kept as a String, so callers convert them themselves and must allow
 * for null. Only a handful of members have setters. The rest can be filled only by reflective
 * parsing or deserialization, because no constructor takes them.
 */
package com.mivetia.bratania.core.mode.home.api;

import com.mivetia.bratania.core.mode.ad.AdQueue;

import java.io.Serializable;
import java.util.List;

/**
 * A page of content items: "datas" for feeds, "list" for circle content.
 */
public class ContentsBean implements Serializable {

	/**
	 * Has no initializer, so it stays null unless parsing fills it; feed code must check for null
	 * before iterating.
	 */
	private List<DatasBean> datas;
	/**
	 * Same DatasBean element type as datas, and also null by default, so a reader must know which
	 * of the two lists its request fills.
	 */
	private List<DatasBean> list;

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes items changes
	 * this bean.
	 */
	public List<DatasBean> getDatas() {
		return datas;
	}

	public List<DatasBean> getList() {
		return list;
	}

	/**
	 * One feed item. datasBean2, sidebean, adQueue, boolean_hidden and isPDF are set by the app,
	 * not by the server.
	 */
	public static class DatasBean implements Serializable {

		private String id;
		private String name;
		private String title;
		private String desc;
		private String icon;
		private String icon2;
		private String icon3;
		private String time;
		private String timedesc;
		/**
		 * Writable through setContent_type, so code can retag an item after parsing; the change
		 * stays in this object only.
		 */
		private String content_type;
		private String showtype;
		private String show_model;
		private String target;
		/**
		 * A plain String, so any structure it carries is not turned into beans here, unlike
		 * content_json; callers parse it themselves.
		 */
		private String json_param;
		private String source;
		private String subscript;
		private String subscript_color;
		/**
		 * comment_count, like_count and is_like have setters, so they can change after loading.
		 * Converting them to numbers is up to callers: Integer.parseInt("12") gives 12, but a null
		 * or non-numeric value throws NumberFormatException.
		 */
		private String comment_count;
		private String like_count;
		private String is_like;
		private String is_follow;
		private String is_comment;
		private String audio_url;
		private String audio_commentcount;
		private String audio_index;
		private String video_url;
		private String videocount;
		private String playlist_id;
		private String live_start;
		private String live_end;
		private String live_status;
		private String live_model;
		private String live_uid;
		private String live_name;
		private String live_photo;
		private String live_brand;
		private String live_onlineuser;
		private String live_person_display;
		private String isfree;
		private String hide_name;
		private String content_scope;
		private String count;
		/**
		 * Null unless the reply supplies an author block, because nothing sets a default.
		 */
		private MediaBean media;
		/**
		 * Parsed into its own nested bean, unlike json_param, which stays raw text.
		 */
		private ContentJsonBean content_json;
		private CircleBean circle;
		/**
		 * Each FileData keeps width and height as strings, so layout code must convert them before
		 * any size arithmetic.
		 */
		private List<FileData> files;
		private List<TopicsBean> topics;
		/**
		 * Each interactive block is a list, even when an item carries one block, so readers must
		 * check for null and emptiness before taking an element.
		 */
		private List<ActivitysBean> activitys;
		private List<SolitairesBean> solitaires;
		private List<QuestionnairesBean> questionnaires;
		private List<SignupsBean> signups;
		private List<PositionBean> position;
		private List<LinkBean> link;
		/**
		 * A DatasBean can link to another DatasBean through setDatasBean2. Java serialization of
		 * an item also writes any item linked here, and through it that item's own links.
		 */
		private DatasBean datasBean2;
		private DatasBean sidebean;
		/**
		 * Not transient, so Java serialization of a DatasBean succeeds only if the AdQueue it
		 * holds is serializable too.
		 */
		private AdQueue adQueue;
		/**
		 * Primitive, so it defaults to false rather than null and stays false until
		 * setBoolean_hidden(true) is called.
		 */
		private boolean boolean_hidden;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getTitle() {
			return title;
		}

		public String getDesc() {
			return desc;
		}

		public String getIcon() {
			return icon;
		}

		public String getIcon2() {
			return icon2;
		}

		public String getIcon3() {
			return icon3;
		}

		public String getTime() {
			return time;
		}

		public String getTimedesc() {
			return timedesc;
		}

		public String getContent_type() {
			return content_type;
		}

		public void setContent_type(String content_type) {
			this.content_type = content_type;
		}

		public String getShowtype() {
			return showtype;
		}

		public String getShow_model() {
			return show_model;
		}

		public String getTarget() {
			return target;
		}

		public void setTarget(String target) {
			this.target = target;
		}

		public String getJson_param() {
			return json_param;
		}

		public String getSource() {
			return source;
		}

		public String getSubscript() {
			return subscript;
		}

		public String getSubscript_color() {
			return subscript_color;
		}

		public String getComment_count() {
			return comment_count;
		}

		public void setComment_count(String comment_count) {
			this.comment_count = comment_count;
		}

		public String getLike_count() {
			return like_count;
		}

		public void setLike_count(String like_count) {
			this.like_count = like_count;
		}

		public String getIs_like() {
			return is_like;
		}

		public void setIs_like(String is_like) {
			this.is_like = is_like;
		}

		public String getIs_follow() {
			return is_follow;
		}

		public String getIs_comment() {
			return is_comment;
		}

		public String getAudio_url() {
			return audio_url;
		}

		public String getAudio_commentcount() {
			return audio_commentcount;
		}

		public String getAudio_index() {
			return audio_index;
		}

		public String getVideo_url() {
			return video_url;
		}

		public String getVideocount() {
			return videocount;
		}

		public String getPlaylist_id() {
			return playlist_id;
		}

		public String getLive_start() {
			return live_start;
		}

		public String getLive_end() {
			return live_end;
		}

		public String getLive_status() {
			return live_status;
		}

		public String getLive_model() {
			return live_model;
		}

		public String getLive_uid() {
			return live_uid;
		}

		public String getLive_name() {
			return live_name;
		}

		public String getLive_photo() {
			return live_photo;
		}

		public String getLive_brand() {
			return live_brand;
		}

		public String getLive_onlineuser() {
			return live_onlineuser;
		}

		public String getLive_person_display() {
			return live_person_display;
		}

		public String getIsfree() {
			return isfree;
		}

		public String getHide_name() {
			return hide_name;
		}

		public String getContent_scope() {
			return content_scope;
		}

		public String getCount() {
			return count;
		}

		public MediaBean getMedia() {
			return media;
		}

		public ContentJsonBean getContent_json() {
			return content_json;
		}

		public CircleBean getCircle() {
			return circle;
		}

		public List<FileData> getFiles() {
			return files;
		}

		public List<TopicsBean> getTopics() {
			return topics;
		}

		public List<ActivitysBean> getActivitys() {
			return activitys;
		}

		public List<SolitairesBean> getSolitaires() {
			return solitaires;
		}

		public List<QuestionnairesBean> getQuestionnaires() {
			return questionnaires;
		}

		public List<SignupsBean> getSignups() {
			return signups;
		}

		public List<PositionBean> getPosition() {
			return position;
		}

		public List<LinkBean> getLink() {
			return link;
		}

		public DatasBean getDatasBean2() {
			return datasBean2;
		}

		public void setDatasBean2(DatasBean datasBean2) {
			this.datasBean2 = datasBean2;
		}

		public DatasBean getSidebean() {
			return sidebean;
		}

		public AdQueue getAdQueue() {
			return adQueue;
		}

		public void setAdQueue(AdQueue adQueue) {
			this.adQueue = adQueue;
		}

		public boolean isBoolean_hidden() {
			return boolean_hidden;
		}

		public void setBoolean_hidden(boolean boolean_hidden) {
			this.boolean_hidden = boolean_hidden;
		}

		/**
		 * Declared after the accessors above, which Java allows. Like boolean_hidden, it is false
		 * until setPDF(true) is called.
		 */
		private boolean isPDF;

		public boolean isPDF() {
			return isPDF;
		}

		public void setPDF(boolean isPDF) {
			this.isPDF = isPDF;
		}

		/**
		 * follow is the only field here with a setter, so it can change after parsing while uid,
		 * name, photo, job and is_media stay as received.
		 */
		public static class MediaBean implements Serializable {

			private String uid;
			private String name;
			private String photo;
			private String follow;
			private String job;
			private String is_media;

			public String getUid() {
				return uid;
			}

			public String getName() {
				return name;
			}

			public String getPhoto() {
				return photo;
			}

			public String getFollow() {
				return follow;
			}

			public void setFollow(String follow) {
				this.follow = follow;
			}

			public String getJob() {
				return job;
			}

			public String getIs_media() {
				return is_media;
			}
		}

		/**
		 * Has its own showtype, separate from DatasBean.showtype; reading one does not give the
		 * other.
		 */
		public static class ContentJsonBean implements Serializable {

			private String title;
			private String price;
			private String oldprice;
			private String salenum;
			private String categoryname;
			private String image;
			private String city;
			private String showtype;

			public String getTitle() {
				return title;
			}

			public String getPrice() {
				return price;
			}

			public String getOldprice() {
				return oldprice;
			}

			public String getSalenum() {
				return salenum;
			}

			public String getCategoryname() {
				return categoryname;
			}

			public String getImage() {
				return image;
			}

			public String getCity() {
				return city;
			}

			public String getShowtype() {
				return showtype;
			}
		}

		/**
		 * isplus is text like the other flags, so tests on it must compare strings, not booleans.
		 */
		public static class CircleBean implements Serializable {

			private String id;
			private String name;
			private String logo;
			private String isplus;

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public String getLogo() {
				return logo;
			}

			public String getIsplus() {
				return isplus;
			}
		}

		/**
		 * type and cover have setters, so code can retag a file or swap its cover after parsing.
		 * width "640" and height "360" give a 16:9 ratio only after both are converted to numbers.
		 */
		public static class FileData implements Serializable {

			private String type;
			private String url;
			private String cover;
			private String title;
			private String timelong;
			private String desc;
			private String width;
			private String height;

			public String getType() {
				return type;
			}

			public void setType(String type) {
				this.type = type;
			}

			public String getUrl() {
				return url;
			}

			public String getCover() {
				return cover;
			}

			public void setCover(String cover) {
				this.cover = cover;
			}

			public String getTitle() {
				return title;
			}

			public String getTimelong() {
				return timelong;
			}

			public String getDesc() {
				return desc;
			}

			public String getWidth() {
				return width;
			}

			public String getHeight() {
				return height;
			}
		}

		public static class TopicsBean implements Serializable {

			private String desc;
			private String answer;

			public String getDesc() {
				return desc;
			}

			public String getAnswer() {
				return answer;
			}
		}

		/**
		 * form_json reuses AddActiveDataMode.ActiveTopic, so each vote option carries only a name.
		 * count and active_user_count are separate strings.
		 */
		public static class ActivitysBean implements Serializable {

			private String active_type;
			private String active_rule;
			private String active_user_count;
			private String count;
			private String status_content;
			private List<AddActiveDataMode.ActiveTopic> form_json;

			public String getActive_type() {
				return active_type;
			}

			public String getActive_rule() {
				return active_rule;
			}

			public String getActive_user_count() {
				return active_user_count;
			}

			public String getCount() {
				return count;
			}

			public String getStatus_content() {
				return status_content;
			}

			public List<AddActiveDataMode.ActiveTopic> getForm_json() {
				return form_json;
			}
		}

		/**
		 * user_fillin_all holds one UserFillinBean per filled-in entry, each a single text value.
		 */
		public static class SolitairesBean implements Serializable {

			private String desc;
			private String example;
			private String count;
			private String active_user_count;
			private String status_content;
			private List<UserFillinBean> user_fillin_all;

			public String getDesc() {
				return desc;
			}

			public String getExample() {
				return example;
			}

			public String getCount() {
				return count;
			}

			public String getActive_user_count() {
				return active_user_count;
			}

			public String getStatus_content() {
				return status_content;
			}

			public List<UserFillinBean> getUser_fillin_all() {
				return user_fillin_all;
			}

			public static class UserFillinBean implements Serializable {

				private String user_fillin;

				public String getUser_fillin() {
					return user_fillin;
				}
			}
		}

		/**
		 * Nested three levels deep: the questionnaire, a QuestionBean per question, then
		 * QuestionDataBean entries that carry only a type.
		 */
		public static class QuestionnairesBean implements Serializable {

			private String desc;
			private String answer_count_all;
			private String status_content;
			private List<QuestionBean> question;

			public String getDesc() {
				return desc;
			}

			public String getAnswer_count_all() {
				return answer_count_all;
			}

			public String getStatus_content() {
				return status_content;
			}

			public List<QuestionBean> getQuestion() {
				return question;
			}

			public static class QuestionBean implements Serializable {

				private String desc;
				private List<QuestionDataBean> question_data;

				public String getDesc() {
					return desc;
				}

				public List<QuestionDataBean> getQuestion_data() {
					return question_data;
				}

				public static class QuestionDataBean implements Serializable {

					private String type;

					public String getType() {
						return type;
					}
				}
			}
		}

		public static class SignupsBean implements Serializable {

			private String title;
			private String active_user_count;

			public String getTitle() {
				return title;
			}

			public String getActive_user_count() {
				return active_user_count;
			}
		}

		public static class PositionBean implements Serializable {

			private String address;
			/**
			 * Kept as text rather than an int, so ordering by it needs a conversion first.
			 */
			private String index;

			public String getAddress() {
				return address;
			}

			public String getIndex() {
				return index;
			}
		}

		public static class LinkBean implements Serializable {

			private String icon;
			private String title;
			private String url;

			public String getIcon() {
				return icon;
			}

			public String getTitle() {
				return title;
			}

			public String getUrl() {
				return url;
			}
		}
	}
}
