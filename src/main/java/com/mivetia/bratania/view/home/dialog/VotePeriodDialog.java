/*
 * Bottom dialog for picking a start and an end date-time. Tapping either row opens a
 * DateTimeDialog, and the chosen value is formatted as "yyyy-MM-dd HH:mm:ss" and written to that
 * row's TextView and to a String field. Confirm checks that both strings are non-empty; if one is
 * empty it shows a toast and keeps the dialog open. Otherwise it dismisses and passes the two
 * strings in a map under "beginTime" and "endTime" to OnListener.onSelected, while cancel
 * dismisses and calls onCancel. The two String fields are the state that the picker callback
 * writes and the confirm handler reads.
 */
package com.mivetia.bratania.view.home.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.activity.BaseDialog;
import com.mivetia.bratania.view.home.aop.SingleClick;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public final class VotePeriodDialog {
    public static final class Builder
            extends BottomCommonDialog.Builder<Builder> {
        private Context mContext;
        /**
         * 1、创建开始时间和结束时间的容器
         */
        private final LinearLayout ll_vote_begin_time;
        private final LinearLayout ll_vote_end_time;
        /**
         * Held in raw form, so onSelected receives the HashMap<Object,Object> below whatever T the
         * listener declares.
         */
        private OnListener mListener;
        /**
         * 2、创建集合存取的对象
         */
        private HashMap<Object, Object> data = new HashMap<>();
        /**
         * 3、创建文本的显示控件
         */
        private final TextView tv_begin_time;
        private final TextView tv_end_time;
        /**
         * 4、创建String保存选择的时间
         */
        private String voteBeginTime = "";
        /**
         * An empty string means "not chosen yet"; the confirm checks depend on both fields
         * starting as "" rather than null, since length() on null would throw.
         */
        private String voteEndTime = "";

        /**
         * labelPrefix is put in front of both labels, for example a labelPrefix of "投票" gives
         * "投票开始日期和时间".
         */
        public Builder(Context context, String labelPrefix) {
            super(context);
            this.mContext = context;

            setCustomView(R.layout.vote_period_dialog);
            /**
             * 1、加载进来
             */
            ll_vote_begin_time = (LinearLayout) findViewById(R.id.ll_vote_begin_time);
            tv_begin_time = (TextView) findViewById(R.id.tv_begin_time);
            ll_vote_end_time = (LinearLayout) findViewById(R.id.ll_vote_end_time);
            tv_end_time = (TextView) findViewById(R.id.tv_end_time);

            TextView tv_1 = (TextView) findViewById(R.id.tv_1);
            TextView tv_2 = (TextView) findViewById(R.id.tv_2);

            tv_1.setText(labelPrefix + "开始日期和时间");
            tv_2.setText(labelPrefix + "结束日期和时间");

            /**
             * 2、设置监听事件
             */
            ll_vote_begin_time.setOnClickListener(this);
            // Only the two row containers are registered here; the confirm and cancel ids are also
            // handled in onClick.
            ll_vote_end_time.setOnClickListener(this);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ll_vote_begin_time) {
                //呼叫selectText(),可选日期和时间
                selectText(0);
            } else if (v.getId() == R.id.ll_vote_end_time) {
                //呼叫selectText(),可选日期和时间
                selectText(1);
            } else if (v.getId() == R.id.tv_ui_confirm) {
                // With no listener, confirm returns before any validation, so no toast appears and
                // the dialog stays open.
                if (mListener == null) {
                    return;
                }
                // A missing start is reported before a missing end, so when both are empty only
                // the start toast appears.
                if(voteBeginTime.length() <= 0){
                    Toast.makeText(mContext, "請選擇開始時間", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(voteEndTime.length() <= 0){
                    Toast.makeText(mContext, "請選擇結束時間", Toast.LENGTH_SHORT).show();
                    return;
                }
                /**
                 * 3.1、将从前端获取的值放入集合（类型是键值对）
                 */
                autoDismiss();
                // Dismissal comes only after both checks pass, so a failed check leaves the user
                // in the dialog to pick the missing time. Both keys are written on every confirm,
                // so the reused map holds the latest pair.
                data.put("beginTime", voteBeginTime);
                data.put("endTime", voteEndTime);
                mListener.onSelected(getDialog(), data);
            } else if (v.getId() == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }

        /**
         * 日期时间选择器，num 为 0 时设置开始时间，为 1 时设置结束时间
         */

        private void selectText(int num) {
            // A new picker is built on each tap, and the callback captures num to decide which row
            // and field it updates; picking again for the same row replaces the earlier value.
            DateTimeDialog.Builder builder = new DateTimeDialog.Builder(mContext)
                    .setTitle(getString(R.string.date_title))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new DateTimeDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, int year, int month, int day, int hour, int minute) {
                            Calendar cal = Calendar.getInstance();
                            cal.set(Calendar.YEAR, year);
                            // Calendar months start at zero and the picker's month is treated as
                            // starting at one, so a picked month 3 becomes index 2 (March).
                            cal.set(Calendar.MONTH, month - 1);
                            cal.set(Calendar.DAY_OF_MONTH, day);
                            cal.set(Calendar.HOUR_OF_DAY, hour);
                            cal.set(Calendar.MINUTE, minute);
                            // Seconds are fixed at 0, so hour 14 and minute 5 give a string ending
                            // in "14:05:00".
                            cal.set(Calendar.SECOND, 0);
                            // HH is the 24-hour field, and this constructor formats with the
                            // default locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String dateTimr = sdf.format(cal.getTime());

                            // A num other than 0 or 1 updates nothing.
                            if (num == 0) {
                                tv_begin_time.setText(dateTimr);
                                voteBeginTime = dateTimr;
                            } else if (num == 1) {
                                tv_end_time.setText(dateTimr);
                                voteEndTime = dateTimr;
                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancelling the picker only shows a toast; any time chosen earlier
                            // for that row is kept.
                            Toast.makeText(mContext, "取消", Toast.LENGTH_SHORT).show();
                        }
                    });
            builder.show();
        }
    }

    /**
     * Same callback shape as VoteDialog.OnListener; here the map carries the two formatted time
     * strings.
     */
    public interface OnListener<T> {

        /**
         * 选择回调
         */
        void onSelected(BaseDialog dialog, HashMap<T, T> data);

        /**
         * 取消回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
