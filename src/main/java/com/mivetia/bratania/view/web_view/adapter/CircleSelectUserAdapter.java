/*
 * Fills each row of a followed-user picker with an avatar, a display name and an invitation
 * status. Glide shows a default user icon while loading, on failure and for a null source. A
 * locally stored remark for the user's uid takes the place of the nickname as the name.
 */
package com.mivetia.bratania.view.web_view.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.home_list.Follow;

import java.util.List;

public class CircleSelectUserAdapter extends BaseQuickAdapter<Follow.Users, BaseViewHolder> {
    private final Activity activity;

    public CircleSelectUserAdapter(Activity activity, List<Follow.Users> data) {
        super(R.layout.item_circle_select_user, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Follow.Users item) {

        ImageView userHead = helper.getView(R.id.img_head_portrait);

        Glide.with(activity)
                .load(item.getFace())
                .error(R.mipmap.usercenter)
                .placeholder(R.mipmap.usercenter)
                .fallback(R.mipmap.usercenter)
                .into(userHead);

        // When a remark exists, it becomes the name and the nickname moves to a second prefixed
        // line. The two branches call setGone on that line with opposite flags. The remark lookup
        // runs twice in this case.
        if (LitePalManager.UserRemarksFind(item.getUid()).length() > 0) {
            helper.setText(R.id.tv_name, LitePalManager.UserRemarksFind(item.getUid()))
                    .setText(R.id.tv_nickname, activity.getString(R.string.general_nickname) + item.getNickname())
                    .setGone(R.id.tv_nickname, true);
        } else {
            helper.setText(R.id.tv_name, item.getNickname())
                    .setGone(R.id.tv_nickname, false);
        }

        // Only the exact string "0" picks the invite label; any other value picks the
        // already-invited label.
        if (item.getInvitation().equals("0")) {
            helper.setText(R.id.invitation_tv, R.string.Ac_CircleSelectUser_invitation);
        } else {
            helper.setText(R.id.invitation_tv, R.string.Ac_CircleSelectUser_have_been_invited);
        }

    }
}
