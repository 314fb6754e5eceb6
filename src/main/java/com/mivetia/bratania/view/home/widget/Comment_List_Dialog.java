/*
 * A bottom-sheet dialog that lists the comments for one item id in a pull-to-refresh ListView and
 * shows their total. It loads the first page on creation; pulling down reloads from the first
 * page, and pulling up fetches comments after the last loaded one and appends them. The page
 * counter mEnditem and the accumulated list mcommentDeans are shared by the refresh listeners, the
 * broadcast receiver and AudioComments. Tapping the input or the empty-state area opens
 * CommentDialog for a logged-in user or LoginActivity otherwise. Between onStart and onStop,
 * MsgReceiver reloads the list when CommentDialog reports a posted comment.
 */
package com.mivetia.bratania.view.home.widget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.home_list.AudioComment;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSCommentsAudio;
import com.mivetia.bratania.library.ILoadingLayout;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshListView;
import com.mivetia.bratania.view.audio.adapter.AudioCommentAdapter;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Comment_List_Dialog extends Dialog implements View.OnClickListener {


    private PullToRefreshListView audio_comments;
    private LinearLayout no_comment_lin;
    private TextView text_coment;
    private Context activity;
    private EditText et_comment;
    private CircleImageView comment_image;
    private TextView text_comments;
    private LinearLayout ll_dissmiss;
    private RelativeLayout linear_comments;
    private AudioComment audioComment;
    private String id;
    private AudioNews audioNews;
    /**
     * Holds every comment shown so far; each successful load replaces it with the server list,
     * after earlier comments are prepended for a later page.
     */
    private List<AudioComment.CommentDean> mcommentDeans = new ArrayList<>();
    /**
     * Page counter: 1 means load from the start. Values above 1 load more only when comments are
     * already present.
     */
    private Integer mEnditem = 1;
    private int comments = 1;

    private String BROADCAST_ACTION = "com.M_xang.broadcast";
    private MsgReceiver msgReceiver;


    /**
     * The commentcount argument is not stored; the counters are filled from the server total after
     * loading.
     */
    public Comment_List_Dialog(Context activity, String id, String commentcount) {
        super(activity);
        this.activity = activity;
        this.id = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before intview and Listening look up their views.
        setContentView(R.layout.activity_commens_list);
        intview();
        Listening();
        // Starts the first load with mEnditem at 1 and an empty list, so the request asks for the
        // first page.
        AudioComments(id);
        // Registered on the outer context while shown so CommentDialog's success broadcast reloads this list;
        // the receiver is kept in a field.
        msgReceiver=new MsgReceiver();
    }

    private void intview() {
        updateWindowPragma();
        audio_comments = findViewById(R.id.audio_comments);
        // BOTH enables pull-down, which triggers onPullDownToRefresh, and pull-up, which triggers
        // onPullUpToRefresh.
        audio_comments.setMode(PullToRefreshBase.Mode.BOTH);
        // A fully transparent cache colour hint, 0x00000000.
        audio_comments.getRefreshableView().setCacheColorHint(0x00000000);
        audio_comments.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The start (pull-down) and end (pull-up) indicators get separate pull, refreshing and
        // release labels.
        ILoadingLayout buildLayoutStart = audio_comments.getLoadingLayoutProxy(true, false);
        buildLayoutStart.setPullLabel(activity.getString(R.string.general_start_PullLabel));
        buildLayoutStart.setRefreshingLabel(activity.getString(R.string.general_start_RefreshingLabel));
        buildLayoutStart.setReleaseLabel(activity.getString(R.string.general_start_ReleaseLabel));
        ILoadingLayout buildLayoutEnd = audio_comments.getLoadingLayoutProxy(false, true);
        buildLayoutEnd.setPullLabel(activity.getString(R.string.general_end_PullLabel));
        buildLayoutEnd.setRefreshingLabel(activity.getString(R.string.general_end_RefreshingLabel));
        buildLayoutEnd.setReleaseLabel(activity.getString(R.string.general_end_ReleaseLabel));
        no_comment_lin = findViewById(R.id.no_comment_lin);
        text_coment = findViewById(R.id.text_coment);
        // Both counters show 0 until the first load reports a total.
        text_coment.setText(String.format(activity.getString(R.string.general_comments_sum2),"0"));
        text_comments = findViewById(R.id.text_comments);
        text_comments.setText("0");
        ll_dissmiss = findViewById(R.id.ll_dissmiss);
        comment_image = findViewById(R.id.comment_image);
        et_comment = findViewById(R.id.et_comment);
        linear_comments = findViewById(R.id.linear_comments);

        // A user counts as logged in when a current user exists and its server id is non-empty;
        // onClick uses the same test.
        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            Glide.with(activity).load(NMApplicationContext.getInstance().getCurrentUser().getImagebigUrl())
                    .placeholder(R.mipmap.usercenter).into(comment_image);
        } else {
            Glide.with(activity).load(R.mipmap.usercenter).into(comment_image);
        }

        audio_comments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes AudioComments request the first page and replace the list
                // instead of appending.
                mEnditem =1;
                AudioComments(id);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before loading. If the list is still empty, AudioComments ignores the
                // counter and asks for the first page.
                mEnditem++;
                AudioComments(id);
            }
        });
    }


    /**
     * Sets the hint with an AbsoluteSizeSpan over the whole text, with its size in dp.
     */
    public static void setEditTextHintSize(EditText et, String text, int size){
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannedString(ss));
    }

    /**
     * Every one of these views routes its clicks to onClick.
     */
    private void Listening() {
        ll_dissmiss.setOnClickListener(this);
        et_comment.setOnClickListener(this);
        text_comments.setOnClickListener(this);
        no_comment_lin.setOnClickListener(this);
        linear_comments.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the receiver is active only while the
        // dialog is started. msgReceiver is created in onCreate, which runs before onStart.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        activity.registerReceiver(msgReceiver,intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activity.unregisterReceiver(msgReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the dismiss bar and the outer container close the dialog.
            case R.id.ll_dissmiss:
            case R.id.linear_comments:
                dismiss();
                break;
            case R.id.no_comment_lin:
            case R.id.et_comment:
                if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    // Empty tid, uid and hint make this a top-level comment. On success
                    // CommentDialog posts the COMMENTS event and the broadcast that MsgReceiver
                    // turns into a reload.
                    CommentDialog commentDialog = new CommentDialog(activity, id,"","","");
                    commentDialog.show();
                } else {
                    // When no user is logged in, the login screen opens instead of the comment
                    // dialog.
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 弹出键盘
     */
    public void showKeyboard(EditText editText) {
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    private void updateWindowPragma() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.RecordDialogWindowAnim);
    }

    private void AudioComments(String id) {
        // Page 1 asks with "1"/"0"; a later page (mEnditem above 1) asks for the comments after the
        // last one loaded, bounded by the tids of the first and last loaded comments.
        final boolean more = mEnditem > 1 && mcommentDeans.size() > 0;
        GETBSCommentsAudio GETAudioComments = new GETBSCommentsAudio(activity, id,
                more ? mcommentDeans.get(0).getTid() : "1", more ? mcommentDeans.get(mcommentDeans.size() - 1).getTid() : "0", "20");
        // Only a success handler is set. A null result leaves the list, the counters and the
        // refresh indicator unchanged.
        GETAudioComments.setOnSuccessHandler((Service service, Object result) -> {
                if(result!=null){
                    audioComment =(AudioComment)result;
                    // For a later page, the comments already held are inserted before the new
                    // ones: 20 loaded plus 20 returned gives 40, oldest first.
                    if (more) audioComment.getComments().addAll(0, mcommentDeans);
                    mcommentDeans = audioComment.getComments();
                    // Ends the pull animation whichever direction started the load.
                    audio_comments.onRefreshComplete();
                    if (mcommentDeans.size()>0){
                        audio_comments.setVisibility(View.VISIBLE);
                        // Each load replaces the adapter; a later page's list holds the comments
                        // already loaded followed by the new ones.
                        AudioCommentAdapter commentAdapter=new AudioCommentAdapter(activity,mcommentDeans,id);
                        audio_comments.setAdapter(commentAdapter);
                        no_comment_lin.setVisibility(View.GONE);
                        text_comments.setVisibility(View.VISIBLE);
                        text_comments.setText(audioComment.getTotal());
                        text_coment.setText(String.format(activity.getString(R.string.general_comments_sum2),audioComment.getTotal()));
                        // After every non-empty load, sends the same ordered "refreshPage"
                        // broadcast that CommentDialog sends on success.
                        Intent intent = new Intent();
                        intent.setAction("com.mivetia.oohlaweb");
                        intent.putExtra("message", "refreshPage");
                        activity.sendOrderedBroadcast(intent, null);
                    }else {
                        // An empty result hides the list and shows no_comment_lin, which itself
                        // opens CommentDialog when tapped.
                        audio_comments.setVisibility(View.GONE);
                        no_comment_lin.setVisibility(View.VISIBLE);
                        text_comments.setVisibility(View.GONE);
                        text_comments.setText("0");
                        text_coment.setText(String.format(activity.getString(R.string.general_comments_sum2),"0"));
                    }
                }});
        GETAudioComments.asyncExecute();
    }


    /**
     * An inner class, so it can reset the dialog's page counter and call AudioComments with its
     * id.
     */
    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(BROADCAST_ACTION)){
                String data = intent.getStringExtra("DATA");
                Log.i("BROADCAST_ACTION", String.valueOf(data));
                // getStringExtra("DATA") can return null, which is ignored; only the
                // "CommentDialog" value triggers a reload from page 1.
                if ("CommentDialog".equals(data)){
                    // Resetting to 1 makes the reload replace the list, so the new comment appears
                    // without duplicating earlier pages.
                    mEnditem =1;
                    AudioComments(id);
                }
            }
        }
    }
}
