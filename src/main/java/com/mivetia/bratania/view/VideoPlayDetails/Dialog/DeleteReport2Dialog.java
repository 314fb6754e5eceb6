/*
 * Builds a bottom dialog from a fixed layout with a cancel control and three image buttons; each
 * image calls one method of the listener and then closes the dialog.
 */
package com.mivetia.bratania.view.VideoPlayDetails.Dialog;

import android.content.Context;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.dialog.BottomCommonDialog;

public final class DeleteReport2Dialog {
    public static final class Builder extends BottomCommonDialog.Builder<Builder> {
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.dialog_delete2_report);
            // Cancel only closes the dialog and calls no listener method.
            findViewById(R.id.title_type_cancel).setOnClickListener(v -> dismiss());
            findViewById(R.id.img_1).setOnClickListener(view -> {
                mListener.Report();
                dismiss();
            });
            findViewById(R.id.img_2).setOnClickListener(view -> {
                mListener.Shielding();
                dismiss();
            });  findViewById(R.id.img_3).setOnClickListener(view -> {
                mListener.Home();
                dismiss();
            });
        }

        /**
         * This must be called before any image is tapped, because the three handlers call the
         * listener without checking it.
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

    }

    public interface OnListener {
        void Report();

        void Shielding();

        void Home();


    }
}
