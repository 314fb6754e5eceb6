/*
 * Renders a read-only preview of a questionnaire, choosing a layout from each question's item
 * type. Types 1 and 4 share the choice layout, 2 uses the question-answer layout and 10 uses the
 * star-rating layout. convert writes the numbered title, the required marker and the type label.
 * For the two choice types it also builds a nested RecyclerView in addView, backed by
 * QuestionnairePreviewItemAdapter, where tapping a row toggles isChoose on the question's own
 * option objects. StickyHeaders is implemented, but no position is ever a header.
 */
package com.mivetia.bratania.view.publish.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jay.widget.StickyHeaders;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;

import java.util.List;

/**
 * 问卷调查 预览 页面的适配器
 */
public class QuestionnairePreviewAdapter extends BaseMultiItemQuickAdapter<PublishData.QuestionData, BaseViewHolder>
        implements StickyHeaders {

    private final Activity activity;

    public QuestionnairePreviewAdapter(Activity activity, List<PublishData.QuestionData> data) {
        super(data);
        // BaseMultiItemQuickAdapter picks the layout registered for each item's reported type; a
        // type without a registered layout has no layout here.
        addItemType(1, R.layout.item_preview_choice);
        addItemType(4, R.layout.item_preview_choice);
        addItemType(2, R.layout.item_preview_answers_questions);
        addItemType(10, R.layout.item_preview_evaluation_star);
        this.activity = activity;
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Returns false for every position, so no row sticks.
        return false;
    }

    @Override
    protected void convert(BaseViewHolder holder, PublishData.QuestionData data) {
        // Integer addition runs before the string concatenation, so position 2 gives 2 + 1 = 3 and
        // the title "3.name".
        holder.setText(R.id.title_tv, holder.getAdapterPosition() + 1 + "." + data.getQuestion_name());
        // Marker visibility depends on whether is_required equals "2". is_required must not be
        // null here, because equals is called on it.
        holder.setGone(R.id.type_ok_tv, data.getIs_required().equals("2"));//1选填 2必填

        // A view type other than the four listed gets only the title and the marker.
        switch (holder.getItemViewType()) {
            case 10:
                holder.setText(R.id.type_tv, "(" + activity.getString(R.string.Ac_QuestionnaireEditor_divide) + ")");//评分
                break;
            case 2:
                holder.setText(R.id.type_tv, "(" + activity.getString(R.string.Ac_QuestionnaireEditor_problem) + ")");//问答
                break;
            case 4:
                holder.setText(R.id.type_tv, "(" + activity.getString(R.string.Ac_QuestionnaireEditor_multi_select) + ")");//多选
                // false selects multi-select behaviour in both the item adapter and the click
                // handler.
                addView(holder, data.getQuestion_options_answer(), false);
                break;
            case 1:
                holder.setText(R.id.type_tv, "(" + activity.getString(R.string.Ac_QuestionnaireEditor_single_choice) + ")");//单选
                addView(holder, data.getQuestion_options_answer(), true);
                break;
        }
    }

    /**
     * 添加单选多选
     */
    public void addView(BaseViewHolder holder,
                        List<PublishData.QuestionData.questionOptionsAnswer> data,
                        boolean type) {
        // Each bind creates a fresh adapter over the question's own option list, so the isChoose
        // flags written by taps live in the question data itself.
        RecyclerView recycler_view = holder.getView(R.id.recycler);
        QuestionnairePreviewItemAdapter eaAdapter = new QuestionnairePreviewItemAdapter(activity,
                data, type);
        eaAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.view) {
                // For single choice, tapping the option that is already chosen changes nothing.
                // Otherwise every flag is cleared and then the tapped one is set. For example, if
                // A is chosen and C is tapped, A becomes false and C becomes true.
                if (type) {
                    //单选
                    if (!data.get(position).isChoose()) {
                        for (PublishData.QuestionData.questionOptionsAnswer ff : data) {
                            ff.setChoose(false);
                        }
                        data.get(position).setChoose(true);
                    }
                } else {
                    //多选
                    data.get(position).setChoose(!data.get(position).isChoose());
                }
                // Rebinds the rows so their icons reflect the changed flags.
                eaAdapter.replaceData(data);
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(eaAdapter);
        recycler_view.setHasFixedSize(true);
        // Nested scrolling is off so the inner list moves with the outer preview list instead of
        // scrolling on its own.
        recycler_view.setNestedScrollingEnabled(false);
    }
}
