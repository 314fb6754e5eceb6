/*
 * Shows a user's profile page: avatar, name, follower and like counts, a signature line and two
 * tabs for videos and audio. onCreateMainView runs initView, setListener, initData and
 * setHeadContent in order. The last call uses the freshly built infor before the network result
 * arrives, so the header and tabs show its initial values first. initData starts an async
 * WeiboBSGetUserInformation request for the uid from the Intent extra "uid"; on success it fills
 * the header again and rebuilds the tabs, and a 201 status or null result shows an alert that
 * closes the page. uid and audioCount are static and readable through newInstance() and
 * audioitem(), and activity results are passed on to UMShareAPI.
 */
package com.mivetia.bratania.view.subscription.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.esotericsoftware.minlog.Log;
import com.google.android.material.tabs.TabLayout;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.ResUtil;
import com.bratania.android.utils.StringUtil;
import com.umeng.socialize.UMShareAPI;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.subscription.api.biz.WeiboBSGetUserInformation;
import com.mivetia.bratania.core.mode.weibo.WeiboUserInfor;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.share.ShareDialog;
import com.mivetia.bratania.view.subscription.fragment.audioFragment;
import com.mivetia.bratania.view.subscription.fragment.videoFragment;

public class SubscriptionActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ImageView sub_logo;
    /**
     * Static, so every instance shares it and opening another profile overwrites it.
     */
    private static String uid;
    private TextView sub_name;
    private TextView sub_detail;
    private TextView signature;
    private TextView attention;
    private static String ARG_CRIME_ID;
    private String[] titles;
    private ImageView image_pic;
    /**
     * Static audio count as text, set in setHeadContent before the tabs are built.
     */
    private static String audioCount;
    private ImageView iv_left;
    private ImageView iv_right;
    private TabLayout mTabLayout;
    private String subNickName;
    private String subbrand;
    private String FaceImage;
    private int videoCount;
    /**
     * Starts non-null so the first setHeadContent call in onCreateMainView fills the header and
     * tabs.
     */
    private WeiboUserInfor infor=new WeiboUserInfor();
    /**
     * Stays false in this class, so setAddContactBtn always shows the follow label.
     */
    private boolean isSubscription = false;

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.activity_subscription);
        initView();
        setListener();
        initData();
        setHeadContent(infor);
    }

    private void initView() {
        hideToolBar(false);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager)findViewById(R.id.viewPager);
        iv_left = (ImageView)findViewById(R.id.iv_left);
        iv_right = (ImageView)findViewById(R.id.iv_right);
        sub_logo = (ImageView)findViewById(R.id.sub_logo);
        sub_name = (TextView)findViewById(R.id.sub_name);
        sub_detail = (TextView)findViewById(R.id.sub_detail);
        attention = (TextView)findViewById(R.id.attention);
        signature = (TextView)findViewById(R.id.signature);
        image_pic = (ImageView)findViewById(R.id.image_pic);
        uid = getIntent().getStringExtra("uid");
        // Uses isSubscription to set the follow button's label and background.
        setAddContactBtn();
        // Hides the follow button when this profile's uid matches the signed-in user's server id,
        // since users do not follow themselves here.
        if (NMApplicationContext.getInstance().getCurrentUser() != null
                && (!StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) &&
                uid.equals(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            attention.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Returns the static uid; it creates nothing despite its name.
     */
    public static String newInstance() {
        return uid;
    }

    public static String audioitem() {
        return audioCount;
    }
    private void setListener(){
        // All three callbacks are empty, so tab changes come only from setupWithViewPager.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, if active, before closing the page.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    imm.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0 );
                }
                finish();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses ShareDialog rather than ShareDialog2, passing nickname, brand and avatar
                // from the last setHeadContent call and a fixed server url from resources.
                ShareDialog shareDialog = new ShareDialog(context, R.style.MyDialog, subNickName,
                        subbrand, FaceImage,
                        context.getString(R.string.audio_share_server_url));
                shareDialog.setCanceledOnTouchOutside(true);
                shareDialog.show();
            }
        });
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only acts when no user is signed in, opening the login screen; a signed-in
                // user's tap does nothing here.
                if(NMApplicationContext.getInstance().getCurrentUser() == null || StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    private void initData() {
        this.showProgressDialog(NMApplicationContext.getInstance().getSetting().optString("loading"), false);
        // context is passed to the request, and the handlers below run when asyncExecute finishes.
        final WeiboBSGetUserInformation getterInfor=new WeiboBSGetUserInformation(context, uid);
        getterInfor.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                hideDialog();
                infor=(WeiboUserInfor)result;
                // A null result or status 201 is treated as "user does not exist"; confirming the
                // alert finishes the activity.
                if(infor!=null&&getterInfor.getStatue()!=201) {
                    setHeadContent(infor);
                }else{
                    showAlertDialog(ResUtil.getString(context, "user_does_not_exist"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            }
        });
        getterInfor.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // Logs the error, hides the progress dialog and shows the exception message; the
                // page stays open with its initial values.
                Log.info("user infor get error", e);
                hideProgressDialog();
                showExceptionMessage(e);
            }
        });
        getterInfor.asyncExecute();
    }

    private void setHeadContent(WeiboUserInfor infor){
        if(infor!=null) {
            if(context != null){
                // The same avatar loads into both image views, falling back to avatar_def when
                // loading fails.
                Glide.with(context).load(infor.getFaceImage()).error(R.mipmap.avatar_def).into(sub_logo);
                Glide.with(context).load(infor.getFaceImage()).error(R.mipmap.avatar_def).into(image_pic);
            }
            subNickName =infor.getNickName();
            subbrand=infor.getMediaBrand();
            FaceImage=infor.getFaceImage();
            Log.info("FaceImage",FaceImage);
            sub_name.setText(infor.getNickName());
            videoCount =infor.getVideoCount();
            // audioCount must be set before tablayoutitem, which builds the tab titles from it.
            audioCount =String.valueOf(infor.getAudioCount());
            tablayoutitem();
            // Each label comes from the settings JSON, followed by two spaces and a count, with
            // groups separated by four spaces, e.g. "<fans>  12    <follow>  3    <zaned>  40".
            sub_detail.setText(NMApplicationContext.getInstance().getSetting().optString("fans") + "  " + infor.getFansCount() + "    " + NMApplicationContext.getInstance().getSetting().optString("follow_with_interest") + "  " + infor.getFollow_count() + "    " + NMApplicationContext.getInstance().getSetting().optString("zaned") + "  " + infor.getLike_count());
            signature.setText(NMApplicationContext.getInstance().getSetting().optString("sign") + ":" + infor.getMediaBrand());
        }
    }

    private void tablayoutitem() {
        // Titles join a settings label with the count in parentheses, e.g. "<video>(5)" and
        // "<audio>(2)".
        titles = new String[]{NMApplicationContext.getInstance().getSetting().optString("video")+"("+ videoCount +")",
                NMApplicationContext.getInstance().getSetting().optString("audio")+"("+ audioCount +")"};
        // Creates new fragments and a new adapter on each call, so the success handler replaces
        // the tabs built during onCreateMainView.
        final Fragment[] fragments = {new videoFragment(), new audioFragment()};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // 绑定
        mTabLayout.setupWithViewPager(mViewPager);
        // Selects the video tab after binding.
        mTabLayout.getTabAt(0).select();
    }

    private void setAddContactBtn() {
        if (isSubscription) {
            attention.setText(NMApplicationContext.getInstance().getSetting().optString("followed"));
            attention.setBackgroundResource(R.drawable.my_button_gray_bg);
        } else {
            attention.setText("+  " + NMApplicationContext.getInstance().getSetting().optString("follow_with_interest"));
            attention.setBackgroundResource(R.drawable.my_button_main_bg);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key only finishes the activity and is consumed; other keys go to the
            // default handling.
            case KeyEvent.KEYCODE_BACK:
                backEvent();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backEvent() {
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the UMeng share SDK can finish callbacks from share dialogs opened
        // on this page.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getScreenName() {
        // Fixed screen name for this page.
        return "关注详情";
    }
}
