/*
 * Bottom dialog for creating a vote. The Builder inflates vote_dialog, which holds a title field,
 * two fixed option fields and a container that gains one inflated option row per tap on the add
 * button. On confirm it collects all the texts into one map and passes it to
 * OnListener.onSelected; on cancel it calls onCancel. Both paths call autoDismiss first, whether
 * or not a listener is set. The add path also scrolls the ScrollView to the bottom once the new
 * row has been laid out.
 */
package com.mivetia.bratania.view.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.activity.BaseDialog;
import com.mivetia.bratania.view.home.aop.SingleClick;

import java.util.HashMap;

public final class VoteDialog {

    public static final class Builder
            extends BottomCommonDialog.Builder<Builder> {
        /**
         * 創建集合存取的對象
         */
        private HashMap<Object, Object> data = new HashMap<>();

        private ScrollView sv_vote;
        private final EditText et_voteName;
        private final EditText et_vote_select;
        private final EditText et_vote_select2;
        /**
         * 添加選項按鈕
         */
        private final LinearLayout ll_vote_add;
        private Context mContext;
        /**
         * Holds only rows inflated from vote_dialog_select_item; the confirm path reads the option
         * text from these rows by position.
         */
        private LinearLayout addVoteSelect_Layout;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            this.mContext = context;
            setCustomView(R.layout.vote_dialog);

            //i.注册id
            sv_vote = (ScrollView) findViewById(R.id.sv_vote);
            et_voteName = (EditText) findViewById(R.id.et_voteName);
            et_vote_select = (EditText) findViewById(R.id.et_vote_select);
            et_vote_select2 = (EditText) findViewById(R.id.et_vote_select2);
            addVoteSelect_Layout = (LinearLayout) findViewById(R.id.addVoteLayout);

            // The add button is the only view this constructor registers; the confirm and cancel
            // ids are also handled in onClick.
            ll_vote_add = (LinearLayout) findViewById(R.id.ll_vote_add);

            //ii.设置监听事件
            ll_vote_add.setOnClickListener(this);

        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // The listener is checked after autoDismiss, so a confirm with no listener still
            // dismisses but collects nothing.
            if(v.getId() == R.id.tv_ui_confirm){
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                /**
                 *
                 * 将从前端获取的值放入集合（类型是键值对）
                 */
                String voteName = et_voteName.getText().toString();
                String voteSelect = et_vote_select.getText().toString();
                String voteSelect2 = et_vote_select2.getText().toString();
                // The map is a field reused on every confirm, so keys from an earlier confirm stay
                // unless they are overwritten here or in the loop below.
                data.put("voteName",voteName);
                data.put("voteSelect",voteSelect);
                data.put("voteSelect2",voteSelect2);
                // 获得动态添加的选项中的控件
                int childCount = addVoteSelect_Layout.getChildCount();
                // Rows are read in child order, so the first added row becomes "voteSelectAdd0";
                // with two added rows the map ends with voteSelectAdd0 and voteSelectAdd1 next to
                // the three fixed keys.
                for (int i=0;i<childCount;i++){
                    // Each child must be a LinearLayout whose second child (index 1) is an
                    // EditText, or these casts throw ClassCastException.
                    LinearLayout selectAddLayout =(LinearLayout)addVoteSelect_Layout.getChildAt(i);
                    //获取第二个子控件并强转为EditText
                    EditText etSelectAdd =(EditText) selectAddLayout.getChildAt(1);
                    //使得EditText获得焦点
                    etSelectAdd.setFocusable(true);
                    //获取值
                    String voteSelectAdd =etSelectAdd.getText().toString();
                    //存入集合键值对中
                    data.put("voteSelectAdd" + i,voteSelectAdd);
                }
                // The raw OnListener type lets this HashMap<Object,Object> be passed whatever T
                // the listener declares.
                mListener.onSelected(getDialog(),data);
            }else if(v.getId() == R.id.tv_ui_cancel){

                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }else if(v.getId() == R.id.ll_vote_add){
                LayoutInflater mLayoutInflater = (LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                // The row is inflated with no parent, so addView below gives it the container's
                // default layout params.
                View layoutView = mLayoutInflater.inflate(R.layout.vote_dialog_select_item, null);
                EditText et_vote_select_add = (EditText) layoutView.findViewById(R.id.et_vote_select_add);

                // 将布局添加到addVoteSelect_Layout下面
                addVoteSelect_Layout.addView(layoutView);
                //添加自增长标签后需要手动出发一次滑动到底部
                sv_vote.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            // This runs after the next layout pass, when the newly added row has
                            // been measured.
                            @Override
                            public void onGlobalLayout() {
                                // Removing the listener first means it fires only once for each
                                // added row.
                                sv_vote.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Posting delays fullScroll until the current layout work is done,
                                // so the scroll range includes the new row.
                                sv_vote.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sv_vote.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                            }
                        });
            }
        }
    }

    /**
     * T is the key and value type of the map; the Builder fills it with String keys and String
     * values.
     */
    public interface OnListener<T> {

        /**
         * 选择回调
         */
        void onSelected(BaseDialog dialog, HashMap<T,T> data);

        /**
         * 取消回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
