/*
 * Binds each saved draft (a DraftBox2 row) into one list card: a header with the user name, avatar
 * and time, then the draft body. The body is stored as JSON and parsed into PublishData on every
 * bind. convert first resets the card by hiding the optional blocks, then shows only the blocks
 * the parsed draft fills, calling initDataActivity once per block type and recyclerAdapterData for
 * media thumbnails. The choose flag, set through replaceData, puts the whole list into a selection
 * mode. Clicks inside the nested image and vote lists are passed on as the outer row position to
 * onHolderItemClick, which a subclass supplies.
 */
package com.mivetia.bratania.view.home.adapter;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.type.DraftBox2;
import com.mivetia.bratania.core.mode.home.api.AddActiveDataMode;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;
import com.mivetia.bratania.core.util.FileUtils;
import com.mivetia.bratania.core.util.PixelUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.core.util.mode.MediaBean;
import com.mivetia.bratania.utils.MediaUtil;
import com.mivetia.bratania.view.home.widget.ExpandableTextView;
import com.mivetia.bratania.view.model.EitUser;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.recording.util.TimeUtil;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.XCRoundRectImageView;
import com.mivetia.bratania.widget.ert.CustomMovementMethod;
import com.mivetia.bratania.widget.ert.UserEitUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A subclass must handle taps on media or vote rows; the header name and avatar URL are fixed per
 * adapter and shared by every row.
 */
public abstract class DraftBoxAdapter extends BaseQuickAdapter<DraftBox2, BaseViewHolder> {
    Activity mContext;
    String name, ImageUrl;
    /**
     * When true, choose_img is shown on every row; it is changed only through replaceData.
     */
    boolean choose;

    public DraftBoxAdapter(Activity mContext, List<DraftBox2> data, String name, String ImageUrl) {
        super(R.layout.item_draft_box_list, data);
        this.mContext = mContext;
        this.name = name;
        this.ImageUrl = ImageUrl;
        choose = false;
    }

    /**
     * The flag is set before the data is replaced, so the rebind that replaceData triggers already
     * sees the new mode.
     */
    public void replaceData(Collection<? extends DraftBox2> newData, boolean choose) {
        this.choose = choose;
        replaceData(newData);
    }

