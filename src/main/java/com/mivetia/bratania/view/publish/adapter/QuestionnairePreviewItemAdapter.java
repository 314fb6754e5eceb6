/*
 * Draws one option row of a preview question: a selection icon chosen from isChoose and the
 * single/multi mode, the option text, and an image when one was uploaded. The adapter never
 * changes the choice state itself. It only registers R.id.view as a child click, and the listener
 * in QuestionnairePreviewAdapter flips the flags and calls replaceData.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;

import java.util.List;

/**
 * 问卷调查 选择 (多选，单选)
 */
public class QuestionnairePreviewItemAdapter extends BaseQuickAdapter<PublishData.QuestionData.questionOptionsAnswer,
        BaseViewHolder> {

    /**
     * Used only as the Glide context.
     */
    Activity activity;

    //是否是单选
    boolean type;

    public QuestionnairePreviewItemAdapter(Activity activity,
                                           List<PublishData.QuestionData.questionOptionsAnswer> data,
                                           boolean type) {
        super(R.layout.item_questionnaire_preview_content, data);
        this.activity = activity;
        this.type = type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, PublishData.QuestionData.questionOptionsAnswer data) {
        // The unselected icon is the same in both modes; only the selected icon differs between
        // single and multi choice.
        if (data.isChoose()) {
            if (type) {
                //单选
                holder.setImageResource(R.id.choose_img, R.drawable.vote_selected);
            } else {
                //多选
                holder.setImageResource(R.id.choose_img, R.drawable.circle_required);
            }
        } else {
            holder.setImageResource(R.id.choose_img, R.drawable.vote_unselected);
        }

        holder.setText(R.id.text1, data.getName());
        ImageView img = holder.getView(R.id.state_img);
        //判断是否有图片
        if (data.getImg() != null && data.getImg().length() > 0) {
            // The image is shown only when both img and img_url are non-empty, the same rule the
            // editor adapter uses.
            if (data.getImg_url() != null && data.getImg_url().length() > 0) {
                img.setVisibility(View.VISIBLE);
                Glide.with(activity).load(data.getImg_url())
                        .error(R.mipmap.default_logo1)
                        .placeholder(R.mipmap.default_logo1)
                        .fallback(R.mipmap.default_logo1)
                        .into(img);
            } else {
                img.setVisibility(View.GONE);
            }
        } else {
            img.setVisibility(View.GONE);
        }

        // This is the single tap target that the parent adapter's listener checks for.
        holder.addOnClickListener(R.id.view);

    }
}
