/*
 * Shows one circle's name, member count, post count and logo in a popup, and lets the user join
 * that circle. Tapping the join button sends a join request. A reply of 100 starts a second
 * request for the circle's detail. Only if that detail passes a posting check are the circle's
 * name and id handed to JoinCircleInterface. Any other reply, or a fault, closes the popup and
 * shows a failure toast. The activity, callback and circle data are stored at creation and read
 * later by initViews and both request handlers.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.follow.biz.GETBS_social_circle;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.core.mode.location.GetSocialCircleDetailData;
import com.mivetia.bratania.core.mode.location.biz.GetBSSocialCircleDetail;
import com.mivetia.bratania.view.activity.BasePoPuWindow;
import com.mivetia.bratania.widget.XCRoundRectImageView;

public class JoinCirclePoPuWindow extends BasePoPuWindow<JoinCirclePoPuWindow> {

    private final Activity activity;
    private final JoinCircleInterface joinCircleInterface;
    /**
     * The circle shown in the popup; its id is sent in both requests, and its name and id go to
     * the callback.
     */
    private final Circle_list.Circledata circledata;

    public static JoinCirclePoPuWindow create(Activity activity, JoinCircleInterface joinCircleInterface, Circle_list.Circledata  circledata) {
        return new JoinCirclePoPuWindow(activity, joinCircleInterface, circledata);
    }

    /**
     * Private, so instances come only from create.
     */
    private JoinCirclePoPuWindow(Activity activity, JoinCircleInterface joinCircleInterface, Circle_list.Circledata  circledata) {
        this.joinCircleInterface = joinCircleInterface;
        this.activity = activity;
        this.circledata = circledata;
        // The activity also serves as the context for string lookups, toasts and Glide loads.
        setContext(activity);
    }

    @Override
    protected void initAttributes() {
        // The popup spans the full width, and its height follows the layout's content.
        setContentView(R.layout.popuwindow_circle_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is dimmed to half while the popup is open.
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, JoinCirclePoPuWindow instance) {
        final XCRoundRectImageView img_llogo=findViewById(R.id.img_llogo);
        final TextView text_name=findViewById(R.id.text_name);
        final TextView text_user_count=findViewById(R.id.text_user_count);
        final TextView text_con_count=findViewById(R.id.text_con_count);
        text_name.setText(circledata.getName());
        // The members string is a format pattern filled with the user count, while the post count
        // is simply appended after its label.
        text_user_count.setText(String.format(activity.getString(R.string.Ac_CircleSelect_members),circledata.getUser_count()));
        text_con_count.setText(activity.getString(R.string.Ac_CircleSelect_post)+circledata.getCon_count());
        // If the logo cannot be loaded, the app icon is shown instead.
        Glide.with(activity).load(circledata.getLogo()).error(R.mipmap.app_icon).into(img_llogo);
        findViewById(R.id.btLogin).setOnClickListener(v -> {
            //加入圈子
            Sendcircle();
        });
        //点击拐角关闭
        findViewById(R.id.dismiss_release).setOnClickListener(v->{
            dismiss();
        });
    }

    private void Sendcircle() {
        //加入圈子
        GETBS_social_circle getbs_social_circle = new GETBS_social_circle(activity, circledata.getId(), "0");
        // The reply is parsed as an int, so a non-numeric reply makes Integer.valueOf throw
        // NumberFormatException before dismiss runs.
        getbs_social_circle.setOnSuccessHandler((service, result) -> {
            int value = Integer.valueOf(result.toString());
            // Closing happens before the branch, so the popup closes on both success and failure
            // replies.
            dismiss();
            if (value == 100) {//加入成功
                // The name and id come from the shown circle; the detail request only decides
                // whether the callback fires.
                GetSocialCircleDetail(circledata.getName(),circledata.getId());
            } else {
                Toast.makeText(activity, activity.getString(R.string.PoPu_JoinCircle_add_circle_failure), Toast.LENGTH_SHORT).show();
            }
        });
        getbs_social_circle.setOnFaultHandler((service, result) -> {
            dismiss();
            Toast.makeText(activity, activity.getString(R.string.PoPu_JoinCircle_add_circle_failure), Toast.LENGTH_SHORT).show();
        });
        getbs_social_circle.asyncExecute();
    }


    /**
     * Fetches the joined circle's detail to check whether the user may post there before passing
     * the circle to the caller.
     */
    private void GetSocialCircleDetail(String name,String id) {
        GetBSSocialCircleDetail getBSSocialCircleDetail = new GetBSSocialCircleDetail(activity, id);
        getBSSocialCircleDetail.setOnSuccessHandler((service, result) -> {
            GetSocialCircleDetailData getSocialCircleDetailData = (GetSocialCircleDetailData) result;
            if (getSocialCircleDetailData == null) {
                Toast.makeText(activity, activity.getString(R.string.http_data_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, open_active "0" with role "3" gives the toast and no callback, while
            // open_active "1" with any role passes the circle on.
            if (getSocialCircleDetailData.getOpen_active().equals("0") && getSocialCircleDetailData.getRole().equals("3")) {
                Toast.makeText(activity, activity.getString(R.string.PoPu_JoinCircle_not_circle_release), Toast.LENGTH_SHORT).show();
            } else {
                dismiss();
                joinCircleInterface.SelectCircleData(name,id);
            }
        });
        getBSSocialCircleDetail.asyncExecute();
    }


}
