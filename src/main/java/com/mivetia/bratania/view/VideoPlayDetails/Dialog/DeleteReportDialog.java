/*
 * Builds a bottom dialog whose single action label reads either delete or report, as the
 * constructor flag chooses; tapping it closes the dialog, then tells the listener if one is set.
 */
package com.mivetia.bratania.view.VideoPlayDetails.Dialog;

import android.content.Context;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.dialog.BottomCommonDialog;

public final class DeleteReportDialog {
    public static final class Builder extends BottomCommonDialog.Builder<Builder>  {
        private OnListener mListener;
        public Builder(Context context,boolean showDelete) {
            super(context);
            setCustomView(R.layout.dialog_delete_report);
            TextView report = findViewById(R.id.tv_1);
             // The flag changes only the label text; the same DeleteReport callback fires in both
             // cases.
             if (showDelete) report.setText(R.string.delete);
             else report.setText(R.string.report_tit);

             findViewById(R.id.title_type_cancel).setOnClickListener(v -> dismiss());

             report.setOnClickListener(view -> {
                 // Dismissal runs first, so the dialog closes even when no listener was set.
                 dismiss();
                 if (mListener != null){
                     mListener.DeleteReport();
                 }
             });

        }
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        void DeleteReport();
    }
}
