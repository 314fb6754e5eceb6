/*
 * Shows an audio detail screen: a header player view above a list of recommended contents.
 * onCreateMainView reads the launch extras, copies six of them into SharedPreferences when type is
 * present, opens the database at Config.LIST_ADFILE for SmartManager, starts the recommendation
 * request for id, then builds the list. mDatasBeans is shared by the adapter and the request
 * callback, which appends to it and redraws the list.
 */
package com.mivetia.bratania.view.audio.activity;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.biz.GetBSdetailRecommend;
import com.mivetia.bratania.core.mode.home.api.ContentsBean;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.OnPlayerEventListener;
import com.mivetia.bratania.view.audio.widget.ListViewWithNavigation;
import com.mivetia.bratania.view.home.adapter.HomeContentsAdapter;
import com.mivetia.bratania.view.model.smartmodelmanager.SmartManager;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.List;

public class AudioActivity extends BaseActivity implements View.OnClickListener, OnPlayerEventListener {

    private ImageView image_back1_iv, image_more,app_video_play;
    private ListViewWithNavigation lv_audio_news;


    /**
     * Owned here and handed to HomeContentsAdapter; results are appended, so a second request
     * would add to the rows already shown.
     */
    private ArrayList<ContentsBean.DatasBean> mDatasBeans = new ArrayList<>();
    private HomeContentsAdapter mHomeontentsAdapter;

    private View mHeadView;
    private String url = "";
    private String id = "";
    private String uid = "";
    private String mainid = "";
    private String playlist_id = "";
    private String order = "";
    private String arrayList = "";
    private SeekBar seekBar;
    private final static int TYPEAUDIO = 0X64, TYPEPLAY = 0X65, TYPESIDE = 0X66, ISPLAY = 0X67,
            CHANGE = 0X68, PLAYERSTART = 0X69, PLAYERPAUSE = 0X6A, PUBLISH = 0X6B, HIDE = 0x63, ONCHANGE = 0x6C;
    private ZLoadingDialog audiodingdialog;
    private SmartManager mSmartManager;

    private TextView app_audio_currentTime_full, app_audio_endTime_full;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_audio);
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        mainid = getIntent().getStringExtra("mainid");
        playlist_id= getIntent().getStringExtra("playlist_id");
        order= getIntent().getStringExtra("order");
        arrayList = getIntent().getStringExtra("arrayList");

        // Extras are saved only when type is not null; mainid and arrayList are read but not
        // saved.
        if (type != null) {
            SharedPreferencesUtil.putString(this, "type", type);
            SharedPreferencesUtil.putString(this, "url", url);
            SharedPreferencesUtil.putString(this, "id", id);
            SharedPreferencesUtil.putString(this, "uid", uid);
            SharedPreferencesUtil.putString(AudioActivity.this, "playlist_id", playlist_id);
            SharedPreferencesUtil.putString(AudioActivity.this, "order", order);

        }
        // The database is opened, or created, at the Config.LIST_ADFILE path and handed to
        // SmartManager.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Config.LIST_ADFILE,null);
        mSmartManager = new SmartManager(db);
        // The request starts before intview attaches the adapter; its answer is handled on the
        // main thread, after intview has run.
        updatecontent("1", id, "1");
        intview();
    }

    private void intview() {
        hideToolBar(true);
        lv_audio_news = findViewById(R.id.lv_audio_news);
        mHeadView = LayoutInflater.from(this).inflate(R.layout.item_audio_playernews, null);
        // The header goes in before setAdapter, which ListView has required on older Android
        // versions; the adapter is built over the same mDatasBeans list the request fills.
        lv_audio_news.addHeaderView(mHeadView);
        initPlayerView();
        lv_audio_news.setHeaderBaseViewId(R.id.rl_music);
        mHomeontentsAdapter = new HomeContentsAdapter(this, mDatasBeans, type, false);
        lv_audio_news.setAdapter(mHomeontentsAdapter);

    }

    /**
     * 初始化播放界面除控制页以外的view
     *
     */
    private void initPlayerView() {
        // Looks up the header's more button, play button, seek bar and back button; only back and
        // more get this activity as click listener.
        image_more = mHeadView.findViewById(R.id.image_more);
        app_video_play = mHeadView.findViewById(R.id.app_video_play);
        seekBar = mHeadView.findViewById(R.id.sten_jindutiao_sb);


        // image_back1_iv is looked up in the header view before this listener is set.
        image_back1_iv = mHeadView.findViewById(R.id.image_back1_iv);
        image_back1_iv.setOnClickListener(this);
        image_more.setOnClickListener(this);
    }


    /**
     * On a non-null result it casts it to a list of DatasBean, appends each item in order, closes
     * the loading dialog if one exists and redraws. A null result changes nothing, and the fault
     * handler does nothing, so a failed request leaves the list as it was.
     */
    private void updatecontent(String page, String channel_id, String siteId) {
        GetBSdetailRecommend mGetBSdetailRecommend = new GetBSdetailRecommend(this, page, channel_id, siteId);
        mGetBSdetailRecommend.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                if (result != null) {
                    List<ContentsBean.DatasBean> tmp = (ArrayList<ContentsBean.DatasBean>) result;
                    for (int i = 0; i < tmp.size(); i++) {
                        mDatasBeans.add(tmp.get(i));

                    }
                    if (audiodingdialog != null) {
                        audiodingdialog.dismiss();
                    }
                    mHomeontentsAdapter.notifyDataSetChanged();
                }
            }
        });
        mGetBSdetailRecommend.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
            }
        });
        mGetBSdetailRecommend.asyncExecute();
    }
    /**
     * Builds the ZLoadingDialog only on the first call, when the builder's show displays it. Later
     * calls reuse it and replace the hint when message is not null. Every call makes it
     * non-cancelable and shows it again.
     */
    @Override
    public void AudioLoadingDialog(String message) {
        if (audiodingdialog == null) {
            audiodingdialog = new ZLoadingDialog(this);
            audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(getColor(R.color.pac_blue))//颜色
                    .setHintText(message)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            audiodingdialog.setCanceledOnTouchOutside(false);
        }
        if (message!=null){
            audiodingdialog.setHintText(message);
        }
        audiodingdialog.setCancelable(false);
        audiodingdialog.create();
        audiodingdialog.show();
    }

    @Override
    protected String getScreenName() {
        return "音频详情";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back1_iv:

                break;
            case R.id.image_more:
                break;
        }


    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(AudioNews music) {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

    }

    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletionListener() {

    }

    @Override
    public void onMusicListUpdate() {

    }
}