    @Override
    protected void convert(BaseViewHolder helper, DraftBox2 item) {
        helper.setText(R.id.media_name_tv, name);
        // setGone(id, true) shows a view and false hides it, so the choice marker is visible only
        // in selection mode.
        helper.setGone(R.id.choose_img, choose);
        helper.setGone(R.id.type_title_tv, false);
        // A chosen row only swaps the marker image; the delete click is registered only on rows
        // that are not chosen.
        if (item.isChoose()) {
            helper.setImageResource(R.id.choose_img, R.drawable.circle_required);
        } else {
            helper.addOnClickListener(R.id.delete);
            helper.setImageResource(R.id.choose_img, R.drawable.vote_unselected);
        }
        CircleImageView circleImageView = (CircleImageView) helper.getView(R.id.user_img);
        Glide.with(mContext).load(ImageUrl).
                error(R.mipmap.usercenter)
                .placeholder(R.mipmap.usercenter)
                .fallback(R.mipmap.usercenter).into(circleImageView);
        // The draft id is passed to formatDateTime as the time value; a row with a circle id gets
        // "•" and the circle name appended to that same text.
        helper.setText(R.id.time_tv, Tool.formatDateTime(item.getDraftBoxId(), mContext));
        if (!TextUtil.isEmpty(item.getCid())) {
            helper.setText(R.id.time_tv, Tool.formatDateTime(item.getDraftBoxId(), mContext) + "•" + item.getCircleName());
        }
        // Views are recycled between drafts, so every optional block is hidden here first; without
        // this, a block from the previous draft bound to this holder would stay visible.
        helper.setGone(R.id.include_dynamic_vote_item, false);
        helper.setGone(R.id.include_dynamic_signup_item, false);
        helper.setGone(R.id.include_dynamic_audio_item, false);
        helper.setGone(R.id.include_dynamic_location_item, false);
        helper.setGone(R.id.include_dynamic_link_item, false);
        helper.setGone(R.id.include_dynamic_solitaire_item, false);
        helper.setGone(R.id.include_dynamic_questionnaire_item, false);
        helper.setGone(R.id.include_dynamic_image_item, false);
        // The literal "[]" marks a draft with no body, and such rows keep only the header.
        if (!item.getDraftBoxData().equals("[]")) {
            // getSkipIdGson drops every field named "view" while parsing, and a new Gson is built
            // on each bind.
            PublishData publishData = getSkipIdGson().fromJson(item.getDraftBoxData(), new TypeToken<PublishData>() {
            }.getType());
            if (!TextUtil.isEmpty(publishData.getTitle())) {
                helper.setText(R.id.name_tv, publishData.getTitle());
                helper.setGone(R.id.name_tv, true);
            } else {
                helper.setGone(R.id.name_tv, false);
            }
            if (!TextUtil.isEmpty(publishData.getContent())) {
                ExpandableTextView desc_tv = helper.getView(R.id.desc_tv);
                TextView all_tv = helper.getView(R.id.all_tv);
                // The width given to initWidth is the screen width minus 24 dp, together with a
                // 7-line cap. For example, 1080 px at 3x density gives 1080 − 72 = 1008 px.
                desc_tv.initWidth(mContext.getWindowManager().getDefaultDisplay().getWidth() - PixelUtil.dp2px(mContext, 24));
                desc_tv.setMaxLines(7);
                // When GetUserEit2 returns mentions, the shown text is taken from the last entry's
                // getDesc instead of the raw content, and the list is passed on to
                // setOriginalText.
                List<EitUser> eitUsers = UserEitUtils.GetUserEit2(publishData.getContent());
                String desc = publishData.getContent();
                if (eitUsers != null && eitUsers.size() > 0) {
                    desc = eitUsers.get(eitUsers.size() - 1).getDesc();
                }
                desc_tv.setTextIsSelectable(false);
                desc_tv.setMovementMethod(CustomMovementMethod.getInstance());
                desc_tv.setHighlightColor(mContext.getResources().getColor(R.color.main));
                desc_tv.setOriginalText(mContext, desc, all_tv, eitUsers);
                helper.setGone(R.id.desc_tv, true);
            } else {
                helper.setGone(R.id.desc_tv, false);
            }
            List<MediaBean> mMediaBeans = new ArrayList<>();
            // publish_type picks the body. "1" uses the saved media list and, unless its graphic
            // type is the string "null", the matching block. "2" shows one video cover. "3" adds
            // the media list and the link block. Any other value adds no media.
            switch (item.getPublish_type()) {
                case "1":
                    mMediaBeans.addAll(publishData.getMedia_bean_list());
                    if (!publishData.getPublish_graphic_type().equals("null")) {
                        initDataActivity(helper, publishData, publishData.getPublish_graphic_type());
                    }
                    break;
                case "2":
                    mMediaBeans.add(new MediaBean(MediaBean.Type.Video, publishData.getPublishVideoUrlImage()));
                    break;
                case "3":
                    mMediaBeans.addAll(publishData.getMedia_bean_list());
                    initDataActivity(helper, publishData, "link");
                    break;
            }

            // This runs even when the list is empty; in that case it returns without touching the
            // image block.
            recyclerAdapterData(mMediaBeans, helper);
            // These three blocks are checked apart from publish_type, so one draft can show
            // several. For example, a type "3" draft with an address shows both the link and the
            // location blocks.
            if (publishData.getSignsData() != null && publishData.getSignsData().size() > 0) {
                initDataActivity(helper, publishData, "signup");
            }
            if (publishData.getAudio_titles_url() != null && publishData.getAudio_titles_url().length() > 0) {
                initDataActivity(helper, publishData, "audio");
            }
            if (publishData.getPosition_address() != null && publishData.getPosition_address().length() > 0) {
                initDataActivity(helper, publishData, "positioning");
            }
        }
    }


