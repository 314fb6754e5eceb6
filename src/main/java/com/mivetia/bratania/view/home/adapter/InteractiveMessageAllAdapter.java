/*
 * Binds interactive-message items into one row layout holding four alternative sections, picking
 * the section from a type string fixed for the whole adapter rather than per item. convert hides
 * all four sections, shows the chosen one, fills its text and then loads the avatar. For type "2",
 * DataDeal picks a display name and shows the review state, and SpannableString colours that name
 * at the head of the description. The adapter also keeps its own list of the items, rebuilt by the
 * constructor and replaceData.
 */
package com.mivetia.bratania.view.home.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.interactiveMessage.MessageListData;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.ert.CustomMovementMethod;
import com.mivetia.bratania.widget.ert.UserEitUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InteractiveMessageAllAdapter extends BaseQuickAdapter<MessageListData.MessageList, BaseViewHolder> {


    Context mContext;
    List<MessageListData.MessageList> messageLists;
    /**
     * Selects the section every row shows: "1", "2" and "3" map to their sections, and any other
     * value falls to section four.
     */
    String type ="";
    /**
     * Avatar source loaded for items whose media photo is empty.
     */
    String icon ="";

    public InteractiveMessageAllAdapter(Context mContext, List<MessageListData.MessageList> data, String type,String icon) {
        super(R.layout.item_interactive_message_all_list, data);
        this.mContext = mContext;
        this.type = type;
        this.icon = icon;
        // A new ArrayList filled with addAll, so later changes to the caller's list do not alter
        // this one.
        messageLists = new ArrayList<>();
        messageLists.addAll(data);
    }

    public void replaceData(Collection<? extends MessageListData.MessageList> data) {
        // Lets the base adapter swap its data first, then rebuilds the local list from the same
        // collection.
        super.replaceData(data);
        messageLists = new ArrayList<>();
        messageLists.addAll(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageListData.MessageList item) {


        // Rows are recycled, so all sections are hidden first; otherwise a section left visible by
        // an earlier bind would still show.
        helper.setGone(R.id.layout_type1, false);
        helper.setGone(R.id.layout_type2, false);
        helper.setGone(R.id.layout_type3, false);
        helper.setGone(R.id.layout_type4, false);

        switch (type) {
            case "1":
                helper.setGone(R.id.layout_type1, true);
                helper.setText(R.id.tv_user_name_type1, item.getMedia().getName());
                helper.setText(R.id.tv_user_name1_type1, item.getDesc());
                helper.setText(R.id.tv_details_type1, item.getTitle());
                helper.setText(R.id.tv_time_type1, Tool.formatDateTime(item.getAdd_time(), mContext));


                break;
            case "2":
                helper.setGone(R.id.layout_type2, true);
                helper.setText(R.id.tv_desc_type2, item.getTitle());
                helper.setText(R.id.tv_time_type2, Tool.formatDateTime(item.getAdd_time(), mContext));
                DataDeal(helper, item);
                break;
            case "3":

                helper.setGone(R.id.layout_type3, true);
                // setGone here takes a visibility flag, so the name label shows only when the
                // title is non-empty.
                helper.setGone(R.id.tv_user_name_type3, !TextUtil.isEmpty(item.getTitle()));
                helper.setText(R.id.tv_user_name_type3, item.getTitle());
                helper.setText(R.id.tv_details_type3, item.getDesc());

                helper.setText(R.id.tv_time_type3, Tool.formatDateTime(item.getAdd_time(), mContext));
                break;
            default:
                helper.setGone(R.id.layout_type4, true);
                // Name and description labels each hide when their text is empty.
                helper.setGone(R.id.tv_user_name_type4, !TextUtil.isEmpty(item.getMedia().getName()));
                helper.setText(R.id.tv_user_name_type4, item.getMedia().getName());

                helper.setGone(R.id.tv_details_type4, !TextUtil.isEmpty(item.getDesc()));
                helper.setText(R.id.tv_details_type4, item.getDesc());
                helper.setText(R.id.tv_time_type4, Tool.formatDateTime(item.getAdd_time(), mContext));

                break;
        }

        CircleImageView head_portrait = helper.getView(R.id.img_head_portrait);

        // With no photo the fallback icon loads without placeholder or error images.
        if (TextUtil.isEmpty(item.getMedia().getPhoto())) {
            Glide.with(mContext).load(icon).into(head_portrait);
        }else{
            // Loading, failure and null source all show the same default user image.
            Glide.with(mContext)
                    .load(item.getMedia().getPhoto())
                    .error(R.mipmap.usercenter)
                    .placeholder(R.mipmap.usercenter)
                    .fallback(R.mipmap.usercenter)
                    .into(head_portrait);
        }
    }

    public void DataDeal(BaseViewHolder helper, MessageListData.MessageList item) {
        String remark = LitePalManager.UserRemarksFind(item.getMedia().getUid());
        String title = "";
        // A stored remark for the user's uid takes priority over the media name.
        if (remark.length() > 0) {
            title = LitePalManager.UserRemarksFind(item.getMedia().getUid());
        } else {
            title = item.getMedia().getName();
        }
        TextView tv = helper.getView(R.id.tv_user_name_type2);
        // For title "Ann" and desc " asked to join", the label reads "Ann asked to join" with
        // characters 0 to 3 styled.
        SpannableString(mContext, tv, title, item.getDesc());


        // Registers these views so the host's child-click listener receives agree, refuse and name
        // taps.
        helper.addOnClickListener(R.id.agree_tv_type2, R.id.refused_tv_type2, R.id.tv_user_name_type2);
        helper.setGone(R.id.view_type2, true);
        //0未审核 1同意2拒绝
        helper.setGone(R.id.lin_type_type2, false);
        helper.setGone(R.id.tv_type_type2, false);
        // Status "0" shows the pending action row, "1" shows the agreed label, and any other value
        // hides the whole view_type2 block.
        if (item.getStatus().equals("0")) {
            //未审核
            helper.setGone(R.id.lin_type_type2, true);
        } else if (item.getStatus().equals("1")) {
            //同意
            helper.setGone(R.id.tv_type_type2, true);
        } else {
            helper.setGone(R.id.view_type2, false);
        }
    }

    public static void SpannableString(Context mContext, TextView tv, String title, String desc) {
        tv.setTextIsSelectable(false);
        // The custom movement method lets the clickable span receive touches; gray is the pressed
        // highlight.
        tv.setMovementMethod(CustomMovementMethod.getInstance());
        tv.setHighlightColor(mContext.getResources().getColor(android.R.color.darker_gray));
        String content = String.valueOf(title) + String.valueOf(desc);
        SpannableString spannableString = new SpannableString(content);
        // Spans cover only the title's characters, from 0 to title.length(), so the description
        // keeps the default colour.
        spannableString.setSpan(new ForegroundColorSpan(0xff3769fa), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Marks the name as clickable with an empty callback.
        spannableString.setSpan(new UserEitUtils.Clickable(v -> {}), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }
}
