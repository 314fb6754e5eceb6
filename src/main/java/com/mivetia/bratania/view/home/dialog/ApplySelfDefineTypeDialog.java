/*
 * Collects a custom type name in a bottom dialog that holds one text field. A tap on confirm reads
 * that field and hands it to the listener under the key selfDefineType, while cancel only reports
 * the cancel. ApplyTypeDialog opens this builder and reads that key back to form its own
 * selection.
 */
package com.mivetia.bratania.view.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.activity.BaseDialog;
import com.mivetia.bratania.view.home.aop.SingleClick;

import java.util.HashMap;

/**
 *    desc   : 自定义类型名称对话框
 */
public final class ApplySelfDefineTypeDialog {

    public static final class Builder
            extends BottomCommonDialog.Builder<Builder> {

        /** 上下文 */
        private Context mContext;
        /** 回调接口 */
        private ApplySelfDefineTypeDialog.OnListener mListener;
        private final EditText et_applyTypeName;
        /**
         * Reused for every confirm on this builder, so a second confirm overwrites the same key
         * and the listener receives the same map instance each time.
         */
        private HashMap<Object, Object> data=new HashMap<Object, Object>();
        public Builder(Context context) {
            super(context);

            mContext = context;

            setCustomView(R.layout.apply_selfdefine_type_dialog);
            et_applyTypeName=(EditText)findViewById(R.id.et_applyTypeName);
        }

        public Builder setListener(ApplySelfDefineTypeDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                // The text is read only when a listener is set; an empty field is passed on as an
                // empty string.
                String inputText = et_applyTypeName.getText().toString();
                data.put("selfDefineType",inputText);
                mListener.onSelected(getDialog(), data);
            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());

            }
        }
    }

    /**
     * onCancel has an empty default, so implementers need only handle onSelected.
     */
    public interface OnListener<T>{

        /**
         * 选择完成时回调
         */
        void onSelected(BaseDialog dialog, HashMap<T, T> data);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
