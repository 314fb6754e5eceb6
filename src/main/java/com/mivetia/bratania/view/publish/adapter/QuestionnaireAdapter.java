/*
 * List of questionnaire questions shown as numbered titles. Delete and drag handles are visible
 * only when there is more than one question. The adapter keeps its own copy of the questions in
 * data, refreshed by the constructor, replaceData and notifyItemChangedS. convert reads each row
 * from that copy by adapter position rather than from the bound item. Taps on delete and on the
 * title go through the base child-click listener, and touching the drag handle calls the abstract
 * onItemDrag.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 问卷列表
 */
public abstract class QuestionnaireAdapter extends BaseQuickAdapter<PublishData.QuestionData, BaseViewHolder> {

    boolean questionnaire_delete;
    Context context;
    /**
     * convert indexes this copy by adapter position, so it must match the base list in size and
     * order, or rows show the wrong question or go out of range.
     */
    List<PublishData.QuestionData> data;

    public QuestionnaireAdapter(Context context, @Nullable List<PublishData.QuestionData> data) {
        super(R.layout.item_questionnaire, data);
        this.context = context;
        // With one question the handles stay hidden, so that last question offers no delete or
        // drag.
        if (data != null)
            questionnaire_delete = data.size() > 1;
        else
            questionnaire_delete = false;
        this.data = new ArrayList<>();
        if (data != null)
            this.data.addAll(data);
    }

    @Override
    public void replaceData(@NonNull Collection<? extends PublishData.QuestionData> newData) {
        super.replaceData(newData);
        // Recomputed from the new size; for example, going from 2 questions to 1 hides the
        // handles.
        questionnaire_delete = newData.size() > 1;
        data = new ArrayList<>();
        data.addAll(newData);
    }

    /**
     * Takes the new list but rebinds only rows s and t; other rows keep their old text, so the new
     * list should differ from the old only at those two positions.
     */
    public void notifyItemChangedS(Collection<? extends PublishData.QuestionData> newData, int s, int t) {
        data = new ArrayList<>();
        data.addAll(newData);
        notifyItemChanged(s);
        notifyItemChanged(t);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PublishData.QuestionData itemData) {
        // Row content comes from the copy, which lets notifyItemChangedS change what a row shows
        // without touching the base list.
        PublishData.QuestionData data = this.data.get(helper.getAdapterPosition());
        if (data.getQuestion_name() != null && data.getQuestion_name().length() > 0) {
            // A null or empty name shows the enter-topic prompt instead; the second row, for
            // example, reads "2." followed by that prompt.
            helper.setText(R.id.questionnaire_type_tv, (helper.getAdapterPosition() + 1) + "." + data.getQuestion_name());
        } else {
            helper.setText(R.id.questionnaire_type_tv, (helper.getAdapterPosition() + 1) + "." + context.getString(R.string.Ac_PublishInf_enter_topic));
        }
        helper.setVisible(R.id.questionnaire_delete_event, questionnaire_delete);
        helper.setVisible(R.id.questionnaire_drag, questionnaire_delete);
        // 设置X事件点击监听
        helper.addOnClickListener(R.id.questionnaire_delete_event, R.id.questionnaire_type_tv);
        // 设置拖动事件按下监听
        helper.setOnTouchListener(R.id.questionnaire_drag, (v, event) -> {
            onItemDrag(helper);
            return true;
        });
    }

    protected abstract void onItemDrag(BaseViewHolder holder);
}
