/*
 * Builds a titled dialog around a link field prefilled with the given url and reports the trimmed
 * link through OnListener when the user confirms. Confirm and cancel clicks both arrive in the
 * single onClick override, which tells them apart by view id. Only confirm with non-blank text
 * calls the listener.
 */
package com.mivetia.bratania.view.publish.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.aop.SingleClick;
import com.mivetia.bratania.view.home.dialog.CommonDialog;

/**
 *    desc   : 视频链接弹窗
 */
public final class VideoLinkDialog {

    public static final class Builder
            extends CommonDialog.Builder<Builder>{

        private OnListener mListener;
        Context context;
        TextView link_et;

        public Builder(Context context, String url) {
            super(context);

            setCustomView(R.layout.dialog_video_link);
            setTitle(R.string.Da_VideoLink_name);
            this.context = context;
            link_et = (TextView) findViewById(R.id.link_et);
            link_et.setText(url);
        }
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            final int viewID = view.getId();
            if (viewID == R.id.tv_ui_confirm) {
                // Blank or whitespace-only text shows a toast and leaves the dialog open.
                if (link_et.getText().toString().trim().length()<= 0){
                    Toast.makeText(context, context.getString(R.string.Da_VideoLink_enter_address),Toast.LENGTH_SHORT).show();
                    return;
                }
                autoDismiss();
                // With no listener set, the dialog still closes but the link is dropped.
                if (mListener == null) {
                    return;
                }
                mListener.onSelected(link_et.getText().toString().trim());
            } else if (viewID == R.id.tv_ui_cancel) {
                // Cancel closes without calling the listener.
                autoDismiss();

            }
        }

    }
    public interface OnListener{
        void onSelected(String url);
    }
}
