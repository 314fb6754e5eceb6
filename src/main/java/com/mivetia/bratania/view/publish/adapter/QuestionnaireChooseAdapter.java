/*
 * Binds each option of a choice question to an editable row. The option text goes into an
 * EditText, and the row shows either the uploaded image or an add-image view. Taps on the delete
 * button and on both image views are sent, by view id, to the item-child click listener that the
 * owner sets on the adapter. Every text edit is passed, with the row's current adapter position,
 * to the subclass's addTextChangedListener, which lets the owning screen keep its option list in
 * step with the typing. Focus changes go through EditTextSensitiveUtil together with the activity.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;
import com.mivetia.bratania.core.util.EditTextSensitiveUtil;
import com.mivetia.bratania.widget.RatioImageView;

import java.util.List;

/**
 * 选择,多选 适配器
 */
public abstract class QuestionnaireChooseAdapter extends BaseQuickAdapter<PublishData.QuestionData.questionOptionsAnswer, BaseViewHolder> {

    /**
     * Used for Glide loads, for string resources and as the context passed to the focus helper.
     */
    Activity activity;

    public QuestionnaireChooseAdapter(Activity activity, List<PublishData.QuestionData.questionOptionsAnswer> data) {
        super(R.layout.item_questionnaire_choice_content, data);
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder holder, PublishData.QuestionData.questionOptionsAnswer data) {

        EditText name_tv = holder.getView(R.id.name_tv);
        //添加输入类型
        name_tv.setOnFocusChangeListener((v, hasFocus) -> EditTextSensitiveUtil.QuestionnaireEditTextS(name_tv, hasFocus, activity));
        name_tv.setText(data.getName());
        // The hint is the option label plus the one-based row position, so position 2 shows the
        // label followed by "3".
        name_tv.setHint(activity.getString(R.string.Ac_QuestionnaireEditor_options) + (holder.getAdapterPosition() + 1));

        name_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the edit happens, not captured at bind time, so it
                // follows a row that moved after it was bound.
                addTextChangedListener(s.toString(), holder.getAdapterPosition());
            }
        });

        ImageView image = holder.getView(R.id.image);
        RatioImageView image2 = holder.getView(R.id.image2);

        // The uploaded image is shown only when both img and img_url are non-empty; every other
        // case falls back to the add-image view.
        if (data.getImg() != null && data.getImg().length() > 0) {
            if (data.getImg_url() != null && data.getImg_url().length() > 0) {
                //显示上传后的图片
                image.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
                Glide.with(activity).load(data.getImg_url())
                        .error(R.mipmap.default_logo1)
                        .placeholder(R.mipmap.default_logo1)
                        .fallback(R.mipmap.default_logo1)
                        .into(image2);
            } else {
                //显示添加图片
                image.setVisibility(View.VISIBLE);
                image2.setVisibility(View.GONE);
            }
        } else {
            //显示添加图片
            image.setVisibility(View.VISIBLE);
            image2.setVisibility(View.GONE);
        }

        // The owner tells these taps apart by view id in its item-child click listener.
        holder.addOnClickListener(R.id.iv_delete_event);
        holder.addOnClickListener(R.id.image);
        holder.addOnClickListener(R.id.image2);

    }

    //选项动态变化回调
    protected abstract void addTextChangedListener(String ss, int position);
}
