/*
 * A concrete grid that loads avatars with Glide and opens ChatContactActivity when a marker entry
 * is tapped. Both displayImage overloads show the usercenter mipmap while loading, on error, and
 * for a null source. Tapping an "add" or "delete" entry sends that type, the whole entry list and
 * the entry's session id as teamId; taps on other entries do nothing.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;

import java.io.Serializable;
import java.util.List;

import view.neteaseim.main.domain.UrlListData;
import view.neteaseim.main.ui.ChatContactActivity;

public class UserGridTestLayout extends UserGridLayout {

    public UserGridTestLayout(Context context) {
        super(context);
    }

    public UserGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void displayImage(CircleImageView imageView, String url) {
        Glide.with(mContext).load(url).error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).into(imageView);
    }

    @Override
    protected void displayImage(CircleImageView imageView, int urlId) {
        Glide.with(mContext).load(urlId).error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).into(imageView);
    }

    @Override
    protected void onClickImage(UrlListData url, List<UrlListData> imageList) {
        Intent i = new Intent(mContext, ChatContactActivity.class);
        if(url.getAvatar().equals("add")){
            i.putExtra("type",  "add");
            // The cast needs the list to be Serializable; the grid passes its mUrlList, which is
            // an ArrayList.
            i.putExtra("UrlListData", (Serializable) imageList);
            i.putExtra("teamId",url.getSessionId());
            mContext.startActivity(i);
        }else if(url.getAvatar().equals("delete")){
            i.putExtra("type",  "delete");
            i.putExtra("UrlListData", (Serializable) imageList);
            i.putExtra("teamId",url.getSessionId());
            mContext.startActivity(i);
        }
    }
}
