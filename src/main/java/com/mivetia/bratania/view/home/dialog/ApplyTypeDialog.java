/*
 * Lets the user pick a field type from a bottom dialog and reports the choice as the value under
 * selectType. Eight preset labels are handled by setTextViewBg, which highlights the tapped one,
 * grays the rest and sends the label text at once through onSelected. The single-line and
 * multi-line entries instead open ApplySelfDefineTypeDialog for a name, then forward that name
 * through onSelected or onSelectedMore, so the receiver can tell the two custom kinds apart. The
 * builder's data map and listener are shared by all these paths.
 */
package com.mivetia.bratania.view.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.activity.BaseDialog;
import com.mivetia.bratania.view.home.aop.SingleClick;

import java.util.HashMap;
import java.util.Iterator;

public final class ApplyTypeDialog {

    public static final class Builder
            extends BottomCommonDialog.Builder<Builder> {

        /** 上下文 */
        private Context mContext;
        private final TextView tv_type_name;

        private final TextView tv_type_multiLine;
        private final TextView tv_type_singleLine;
        private final TextView tv_type_phone;
        private final TextView tv_type_email;
        private final TextView tv_type_sex;
        /**
         * Reused across all preset selections of this builder; each preset choice overwrites
         * selectType in it.
         */
        private HashMap<Object, Object> data=new HashMap<Object, Object>();
        /** 回调接口 */
        private OnListener mListener;
        public Builder(Context context) {
            super(context);
            mContext = context;

            setCustomView(R.layout.apply_type_dialog);
            tv_type_name=(TextView) findViewById(R.id.tv_type_name);
            tv_type_phone=(TextView) findViewById(R.id.tv_type_phone);
            tv_type_email=(TextView) findViewById(R.id.tv_type_email);
            tv_type_sex=(TextView) findViewById(R.id.tv_type_sex);
            TextView tv_type_birthday=(TextView) findViewById(R.id.tv_type_birthday);
            TextView tv_type_industry=(TextView) findViewById(R.id.tv_type_industry);
            TextView tv_type_position=(TextView) findViewById(R.id.tv_type_position);
            TextView tv_type_company=(TextView) findViewById(R.id.tv_type_company);
            // The two custom entries are kept as fields because their click branches repaint each
            // other; the preset views are looked up again by id in setTextViewBg.
            tv_type_singleLine=(TextView) findViewById(R.id.tv_type_singleLine);
            tv_type_multiLine=(TextView) findViewById(R.id.tv_type_multiLine);

            // All ten options route to onClick below, with this builder as the click listener.
            tv_type_name.setOnClickListener(this);
            tv_type_phone.setOnClickListener(this);
            tv_type_email.setOnClickListener(this);
            tv_type_sex.setOnClickListener(this);
            tv_type_birthday.setOnClickListener(this);
            tv_type_industry.setOnClickListener(this);
            tv_type_position.setOnClickListener(this);
            tv_type_company.setOnClickListener(this);
            tv_type_singleLine.setOnClickListener(this);
            tv_type_multiLine.setOnClickListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());

            } else if (id == R.id.tv_type_name) {
                setTextViewBg(R.id.tv_type_name);


            } else if (id == R.id.tv_type_phone) {
                setTextViewBg(R.id.tv_type_phone);

            } else if (id == R.id.tv_type_email) {
                setTextViewBg(R.id.tv_type_email);

            } else if (id == R.id.tv_type_sex) {
                setTextViewBg(R.id.tv_type_sex);

            } else if (id == R.id.tv_type_birthday) {
                setTextViewBg(R.id.tv_type_birthday);

            } else if (id == R.id.tv_type_industry) {
                setTextViewBg(R.id.tv_type_industry);

            } else if (id == R.id.tv_type_position) {
                setTextViewBg(R.id.tv_type_position);

            } else if (id == R.id.tv_type_company) {
                setTextViewBg(R.id.tv_type_company);

            }
            //自定义单行文本框
            else if (id == R.id.tv_type_singleLine) {
                // Only the two custom entries are toggled here; the preset backgrounds set by
                // setTextViewBg stay as they were.
                tv_type_singleLine.setBackgroundResource(R.drawable.shape_red_bg);
                tv_type_multiLine.setBackgroundResource(R.drawable.shape_gray_bg);
                // The name dialog's onCancel is empty, so cancelling the name changes nothing here
                // apart from the highlight set above.
                new ApplySelfDefineTypeDialog.Builder(mContext)
                        .setTitle("单行文本框")
                        .setConfirmVisible(true)
                        .setListener(new ApplySelfDefineTypeDialog.OnListener<String>() {
                            // Inside this anonymous listener, data is the name dialog's own map,
                            // shadowing the builder field, while autoDismiss, mListener and
                            // getDialog resolve to the enclosing ApplyTypeDialog builder.
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<String, String> data) {
                                String selfDefineType="";
                                // Scans the keys for selfDefineType; if it is missing the name
                                // stays the empty string. For input Hobby the map becomes
                                // {selfDefineType=Hobby, selectType=Hobby}.
                                Iterator<String> iterator = data.keySet().iterator();
                                while (iterator.hasNext()){
                                    String key = iterator.next();
                                    if(key.equals("selfDefineType")) {
                                        selfDefineType = data.get(key);
                                    }
                                }
                                autoDismiss();
                                if (mListener == null) {
                                    return;
                                }
                                // The name is added under selectType to that same map, so the
                                // listener gets both keys.
                                data.put("selectType",selfDefineType);
                                mListener.onSelected(getDialog(), data);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).show();
            }
            //自定义多行文本框
            else if (id == R.id.tv_type_multiLine) {
                // Mirrors the single-line branch but reports through onSelectedMore, which is the
                // only difference a listener can use to tell the two apart.
                tv_type_multiLine.setBackgroundResource(R.drawable.shape_red_bg);
                tv_type_singleLine.setBackgroundResource(R.drawable.shape_gray_bg);
                new ApplySelfDefineTypeDialog.Builder(mContext)
                        .setTitle("多行文本框")
                        .setConfirmVisible(true)
                        .setListener(new ApplySelfDefineTypeDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<String, String> data) {
                                String selfDefineType="";
                                Iterator<String> iterator = data.keySet().iterator();
                                while (iterator.hasNext()){
                                    String key = iterator.next();
                                    if(key.equals("selfDefineType")) {
                                        selfDefineType = data.get(key);
                                    }
                                }
                                autoDismiss();
                                if (mListener == null) {
                                    return;
                                }
                                data.put("selectType",selfDefineType);
                                mListener.onSelectedMore(getDialog(), data);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).show();
            }
        }
        //设置指定的tv背景并将其他的背景取消
        private void setTextViewBg(int viewId){
            // Only the eight presets are listed; the custom entries are outside this reset and
            // keep their current background.
            int[] ids=new int[]{R.id.tv_type_name,R.id.tv_type_phone,R.id.tv_type_email,R.id.tv_type_sex,R.id.tv_type_birthday,R.id.tv_type_industry
            ,R.id.tv_type_position,R.id.tv_type_company};
            String selectId="";
            for (int id : ids) {
                // Views are fetched by id on each call rather than from fields, since several
                // presets exist only as locals in the constructor.
                TextView tv = (TextView) findViewById(id);
                if(id==viewId){
                    tv.setBackgroundResource(R.drawable.shape_red_bg);
                    // The shown label text, not the id, becomes the reported value, so changing
                    // the label text in the layout changes what listeners receive.
                    selectId=tv.getText().toString();
                }else {
                    tv.setBackgroundResource(R.drawable.shape_gray_bg);
                }
            }
            // Highlighting happens even with no listener; only the callback is skipped.
            autoDismiss();
            if (mListener == null) {
                return;
            }
            data.put("selectType",selectId);
            mListener.onSelected(getDialog(), data);
        }
    }

    /**
     * onSelected serves the presets and the single-line name, onSelectedMore only the multi-line
     * name; onCancel has an empty default.
     */
    public interface OnListener<T>{
        /**
         * 选择完成时回调
         */
        void onSelected(BaseDialog dialog, HashMap<T, T> data);
        /**
         * 多行文本选择完成时回调
         */
        void onSelectedMore(BaseDialog dialog, HashMap<T, T> data);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }


}