    private void recyclerAdapterData(List<MediaBean> mMediaBeans, BaseViewHolder holder) {
        // An empty or null media list skips this whole step. In that case the image block stays
        // hidden, as convert hides it before each bind.
        if (mMediaBeans != null && mMediaBeans.size() > 0) {
            // Each media path is copied into FileData as the cover, typed "1" for images and "2"
            // for anything else.
            List<ContentsBean.DatasBean.FileData> mFileList = new ArrayList<>();
            for (MediaBean mediaBean : mMediaBeans) {
                ContentsBean.DatasBean.FileData fileData = new ContentsBean.DatasBean.FileData();
                fileData.setCover(mediaBean.getPath());
                if (mediaBean.getType() == MediaBean.Type.Image) {
                    fileData.setType("1");
                } else {
                    fileData.setType("2");
                }
                // Only files still present on disk are kept, so a draft whose local images were
                // deleted shows no image block even though its media list is non-empty.
                if (FileUtils.fileIsExists(mediaBean.getPath()))
                    mFileList.add(fileData);
            }
            if (mFileList.size() <= 0) {
                holder.setGone(R.id.include_dynamic_image_item, false);
            } else {
                holder.setGone(R.id.include_dynamic_image_item, true);
                recyclerAdapter(holder.getView(R.id.include_dynamic_image_recycler), mFileList, holder);
            }
        }
    }

    /*
     * 填充Recycler
     * */
    private void recyclerAdapter(RecyclerView view, List<ContentsBean.DatasBean.FileData> mFileList, BaseViewHolder holder) {
        // A new inner adapter is built on every bind. The click reports
        // holder.getAdapterPosition(), read when the tap happens, so the callback gets the draft
        // row's position rather than the index of the tapped image.
        IncludeDynamicImageRecyclerAdapter mAdapter = new IncludeDynamicImageRecyclerAdapter(mContext, mFileList) {
            @Override
            protected void onItemClick(int position) {
                DraftBoxAdapter.this.onHolderItemClick(holder.getAdapterPosition());
            }
        };
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        // Thumbnails scroll sideways inside the row; nested scrolling is turned off so the inner
        // list does not take part in the outer list's nested scroll.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        view.setLayoutManager(mLinearLayoutManager);
        view.setItemAnimator(new DefaultItemAnimator());
        view.setHasFixedSize(true);
        view.setNestedScrollingEnabled(false);
        view.setAdapter(mAdapter);
    }


