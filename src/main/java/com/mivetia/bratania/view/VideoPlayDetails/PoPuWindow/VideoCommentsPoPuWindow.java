/*
 * Shows a full-screen popup for one social-circle post: the author header, an expandable
 * description, like, collect, share and follow buttons, and a paged list of comments with their
 * replies. initViews fills the header from the SocialCircleContentDetailData passed to create,
 * works out userId, wires every listener and loads the first comment page through AudioComments.
 * The comment list lives in mcommentDeans, which paging, the adapter callbacks and Delete all read
 * and change by position, then push to the adapter with replaceData. Post-level actions change
 * CircleContentData in place and report to the caller through VideoCommentsInterface.
 */
package com.mivetia.bratania.view.VideoPlayDetails.PoPuWindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.audio.biz.GetBSDelete_comment;
import com.mivetia.bratania.core.mode.collection.biz.BSComment_Like;
import com.mivetia.bratania.core.mode.home_list.AudioComment;
import com.mivetia.bratania.core.mode.home_list.biz.GETBSCommentsAudio;
import com.mivetia.bratania.core.mode.subscription.api.SocialCircleContentDetailData;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.IntegerUtil;
import com.mivetia.bratania.core.util.PixelUtil;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.view.VideoPlayDetails.Dialog.DeleteReportDialog;
import com.mivetia.bratania.view.VideoPlayDetails.adapter.VideoCommentsAdapter;
import com.mivetia.bratania.view.activity.BasePoPuWindow;
import com.mivetia.bratania.view.home.widget.CommentDialog;
import com.mivetia.bratania.view.home.widget.ExpandableTextView;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.EitUser;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.widget.CircleImageView;
import com.mivetia.bratania.widget.ert.CustomMovementMethod;
import com.mivetia.bratania.widget.ert.UserEitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部评评论弹窗
 */
public class VideoCommentsPoPuWindow extends BasePoPuWindow<VideoCommentsPoPuWindow> {
    RecyclerView recycler;
    /**
     * Builder of the delete/report dialog that is open, kept so onDismiss can close it with the
     * popup; null when none is open.
     */
    DeleteReportDialog.Builder dialog;
    CircleImageView user_img;
    TextView user_name_tv;
    TextView time_tv;
    TextView follow_tv;
    ExpandableTextView expanded_text;
    TextView all_tv;
    TextView comment_count_tv;
    View view_video_comments_bg;
    ImageView img_1;
    ImageView img_2;
    TextView tv_2;
    ImageView img_3;
    ImageView img_4;
    TextView tv_4;
    boolean up;
    /**
     * Server id of the logged-in user, or "" when no one is logged in; set in initViews and
     * checked by every handler that needs a login.
     */
    String userId;
    /**
     * Comments shown by the adapter, each holding its own reply list; refresh swaps in the
     * server's list, load-more appends to it, and local likes and deletes change it by adapter
     * position.
     */
    private List<AudioComment.CommentDean> mcommentDeans = new ArrayList<>();

    VideoCommentsAdapter videoCommentsAdapter;
    /**
     * Post shown in the header; like, collect and follow state are written back into this same
     * object so later clicks and the caller see the new values.
     */
    private final SocialCircleContentDetailData CircleContentData;
    private final VideoCommentsInterface videoCommentsInterface;
    private final Activity context;


    /**
     * Private so callers go through create, which hands over the host activity, the post and the
     * callback interface.
     */
    private VideoCommentsPoPuWindow(Activity context
            , SocialCircleContentDetailData CircleContentData, VideoCommentsInterface videoCommentsInterface) {
        this.CircleContentData = CircleContentData;
        this.videoCommentsInterface = videoCommentsInterface;
        up = false;
        this.context = context;
        // Passes the activity on to BasePoPuWindow.
        setContext(context);
    }


    public static VideoCommentsPoPuWindow create(Activity context, SocialCircleContentDetailData CircleContentData, VideoCommentsInterface videoCommentsInterface) {
        return new VideoCommentsPoPuWindow(context, CircleContentData, videoCommentsInterface);
    }