    /*
     *  加载数据
     * */
    private void initDataActivity(BaseViewHolder holder, PublishData data, String Type) {
        String content = "";
        switch (Type) {
            case "questions":
                holder.setGone(R.id.name_tv, true);
                holder.setText(R.id.name_tv, "\u3000\u3000\t" + data.getTitle());
                holder.setGone(R.id.type_title_tv, true);
                holder.setText(R.id.type_title_tv, R.string.general_questions);
                break;
            case "activity":
                holder.setGone(R.id.type_title_tv, true);
                holder.setText(R.id.type_title_tv, R.string.general_activity);
                holder.setGone(R.id.name_tv, true);
                holder.setText(R.id.name_tv, "\u3000\u3000\t" + data.getTitle());
                break;
            case "solitaire":
                holder.setGone(R.id.name_tv, true);
                holder.setText(R.id.name_tv, "\u3000\u3000\t" + data.getTitle());
                holder.setGone(R.id.type_title_tv, true);
                holder.setText(R.id.type_title_tv, R.string.general_solitaire);
                holder.setGone(R.id.include_dynamic_solitaire_item, true);
                if (data.getSolitaire() != null && data.getSolitaire().size() > 0) {
                    holder.setGone(R.id.include_dynamic_solitaire_item_answer, true);
                    // content is still empty here, so this yields the case label, a colon and the
                    // first entry's text. The entry is then removed, which affects only the
                    // PublishData object parsed in this bind.
                    content += MessageFormat.format("{0}{1}:{2}", content, mContext.getString(R.string.general_case), data.getSolitaire().get(0).getSolitaire());
                    data.getSolitaire().remove(0);
                }
                if (data.getSolitaire() != null && data.getSolitaire().size() > 0) {
                    content = content + "\n";
                    holder.setGone(R.id.include_dynamic_solitaire_item_answer, true);
                    // At most three remaining entries are numbered from 1, one per line. For
                    // example, entries A,B,C,D,E give "case:A", and after A is removed, "1、B",
                    // "2、C", "3、D"; the loop breaks at i == 2 before adding another line break.
                    for (int i = 0; i < data.getSolitaire().size(); i++) {
                        content = MessageFormat.format("{0}{1}、{2}", content, (i + 1), data.getSolitaire().get(i).getSolitaire());
                        if (i == 2) break;
                        content = i == data.getSolitaire().size() - 1 ? content : content + "\n";
                    }

                    if (content.length() > 0) {
                        holder.setText(R.id.include_dynamic_solitaire_item_answer, content);
                        holder.setGone(R.id.include_dynamic_solitaire_item_answer, true);
                    } else {
                        holder.setGone(R.id.include_dynamic_solitaire_item_answer, false);
                    }
                }
                // The participant count is a fixed zero string, not a value from the draft.
                holder.setText(R.id.include_dynamic_solitaire_item_participate, R.string.general_zero_participate);
                break;
            case "questionnaire":
                //问卷

                holder.setGone(R.id.include_dynamic_questionnaire_item, true);
                holder.setGone(R.id.include_dynamic_questionnaire_score_view, false);
                holder.setGone(R.id.type_title_tv, true);
                holder.setText(R.id.type_title_tv, R.string.general_questionnaire);
                holder.setGone(R.id.name_tv, true);
                holder.setText(R.id.name_tv, "\u3000\u3000\t" + data.getTitle());
                // A lone question of type "10" is shown as its bare name with the score view.
                // Otherwise the first three question names are numbered as in the solitaire block,
                // and an empty list leaves the text empty.
                if (data.getQuestion_data().size() == 1 && data.getQuestion_data().get(0).getQuestion_type().equals("10")) {
                    content = data.getQuestion_data().get(0).getQuestion_name();
                    holder.setGone(R.id.include_dynamic_questionnaire_score_view, true);
                } else if (data.getQuestion_data().size() > 0) {
                    for (int i = 0; i < data.getQuestion_data().size(); i++) {
                        content = MessageFormat.format("{0}{1}、{2}", content, (i + 1), data.getQuestion_data().get(i).getQuestion_name());
                        if (i == 2) break;
                        content = i == data.getQuestion_data().size() - 1 ? content : content + "\n";
                    }
                }
                holder.setText(R.id.include_dynamic_questionnaire_item_answer, content);
                holder.setText(R.id.include_dynamic_questionnaire_item_participate_number, R.string.general_zero_participate);
                break;
            case "signup":
                //报名
                holder.setGone(R.id.include_dynamic_signup_item, true);
                holder.setText(R.id.include_dynamic_signup_desc_tv, R.string.general_zero_signup);
                holder.setText(R.id.include_dynamic_signup_name_tv, data.getSignup_title());
                break;
            case "positioning":
                //定位
                holder.setGone(R.id.include_dynamic_location_item, true);
                holder.setText(R.id.include_dynamic_location_tv, data.getPosition_address());
                break;
            case "link":
                //链接
                holder.setGone(R.id.include_dynamic_link_item, true);
                if (!TextUtil.isEmpty(data.getLink_icon())) {
                    holder.setGone(R.id.include_dynamic_link_img, true);
                    XCRoundRectImageView xcRoundRectImageView = holder.getView(R.id.include_dynamic_link_img);
                    Glide.with(mContext).load(data.getLink_icon())
                            .into(xcRoundRectImageView);
                } else {
                    holder.setGone(R.id.include_dynamic_link_img, false);

                }

                holder.setText(R.id.include_dynamic_link_name_tv, data.getLink_title());
                holder.setText(R.id.include_dynamic_link_tv, data.getLink_url());
                break;
            case "vote":
                //投票
                holder.setGone(R.id.include_dynamic_vote_item, true);
                holder.setGone(R.id.type_title_tv, true);
                holder.setText(R.id.type_title_tv, R.string.general_vote);
                holder.setGone(R.id.name_tv, true);
                holder.setText(R.id.name_tv, "\u3000\u3000\t" + data.getTitle());


                // Up to the first four options are shown. For example, six options in
                // activity_form_json give four ActiveTopic rows that carry names only.
                List<AddActiveDataMode.ActiveTopic> mActiveTopicList = new ArrayList<>();
                if (data.getActivity_form_json().size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        AddActiveDataMode.ActiveTopic mActiveTopic = new AddActiveDataMode.ActiveTopic();
                        mActiveTopic.setName(data.getActivity_form_json().get(i));
                        mActiveTopicList.add(mActiveTopic);
                    }
                } else {
                    for (int i = 0; i < data.getActivity_form_json().size(); i++) {
                        AddActiveDataMode.ActiveTopic mActiveTopic = new AddActiveDataMode.ActiveTopic();
                        mActiveTopic.setName(data.getActivity_form_json().get(i));
                        mActiveTopicList.add(mActiveTopic);
                    }
                }
                IncludeDynamicVoteRecyclerAdapter mAdapter = new IncludeDynamicVoteRecyclerAdapter(mContext, mActiveTopicList) {
                    @Override
                    protected void onItemClick(int position) {
                        // As with the image list, a tap on any option reports the draft row's
                        // position.
                        DraftBoxAdapter.this.onHolderItemClick(holder.getAdapterPosition());
                    }
                };
                RecyclerView view = holder.getView(R.id.include_dynamic_vote_recycler);
                view.setLayoutManager(new LinearLayoutManager(mContext));
                view.setItemAnimator(new DefaultItemAnimator());
                view.setAdapter(mAdapter);
                view.setHasFixedSize(true);
                view.setNestedScrollingEnabled(false);
                // When the app configuration holds a non-empty timezone, it is passed to the
                // static Tool.setSystemServerTimezone before the end-time text is built. This call
                // is made on each vote bind and is not scoped to this row.
                if (NMApplicationContext.getInstance().getConfigurationMode() != null && !StringUtil.isNullOrEmpty
                        (NMApplicationContext.getInstance().getConfigurationMode().getTimezone())) {
                    Tool.setSystemServerTimezone(NMApplicationContext.getInstance().getConfigurationMode
                            ().getTimezone());
                } // 设置时区

                String vote_data = mContext.getString(R.string.general_zero_participate);
                // With an end date, the line reads the zero-participant text, both end-time parts
                // joined by a space, ":00" and a fixed suffix; without one, only the
                // zero-participant text is shown.
                holder.setText(R.id.include_dynamic_vote_tv, !TextUtil.isEmpty(data.getActivity_end_time1()) ?
                        vote_data + data.getActivity_end_time1() + " " + data.getActivity_end_time2() + ":00 結束" : vote_data);
                break;
            case "audio":
                //音频
                holder.setGone(R.id.include_dynamic_audio_item, true);
                if (!TextUtil.isEmpty(data.getAudio_img())) {
                    holder.setGone(R.id.include_dynamic_audio_img, true);
                    XCRoundRectImageView xcRoundRectImageView = holder.getView(R.id.include_dynamic_audio_img);
                    Glide.with(mContext).load(data.getAudio_img())
                            .into(xcRoundRectImageView);
                } else {
                    holder.setGone(R.id.include_dynamic_audio_img, false);

                }
                holder.setText(R.id.include_dynamic_audio_tv, data.getAudio_titles());
                // The duration is looked up from the audio URL on every bind and turned into text
                // by TimeUtil.msToString.
                holder.setText(R.id.include_dynamic_audio_time_tv, TimeUtil.msToString(MediaUtil.getDuration
                        (data.getAudio_titles_url())));
                break;
        }
    }

    /**
     * Receives the outer draft row position from clicks inside the nested image and vote lists.
     * getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row has no position at
     * that moment.
     */
    protected abstract void onHolderItemClick(int position);

    /**
     * Only the field name is checked, so a field called "view" is skipped in PublishData and in
     * every nested object; no class is excluded.
     */
    private Gson getSkipIdGson() {
        return new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getName().equals("view");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create();
    }

}