    @Override
    protected void initAttributes() {
        // Uses dialog_video_comments as content, sized to match the parent in both directions.
        setContentView(R.layout.dialog_video_comments, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Enables focus and outside touches and turns off background dimming.
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(false);
    }


    @Override
    protected void initViews(View view, VideoCommentsPoPuWindow commentPopupWindow) {
        recycler = findViewById(R.id.recycler);
        user_img = findViewById(R.id.user_img);
        user_name_tv = findViewById(R.id.user_name_tv);
        time_tv = findViewById(R.id.time_tv);
        follow_tv = findViewById(R.id.follow_tv);
        // Gives the follow label its grey text colour in code.
        follow_tv.setTextColor(0xff646464);
        expanded_text = findViewById(R.id.expanded_text);
        all_tv = findViewById(R.id.all_tv);
        // The expand/collapse label starts hidden.
        all_tv.setVisibility(View.GONE);
        comment_count_tv = findViewById(R.id.comment_count_tv);
        view_video_comments_bg = findViewById(R.id.view_video_comments_bg);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        tv_2 = findViewById(R.id.tv_2);
        img_3 = findViewById(R.id.img_3);
        img_4 = findViewById(R.id.img_4);
        tv_4 = findViewById(R.id.tv_4);
        //设置文本内容
        if (CircleContentData.getDesc() != null && CircleContentData.getDesc().length() > 0) {
            // A non-empty description starts collapsed to 3 lines; a null or empty one hides the
            // text view.
            expandedText(3);
        } else {
            expanded_text.setVisibility(View.GONE);
        }

        all_tv.setOnClickListener(v -> {
            // Compares the label's current text with the "pack up" string to tell the two states
            // apart: while expanded it collapses back to 3 lines, otherwise it expands with 1000
            // as an effectively unlimited line count.
            if (all_tv.getText().toString().equals(context.getString(R.string.general_pack_up))) {
                expandedText(3);

            } else {
                expandedText(1000);
            }


        });

        // A local remark saved for the author's uid wins over the server name; when neither exists
        // the name view keeps its layout text.
        if (LitePalManager.UserRemarksFind(CircleContentData.getMedia().getUid()).length()>0) {
            user_name_tv.setText(LitePalManager.UserRemarksFind(CircleContentData.getMedia().getUid()));
        } else if (!TextUtil.isEmpty(CircleContentData.getMedia().getName())) {
            user_name_tv.setText(CircleContentData.getMedia().getName());
        }

        // Both count texts use the post's comment_count until the first page of comments arrives
        // and AudioComments overwrites them with the server total.
        comment_count_tv.setText(String.format(context.getString(R.string.general_comments_sum1), CircleContentData.getComment_count()));
        time_tv.setText(CircleContentData.getTime());

        // Counts are shown only when non-null, non-empty and not "0"; for example "0" or null
        // leaves tv_2 blank, while "12" shows "12". The same rule is used for every count in this
        // class.
        if (CircleContentData.getLike_count()!=null&&CircleContentData.getLike_count().length()>0&&!CircleContentData.getLike_count().equals("0")){
            tv_2.setText(CircleContentData.getLike_count());
        }else {
            tv_2.setText("");
        }
        if (CircleContentData.getComment_count()!=null&&CircleContentData.getComment_count().length()>0&&!CircleContentData.getComment_count().equals("0")){
            tv_4.setText(CircleContentData.getComment_count());
        }else {
            tv_4.setText("");
        }
        tv_4.setTextColor(0xffea3f48);
        tv_2.setTextColor(0xffea3f48);
        // Flags are compared as "1" against the value from the getter, so a null is_like,
        // is_collect, hide_name or content_scope throws here.
        if (CircleContentData.getIs_like().equals("1")){
            img_2.setImageResource(R.drawable.video_zanned);
        }else {
            img_2.setImageResource(R.drawable.video_unzaned);
        }
        if (CircleContentData.getIs_collect().equals("1")){
            img_3.setImageResource(R.drawable.video_collected);
        }else {
            img_3.setImageResource(R.drawable.video_collect);
        }
        // Avatar choice: hide_name "1" shows the circle logo, otherwise content_scope "0" shows
        // the author photo, and any other scope shows the default user icon.
        if (CircleContentData.getHide_name().equals("1")) {
            Glide.with(context).load(CircleContentData.getCircle().getLogo()).
                    error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).
                    into(user_img);
        } else if (CircleContentData.getContent_scope().equals("0")) {
            Glide.with(context).load(CircleContentData.getMedia().getPhoto()).
                    error(R.mipmap.usercenter).placeholder(R.mipmap.usercenter).fallback(R.mipmap.usercenter).
                    into(user_img);
        } else {
            Glide.with(context).load(R.mipmap.usercenter).
                     into(user_img);
        }

        // A current user with a non-empty server id counts as logged in; anything else leaves
        // userId as "".
        if (NMApplicationContext.getInstance().getCurrentUser() != null &&
                !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            userId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        } else {
            userId = "";
        }
        // Follow is hidden when content_scope is "1", the author is hidden, or the viewer wrote
        // the post; otherwise it shows whether the viewer already follows the author.
        if (CircleContentData.getContent_scope().equals("1") || CircleContentData.getHide_name().equals("1") || userId.equals(CircleContentData.getMedia().getUid())) {
            follow_tv.setVisibility(View.GONE);
        } else {
            follow_tv.setVisibility(View.VISIBLE);
            if (CircleContentData.getMedia().getFollow().equals("1")) {
                follow_tv.setText(R.string.general_already_focus);
            } else {
                follow_tv.setText(R.string.general_focus);
            }
        }
        /**=============================关闭弹窗======================================**/
        findViewById(R.id.view3).setOnClickListener(v ->
                dismiss());
        /**=============================列表评论======================================**/
        videoCommentsAdapter = new VideoCommentsAdapter(context, null) {

            @Override
            protected void ReplySetup(int index, int position, View clickView) {
                // Logged-out users are sent to login: the popup is dismissed, LoginActivity
                // started and the host activity finished. Every handler below that needs a login
                // repeats this.
                if (userId.length() <= 0) {
                    dismiss();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    context.finish();
                    return;
                }
                Delete(position, index);
            }

            @Override
            protected void ReplyLike(int index, int position, View clickView) {
                if (userId.length() <= 0) {
                    dismiss();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    context.finish();
                    return;
                }
                // A reply already marked "1" only shows a toast, so a like cannot be taken back
                // from here.
                if (!TextUtil.isEmpty(mcommentDeans.get(position).getReplys().get(index).getIs_like()) && mcommentDeans.get(position).getReplys().get(index).getIs_like().equals("1")) {
                    Toast.makeText(context, context.getString(R.string.general_give_like_already_ok), Toast.LENGTH_SHORT).show();

                } else {
                    //点击点赞
                    mcommentDeans.get(position).getReplys().get(index).setIs_like("1");
                    if (TextUtil.isEmpty(mcommentDeans.get(position).getReplys().get(index).getLike_count())) {
                        mcommentDeans.get(position).getReplys().get(index).setLike_count("1");
                    } else {
                        mcommentDeans.get(position).getReplys().get(index).setLike_count((Integer.parseInt(mcommentDeans.get(position).getReplys().get(index).getLike_count()) + 1) + "");
                    }
                    videoCommentsAdapter.replaceData(mcommentDeans);
                    // Sends the like for the reply's tid without waiting for a result.
                    givelike(mcommentDeans.get(position).getReplys().get(index).getTid());
                }
            }

            @Override
            protected void Reply(int index, int position, View clickView) {
                if (userId.length() <= 0) {
                    dismiss();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    context.finish();
                    return;
                }
                // The name shown in the reply box is the locally saved remark when there is one,
                // else the commenter's nickname.
                if (LitePalManager.UserRemarksFind(mcommentDeans.get(position).getUid()).length()>0) {
                    new CommentDialog(context, CircleContentData.getId(), mcommentDeans.get(position).getUid(),
                            mcommentDeans.get(position).getTid(),
                            LitePalManager.UserRemarksFind(mcommentDeans.get(position).getUid())).show();
                } else {
                    new CommentDialog(context, CircleContentData.getId(), mcommentDeans.get(position).getUid(),
                            mcommentDeans.get(position).getTid(), mcommentDeans.get(position).getNickname()).show();
                }
            }
        };
        /**=============================列表点击=======================================**/
        videoCommentsAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            //首先要登录
            if (userId.length() <= 0) {
                dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
                context.finish();
                return;
            }

            switch (view1.getId()) {
                case R.id.image_like:
                    // Same one-way like as for replies: already liked shows a toast; otherwise the
                    // flag and count change locally, for example "" becomes "1" and "9" becomes
                    // "10", the adapter is refreshed, and the like request is sent.
                    if (!TextUtil.isEmpty(mcommentDeans.get(position).getIs_like()) && mcommentDeans.get(position).getIs_like().equals("1")) {
                        Toast.makeText(context, context.getString(R.string.general_give_like_already_ok), Toast.LENGTH_SHORT).show();
                    } else {
                        //点击点赞
                        mcommentDeans.get(position).setIs_like("1");
                        if (TextUtil.isEmpty(mcommentDeans.get(position).getLike_count())) {
                            mcommentDeans.get(position).setLike_count("1");
                        } else {
                            mcommentDeans.get(position).setLike_count(Integer.parseInt(mcommentDeans.get(position).getLike_count()) + 1 + "");
                        }
                        videoCommentsAdapter.replaceData(mcommentDeans);
                        givelike(mcommentDeans.get(position).getTid());
                    }
                    break;
                case R.id.text_reply:
                    //回复评论
                    if (LitePalManager.UserRemarksFind(mcommentDeans.get(position).getUid()).length()>0) {
                        new CommentDialog(context, CircleContentData.getId(), mcommentDeans.get(position).getUid(), mcommentDeans.get(position).getTid(),
                                LitePalManager.UserRemarksFind(mcommentDeans.get(position).getUid())).show();
                    } else {
                        new CommentDialog(context, CircleContentData.getId(), mcommentDeans.get(position).getUid(), mcommentDeans.get(position).getTid(),
                                mcommentDeans.get(position).getNickname()).show();
                    }

                    break;
                case R.id.setup_img:
                    //删除评论
                    Delete(-1, position);
                    break;
            }
        });

        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(videoCommentsAdapter);
        // Fixed size and no nested scrolling; the list scrolls inside the refresh layout.
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);

        // Loads the first page with no refresh layout to finish.
        AudioComments(null, true);

        /**=============================点击ui======================================**/
        view_video_comments_bg.setOnClickListener(v -> {
            // The comment entry area opens CommentDialog with empty target user, comment id and
            // name, unlike the reply paths.
            new CommentDialog(context, CircleContentData.getId(),
                    "", "", "").show();
        });

        /**=============================关注======================================**/
        follow_tv.setOnClickListener(v -> {

            // Follow only goes one way: when already following, a click does nothing; otherwise
            // the local flag and label change first and the caller is asked to do the follow.
            if (CircleContentData.getMedia().getFollow().equals("1")) {
            } else {
                if (userId.length() <= 0) {
                    dismiss();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    context.finish();
                    return;
                }
                CircleContentData.getMedia().setFollow("1");
                follow_tv.setText(R.string.general_already_focus);
                videoCommentsInterface.Follow();
            }
        });
        /**=============================分享======================================**/
        img_1.setOnClickListener(v -> {
            //首先要登录
            if (userId.length() <= 0) {
                dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
                context.finish();
                return;
            }
            // Returns early whenever Tool.needBlockThisClickEvent() reports true; like and collect
            // use the same check after the login test.
            if (Tool.needBlockThisClickEvent()) {
                return;
            }
            videoCommentsInterface.Share();
        });
        /**=============================点赞======================================**/
        img_2.setOnClickListener(v -> {
            if (userId.length() <= 0) {
                dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
                context.finish();
                return;
            }
            if (Tool.needBlockThisClickEvent()) {
                return;
            }
            // Toggles the post like in place: the flag flips between "1" and "0", and the count
            // string is passed to IntegerUtil.getSum with -1 or +1, with its result stored back.
            if (CircleContentData.getIs_like().equals("1")){
                CircleContentData.setIs_like("0");
                CircleContentData.setLike_count(IntegerUtil.getSum(CircleContentData.getLike_count(),-1));
                img_2.setImageResource(R.drawable.video_unzaned);
            }else {
                CircleContentData.setIs_like("1");
                CircleContentData.setLike_count(IntegerUtil.getSum(CircleContentData.getLike_count(),1));
                img_2.setImageResource(R.drawable.video_zanned);
            }
            // Applies the same display rule to the new count before the caller is told through
            // GiveLike.
            if (CircleContentData.getLike_count()!=null&&CircleContentData.getLike_count().length()>0&&!CircleContentData.getLike_count().equals("0")){
                tv_2.setText(CircleContentData.getLike_count());
            }else {
                tv_2.setText("");
            }
            videoCommentsInterface.GiveLike();
        });
        /**=============================收藏======================================**/
        img_3.setOnClickListener(v -> {
            if (userId.length() <= 0) {
                dismiss();
                context.startActivity(new Intent(context, LoginActivity.class));
                context.finish();
                return;
            }
            if (Tool.needBlockThisClickEvent()) {
                return;
            }
            // Toggles the collect flag and icon; no count is shown for collections.
            if (CircleContentData.getIs_collect().equals("1")){
                CircleContentData.setIs_collect("0");
                img_3.setImageResource(R.drawable.video_collect);
            }else {
                CircleContentData.setIs_collect("1");
                img_3.setImageResource(R.drawable.video_collected);
            }
            videoCommentsInterface.Collection();
        });
        /**=============================下拉刷新======================================**/
        SmartRefreshLayout mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        // Content does not take touches while a refresh or a load-more is running.
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            AudioComments(refreshLayout, true);


        }).setOnLoadMoreListener(refreshLayout -> {
            AudioComments(refreshLayout, false);

        });
    }


    @Override
    public void onDismiss() {
        // Tells the caller the popup is closing, then closes any delete/report dialog still open
        // so it does not outlive the popup.
        videoCommentsInterface.dismissUI();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDismiss();
    }


    /**
     * Requests one page of 20 comments for the post. Refresh, or load-more with an empty list,
     * sends since_id "1" and max_id "0"; load-more otherwise sends the tids of the first and last
     * loaded comments. refreshLayout may be null for the first load.
     */
    public void AudioComments(RefreshLayout refreshLayout, boolean refresh) {
        String since_id;
        String max_id;
        if (refresh) {
            since_id = "1";
            max_id = "0";
        } else {
            if (mcommentDeans != null && mcommentDeans.size() > 0) {
                since_id = mcommentDeans.get(0).getTid();
                max_id = mcommentDeans.get(mcommentDeans.size() - 1).getTid();
            } else {
                since_id = "1";
                max_id = "0";
            }
        }
        GETBSCommentsAudio bsComments_audio = new GETBSCommentsAudio(context, CircleContentData.getId(), since_id, max_id, "20");
        bsComments_audio.setOnSuccessHandler((service, result) -> {
            // Both the success and fault paths finish refresh and load-more after a 500 ms delay,
            // so the spinner stops however the request ends.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
            if (result == null) return;
            AudioComment comment = (AudioComment) result;
            // A null result or an empty comment list returns at once, so a refresh that finds no
            // comments leaves the previous list and counts as they were.
            if (comment.getComments() == null || comment.getComments().size() == 0) return;

            if (refresh) {
                mcommentDeans = new ArrayList<>();
                // Refresh replaces the list with the response's own list; load-more appends the
                // new page to the end.
                mcommentDeans = comment.getComments();
            } else {
                mcommentDeans.addAll(comment.getComments());
            }

            if (mcommentDeans != null && mcommentDeans.size() > 0) {
                videoCommentsAdapter.replaceData(mcommentDeans);
            }
            // tv_4 follows the display rule for the server total, while comment_count_tv formats
            // the total as it is, and the caller gets it through CommentCount.
            if (comment.getTotal()!=null&&comment.getTotal().length()>0&&!comment.getTotal().equals("0")){
                tv_4.setText(comment.getTotal());
            }else {
                tv_4.setText("");
            }
            comment_count_tv.setText(String.format(context.getString(R.string.general_comments_sum1), comment.getTotal()));
            videoCommentsInterface.CommentCount(comment.getTotal());
        });
        bsComments_audio.setOnFaultHandler((service, result) -> {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
        });

        bsComments_audio.asyncExecute();


    }

    /**=============================点赞======================================**/
    private void givelike(String tid) {

        // Fires the comment-like request for tid with no success or fault handler; the local like
        // count already changed.
        new BSComment_Like(context, tid).asyncExecute();

    }
    /**=============================删除======================================**/

    private void Delete(int index, int position) {
        if (Tool.needBlockThisClickEvent()) {
            return;
        }
        boolean is_remove;
        String tid;
        if (index == -1) {
            // The item is the viewer's when its uid equals userId; with userId "" this holds only
            // for an item with an empty uid.
            is_remove = userId.equals(mcommentDeans.get(position).getUid());
            tid = mcommentDeans.get(position).getTid();
        } else {
            is_remove = userId.equals(mcommentDeans.get(index).getReplys().get(position).getUid());
            tid = mcommentDeans.get(index).getReplys().get(position).getTid();
        }
        dialog = new DeleteReportDialog.Builder(context, is_remove)
                .setConfirmVisible(true)
                .setline1(false)
                .setListener(() -> {
                    if (is_remove) {
                        //自己评论
                        if (index == -1) {
                            //评论
                            String sum = IntegerUtil.getSum(tv_4.getText().toString(), -1);
                            if (sum!=null&&sum.length()>0&&!sum.equals("0")){
                                tv_4.setText(sum);
                            }else {
                                tv_4.setText("");
                            }
                            comment_count_tv.setText(String.format(context.getString(R.string.general_comments_sum1), sum));
                            videoCommentsInterface.CommentCount(sum);
                            mcommentDeans.remove(position);
                        } else {
                            //回复
                            mcommentDeans.get(index).getReplys().remove(position);
                        }
                        // The list is refreshed locally before the delete request goes out.
                        videoCommentsAdapter.replaceData(mcommentDeans);
                        removeComment(tid, CircleContentData.getId());
                    } else {
                        //他人评论，举报他人评论
                        Intent intent = new Intent(context, H5YPActivity.class);
                        // Report payload is a small JSON object with the item's tid and type "6",
                        // encoded with DescPassUtils and opened in H5YPActivity under the "Report"
                        // url key.
                        String data = "{\"id\":\"" + tid + "\", \"type\":\"6\"} ";
                        intent.putExtra("id", DescPassUtils.encode(data));
                        intent.putExtra("url", "Report");
                        context.startActivity(intent);
                    }
                });
        dialog.show();

    }

    private void removeComment(String tid, String id) {
        // Sends the delete for comment tid on post id, without a result handler.
        new GetBSDelete_comment(context, tid, id).asyncExecute();

    }


    /**=============================展开闭合======================================**/
    public void expandedText(int line) {
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        //设置展开初始化宽度
        expanded_text.initWidth(screenWidth - PixelUtil.dp2px(context, 24));
        //设置关闭显示行数
        expanded_text.setMaxLines(line);
        //设置要显示的文字以及“全文”所在截取位置
        List<EitUser> eit_user = UserEitUtils.GetUserEit2(CircleContentData.getDesc());
        String trimOffEmoji = CircleContentData.getDesc();
        // When GetUserEit2 returns mentions, the last entry's desc replaces the raw description as
        // the text to show.
        if (eit_user != null && eit_user.size() > 0) {
            trimOffEmoji = eit_user.get(eit_user.size() - 1).getDesc();
        }
        // Collapsed shows the "full text" label; expanded adds a trailing newline and shows the
        // "pack up" label that the all_tv click handler compares against.
        if (line == 3) {
            all_tv.setText(R.string.general_full_text);
        } else {
            trimOffEmoji = trimOffEmoji + "\n";
            all_tv.setText(R.string.general_pack_up);
        }
        expanded_text.setTextIsSelectable(false);
        // Uses CustomMovementMethod with text selection turned off and the app's main colour as
        // highlight.
        expanded_text.setMovementMethod(CustomMovementMethod.getInstance());
        expanded_text.setHighlightColor(context.getResources().getColor(R.color.main));
        // Hands the text, the label view and the mention list to the expandable view to lay out.
        expanded_text.setOriginalText(context, trimOffEmoji, all_tv, eit_user);
    }

}
