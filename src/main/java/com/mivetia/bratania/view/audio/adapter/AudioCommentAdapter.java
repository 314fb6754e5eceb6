/*
 * Binds a list of audio comments to recycled list rows. Each row shows the top-level comment and
 * at most two inline replies, plus a "view all" link when there are three or more replies. getView
 * fills a ViewHolder and wires the click listeners. Replying opens a CommentDialog, or the login
 * screen when nobody is signed in. The praise areas call givelike. The author-only icons call one
 * of the two Delete overloads, which offer either removal (remove_comment or remove_comment1) or a
 * report page. Every network call shares the one loading dialog built lazily by dialog(), and each
 * success or fault handler dismisses it after a delay.
 */
package com.mivetia.bratania.view.audio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.audio.biz.GetBSDelete_comment;
import com.mivetia.bratania.core.mode.collection.biz.BSComment_Like;
import com.mivetia.bratania.core.mode.home_list.AudioComment;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.core.util.Tool;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.VideoPlayDetails.Dialog.DeleteReportDialog;
import com.mivetia.bratania.view.home.widget.CommentDialog;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;
import com.mivetia.bratania.view.web_view.CommentDetailsWebActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.widget.CircleImageView;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.puremvc.java.patterns.facade.Facade;

/**
 * The adapter keeps the caller's list object itself rather than a copy. remove_comment therefore
 * shrinks the same list the caller passed in.
 */
public class AudioCommentAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read strings, start activities and send broadcasts. It is typed as
     * Context, so the Activity-only calls are limited to isDestroy's parameter.
     */
    private Context activity;
    private List<AudioComment.CommentDean> mcommentDeans;
    // 请求网络数据的dialog
    private ZLoadingDialog dialog;
    private String tid;
    /**
     * Action of the broadcast sent after every successful removal, carrying the extra DATA set to
     * "CommentDialog".
     */
    private String BROADCAST_ACTION="com.M_xang.broadcast";
    private String uid;
    /**
     * Id of the content these comments belong to. It is passed to the delete request, every
     * CommentDialog and the detail page.
     */
    private String content_id;
    /**
     * Builder of the most recent delete/report dialog. Each Delete call replaces it.
     */
    DeleteReportDialog.Builder dialogDelete;
    /**
     * True when the signed-in user wrote the item last passed to Delete. The dialog listener reads
     * this field at click time, so the value used is whatever the latest Delete call stored.
     */
    boolean report = true;

    /**
     * listComment must not be null, because getCount calls size() on it directly.
     */
    public AudioCommentAdapter(Context activity, List<AudioComment.CommentDean> listComment, String content_id) {
        this.activity = activity;
        this.mcommentDeans = listComment;
        this.content_id = content_id;
    }

    @Override
    public int getCount() {
        // One row per top-level comment; replies live inside their parent's row, not as rows of
        // their own.
        return mcommentDeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the comment, so callers must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after a removal every later item's id drops by one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null root skips parent layout params; the child views are then
            // looked up once and cached in a ViewHolder.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_audiocomments, null);

            holder = new ViewHolder();
            holder.text_nickname = convertView.findViewById(R.id.text_nickname);
            holder.text_nickname1 = convertView.findViewById(R.id.text_nickname1);
            holder.text_nickname2 = convertView.findViewById(R.id.text_nickname2);
            holder.image_face = convertView.findViewById(R.id.image_face);
            holder.image_face1 = convertView.findViewById(R.id.image_face1);
            holder.image_face2 = convertView.findViewById(R.id.image_face2);
            holder.text_dateline = convertView.findViewById(R.id.text_dateline);
            holder.text_dateline1 = convertView.findViewById(R.id.text_dateline1);
            holder.text_dateline2 = convertView.findViewById(R.id.text_dateline2);
            holder.text_content = convertView.findViewById(R.id.text_content);
            holder.text_content1 = convertView.findViewById(R.id.text_content1);
            holder.text_content2 = convertView.findViewById(R.id.text_content2);
            holder.text_more = convertView.findViewById(R.id.text_more);
            holder.text_reply = convertView.findViewById(R.id.text_reply);
            holder.text_likeconent = convertView.findViewById(R.id.text_likeconent);
            holder.text_likeconent1 = convertView.findViewById(R.id.text_likeconent1);
            holder.text_likeconent2 = convertView.findViewById(R.id.text_likeconent2);
            holder.image_like = convertView.findViewById(R.id.image_like);
            holder.image_like1 = convertView.findViewById(R.id.image_like1);
            holder.image_like2 = convertView.findViewById(R.id.image_like2);
            holder.linear_praise = convertView.findViewById(R.id.linear_praise);
            holder.linear_praise1 = convertView.findViewById(R.id.linear_praise1);
            holder.linear_praise2 = convertView.findViewById(R.id.linear_praise2);
            holder.linear_one = convertView.findViewById(R.id.linear_one);
            holder.linear_two = convertView.findViewById(R.id.linear_two);
            holder.setup_img1 = convertView.findViewById(R.id.setup_img1);
            holder.setup_img2 = convertView.findViewById(R.id.setup_img2);
            holder.setup_img3 = convertView.findViewById(R.id.setup_img3);
            // The tag carries the holder, so a reused row skips all the findViewById calls.
            convertView.setTag(holder);


        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mcommentDeans != null) {
            AudioComment.CommentDean commentDean = mcommentDeans.get(position);
            // Overwritten on every bind, so it holds the tid of whichever row was bound last, not
            // of any particular row.
            tid = commentDean.getTid();
            // A locally stored remark for the author's uid takes precedence over the server
            // nickname. Any non-empty remark wins.
            if (LitePalManager.UserRemarksFind(commentDean.getUid()).length() > 0) {
                holder.text_nickname.setText(LitePalManager.UserRemarksFind(commentDean.getUid()));
            } else {
                holder.text_nickname.setText(commentDean.getNickname());
            }
            holder.text_dateline.setText(Tool.formatDateTime(commentDean.getDateline(), activity));
            holder.text_content.setText(commentDean.getContent());
            Glide.with(activity).load(commentDean.getFace()).into(holder.image_face);
            // An empty avatar URL falls back to the default user-center image.
            if (!TextUtil.isEmpty(commentDean.getFace())) {
                Glide.with(BrataniaApplication.getApp()).load(commentDean.getFace()).into(holder.image_face);
            } else {
                Glide.with(BrataniaApplication.getApp()).load(R.mipmap.usercenter).into(holder.image_face);
            }
            // A null count and a count of "0" both show blank text. Blank is also what givelike
            // parses as zero when it increments the count.
            if (commentDean.getLike_count() != null && !commentDean.getLike_count().equals("0")) {
                holder.text_likeconent.setText(commentDean.getLike_count());
            } else {
                holder.text_likeconent.setText("");
            }
            // "1" shows the filled like icon and any other value the outline one. A null value
            // leaves the icon as the recycled row had it.
            if (commentDean.getIs_like() != null) {
                if (commentDean.getIs_like().equals("1")) {
                    holder.image_like.setImageResource(R.mipmap.live_zaned);
                } else {
                    holder.image_like.setImageResource(R.mipmap.live_zan);
                }
            }
            // The delete icon appears only when a user is signed in with a non-empty server id
            // equal to the comment's uid. Delete relies on this to read the current user without a
            // null check.
            if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                if (NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(commentDean.getUid())) {
                    holder.setup_img1.setVisibility(View.VISIBLE);
                } else {
                    holder.setup_img1.setVisibility(View.GONE);
                }
            } else {
                holder.setup_img1.setVisibility(View.GONE);
            }

            // The lambda captures this bind's position; Delete(int) looks the comment up again by
            // it at click time.
            holder.setup_img1.setOnClickListener(v -> Delete(position));

            // Signed-in users get a CommentDialog addressed to the comment author and keyed by the
            // comment's tid. The dialog shows the remark if one exists, else the nickname. Anyone
            // else goes to the login screen.
            holder.text_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                        CommentDialog commentDialog = null;
                        if (LitePalManager.UserRemarksFind(commentDean.getUid()).length() > 0) {
                            commentDialog = new CommentDialog(activity, content_id, commentDean.getUid(), commentDean.getTid(), LitePalManager.UserRemarksFind(commentDean.getUid()));
                        } else {
                            commentDialog = new CommentDialog(activity, content_id, commentDean.getUid(), commentDean.getTid(), commentDean.getNickname());
                        }
                        commentDialog.show();
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                }
            });
            // getReplys() must not be null. The reply count picks the layout: 1 shows one row; 2
            // shows two rows; 3 or more shows two rows plus the "more" link. For example, 5
            // replies show the first two rows and a link formatted with 5.
            if (commentDean.getReplys().size() > 0) {
                if (commentDean.getReplys().size() == 1) {
                    holder.linear_one.setVisibility(View.VISIBLE);
                    holder.linear_two.setVisibility(View.GONE);
                    holder.text_more.setVisibility(View.GONE);
                }
                if (commentDean.getReplys().size() == 2) {
                    holder.linear_one.setVisibility(View.VISIBLE);
                    holder.linear_two.setVisibility(View.VISIBLE);
                    holder.text_more.setVisibility(View.GONE);
                }
                if (commentDean.getReplys().size() >= 3) {
                    holder.linear_one.setVisibility(View.VISIBLE);
                    holder.linear_two.setVisibility(View.VISIBLE);
                    holder.text_more.setVisibility(View.VISIBLE);
                    // The format string receives the full reply count, not the number of hidden
                    // replies.
                    holder.text_more.setText(String.format(activity.getString(R.string.general_view_all_reply_sum), commentDean.getReplys().size()));
                }
                // The first reply's delete icon follows the same author check as setup_img1, using
                // the first reply's uid.
                if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    if (NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(commentDean.getReplys().get(0).getUid())) {
                        holder.setup_img2.setVisibility(View.VISIBLE);
                    } else {
                        holder.setup_img2.setVisibility(View.GONE);
                    }
                } else {
                    holder.setup_img2.setVisibility(View.GONE);
                }
                // The second icon additionally needs a second reply to exist. With only one reply
                // it is hidden, as is the whole linear_two row.
                if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    if (commentDean.getReplys().size() >= 2) {
                        if (NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(commentDean.getReplys().get(1).getUid()))
                            holder.setup_img3.setVisibility(View.VISIBLE);
                        else {
                            holder.setup_img3.setVisibility(View.GONE);
                        }
                    } else {
                        holder.setup_img3.setVisibility(View.GONE);
                    }
                } else {
                    holder.setup_img3.setVisibility(View.GONE);
                }
                // The first reply is always filled here, since this branch runs only when there is
                // at least one reply.
                if (!TextUtil.isEmpty(commentDean.getReplys().get(0).getFace())) {

                    Glide.with(BrataniaApplication.getApp()).load(commentDean.getReplys().get(0).getFace()).into(holder.image_face1);
                } else {
                    Glide.with(BrataniaApplication.getApp()).load(R.mipmap.usercenter).into(holder.image_face1);
                }
                if (!TextUtil.isEmpty(commentDean.getReplys().get(0).getIs_like())) {
                    if (commentDean.getReplys().get(0).getIs_like().equals("1")) {

                        holder.image_like1.setImageResource(R.mipmap.live_zaned);
                    } else {
                        holder.image_like1.setImageResource(R.mipmap.live_zan);
                    }
                }
                if (commentDean.getReplys().get(0).getLike_count() != null && !commentDean.getReplys().get(0).getLike_count().equals("0")) {
                    holder.text_likeconent1.setText(commentDean.getReplys().get(0).getLike_count());
                } else {
                    holder.text_likeconent1.setText("");
                }
                // Second-reply views are filled only when that reply exists. With one reply,
                // linear_two is hidden above, so its leftover contents are not shown.
                if (commentDean.getReplys().size() >= 2) {
                    if (!TextUtil.isEmpty(commentDean.getReplys().get(1).getFace())) {
                        Glide.with(BrataniaApplication.getApp()).load(commentDean.getReplys().get(1).getFace()).into(holder.image_face2);
                    } else {
                        Glide.with(BrataniaApplication.getApp()).load(R.mipmap.usercenter).into(holder.image_face2);
                    }


                    // Same remark-over-nickname rule as the top comment. An empty nickname leaves
                    // the previous text in place.
                    if (LitePalManager.UserRemarksFind(commentDean.getReplys().get(1).getUid()).length() > 0) {
                        holder.text_nickname2.setText(LitePalManager.UserRemarksFind(commentDean.getReplys().get(1).getUid()));
                    } else {
                        if (!TextUtil.isEmpty(commentDean.getReplys().get(1).getNickname())) {
                            holder.text_nickname2.setText(commentDean.getReplys().get(1).getNickname());
                        }
                    }
                    holder.text_content2.setText(commentDean.getReplys().get(1).getContent());
                    if (!TextUtil.isEmpty(commentDean.getReplys().get(1).getDateline())) {


                        // The date is formatted only when a dateline is present; otherwise the old
                        // text stays.
                        holder.text_dateline2.setText(Tool.formatDateTime(commentDean.getReplys().get(1).getDateline(), activity));
                    }
                    if (!TextUtil.isEmpty(commentDean.getReplys().get(1).getIs_like())) {
                        if (commentDean.getReplys().get(1).getIs_like().equals("1")) {

                            holder.image_like2.setImageResource(R.mipmap.live_zaned);
                        } else {
                            holder.image_like2.setImageResource(R.mipmap.live_zan);
                        }
                    }
                    if (commentDean.getReplys().get(1).getLike_count() != null && !commentDean.getReplys().get(1).getLike_count().equals("0")) {
                        holder.text_likeconent2.setText(commentDean.getReplys().get(1).getLike_count());
                    } else {
                        holder.text_likeconent2.setText("");
                    }
                }
                // First-reply nickname, using the same remark-first order as the second reply.
                if (LitePalManager.UserRemarksFind(commentDean.getReplys().get(0).getUid()).length() > 0) {
                    holder.text_nickname1.setText(LitePalManager.UserRemarksFind(commentDean.getReplys().get(0).getUid()));
                } else {
                    if (!TextUtil.isEmpty(commentDean.getReplys().get(0).getNickname())) {
                        holder.text_nickname1.setText(commentDean.getReplys().get(0).getNickname());
                    }
                }
                holder.text_content1.setText(commentDean.getReplys().get(0).getContent());
                if (!TextUtil.isEmpty(commentDean.getReplys().get(0).getDateline())) {
                    holder.text_dateline1.setText(Tool.formatDateTime(commentDean.getReplys().get(0).getDateline(), activity));
                }


                // The anonymous listeners need an effectively final reference. holder is assigned
                // more than once (null, then the real holder), so it is copied into this final
                // local.
                final ViewHolder finalHolder1 = holder;
                // Deleting a reply passes that reply's own row layout. On success, remove_comment1
                // hides only that row instead of editing the list.
                holder.setup_img2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Delete(commentDean.getReplys().get(0).getTid(), content_id, finalHolder1.linear_one, commentDean.getReplys().get(0).getUid());
                    }
                });
                holder.setup_img3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Delete(commentDean.getReplys().get(1).getTid(), content_id, finalHolder1.linear_two, commentDean.getReplys().get(1).getUid());

                    }
                });
                // Opens the full reply thread, passing the content id as cid and the parent
                // comment's tid.
                holder.text_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(activity, CommentDetailsWebActivity.class);
                        intent.putExtra("cid", content_id);
                        intent.putExtra("tid", commentDean.getTid());
                        activity.startActivity(intent);

                    }
                });

                // Tapping a reply starts a CommentDialog addressed to the reply's author but keyed
                // by the parent comment's tid. The new reply therefore joins the top-level
                // comment's thread.
                holder.linear_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                            CommentDialog commentDialog = null;
                            if (LitePalManager.UserRemarksFind(commentDean.getReplys().get(0).getUid()).length() > 0) {
                                commentDialog = new CommentDialog(activity, content_id, commentDean.getReplys().get(0).getUid(), commentDean.getTid(), LitePalManager.UserRemarksFind(commentDean.getReplys().get(0).getUid()));
                            } else {
                                commentDialog = new CommentDialog(activity, content_id, commentDean.getReplys().get(0).getUid(), commentDean.getTid(), commentDean.getReplys().get(0).getNickname());
                            }
                            commentDialog.show();
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });
                holder.linear_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                            CommentDialog commentDialog = null;
                            if (LitePalManager.UserRemarksFind(commentDean.getReplys().get(1).getUid()).length() > 0) {
                                commentDialog = new CommentDialog(activity, content_id, commentDean.getReplys().get(1).getUid(), commentDean.getTid(), LitePalManager.UserRemarksFind(commentDean.getReplys().get(1).getUid()));
                            } else {
                                commentDialog = new CommentDialog(activity, content_id, commentDean.getReplys().get(1).getUid(), commentDean.getTid(), commentDean.getReplys().get(1).getNickname());
                            }
                            commentDialog.show();
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }

                    }
                });
                // Liking a reply sends the reply's tid and updates that reply row's own icon and
                // count views.
                holder.linear_praise1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NMApplicationContext.getInstance().getCurrentUser() != null&& !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                            dialog(activity.getString(R.string.general_loading_up));
                            // The loading dialog is shown before the request; every givelike
                            // callback dismisses it.
                            givelike(commentDean.getReplys().get(0).getTid(), "4", finalHolder1.image_like1, finalHolder1.text_likeconent1, 0);
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });
                holder.linear_praise2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                            dialog(activity.getString(R.string.general_loading_up));
                            givelike(commentDean.getReplys().get(1).getTid(), "4", finalHolder1.image_like2, finalHolder1.text_likeconent2, position);
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                });
            } else {
                // With no replies, both reply rows and the "more" link are hidden, so a recycled
                // row shows none of its previous replies.
                holder.linear_one.setVisibility(View.GONE);
                holder.linear_two.setVisibility(View.GONE);
                holder.text_more.setVisibility(View.GONE);
            }
        }

        // Set outside the null check so the top-level praise area is wired even on the first bind.
        final ViewHolder finalHolder = holder;
        holder.linear_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NMApplicationContext.getInstance().getCurrentUser() != null&& !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
                    dialog(activity.getString(R.string.general_loading_up));
                    // The list is read again at click time by the captured position.
                    givelike(mcommentDeans.get(position).getTid(), "4", finalHolder.image_like, finalHolder.text_likeconent, position);
                } else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    // 删除回复
    private void remove_comment1(String tid1, String contentid,LinearLayout linearLayout) {
        // Shows the shared loading dialog with the removal text; the success and fault callbacks
        // both dismiss it later.
        dialog(activity.getString(R.string.is_remove));
        GetBSDelete_comment getBSDelete_comment = new GetBSDelete_comment(activity,tid1,contentid);
        getBSDelete_comment.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                // new Handler() binds to the Looper of the thread running this callback, so that
                // thread must have one. The UI updates run 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only a result of 100 counts as success. Any other code shows the failure
                        // toast and dismisses the dialog.
                        if ((int) result == 100) {
                            try {
                                dialog.dismiss();
                                ToastUtils.show(activity.getString(R.string.general_delete_ok));
                                // The reply stays in the adapter's data; only its row view is
                                // hidden. The notifications below tell the rest of the app to
                                // refresh.
                                linearLayout.setVisibility(View.GONE);
                                // Other listeners learn of the removal three ways: a PureMVC
                                // notification, the BROADCAST_ACTION broadcast, and an EventBus
                                // COMMENTS message carrying the removed tid.
                                Facade.getInstance().sendNotification("com.mivetia.bratania.notification.RAMOVE_EXTENLIST");
                                Intent intent = new Intent(BROADCAST_ACTION);
                                intent.putExtra("DATA", "CommentDialog");
                                activity.sendBroadcast(intent);
                                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(tid1), MessageWrap.MessageWrapEnum.COMMENTS));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            ToastUtils.show(activity.getString(R.string.general_delete_no));
                            dialog.dismiss();
                        }

                    }
                }, 1000);

            }
        });
        // A failed request only logs the exception and dismisses the dialog after 2000 ms; the
        // user sees no toast.
        getBSDelete_comment.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(final Service service, final Exception exception) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.error("add focus error ", exception);
                        dialog.dismiss();
                    }
                }, 2000);

            }
        });
        // Starts the request after both handlers are registered.
        getBSDelete_comment.asyncExecute();
    }

    private void remove_comment(String tid1, String contentid, int position) {
        // Deletes a top-level comment. Unlike remove_comment1, it removes the item from the list
        // and also sends an ordered refresh broadcast.
        dialog(activity.getString(R.string.is_remove));
        GetBSDelete_comment getBSDelete_comment = new GetBSDelete_comment(activity,tid1,contentid);
        getBSDelete_comment.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // As in remove_comment1, only 100 counts as success.
                        if ((int) result == 100) {
                            try {
                                dialog.dismiss();
                                ToastUtils.show(activity.getString(R.string.general_delete_ok));
                                // Removes by the position captured at bind time, then rebinds
                                // every row. For example, removing index 2 from 5 items leaves 4,
                                // and the old item 3 becomes item 2.
                                mcommentDeans.remove(position);
                                notifyDataSetChanged();
                                Facade.getInstance().sendNotification("com.mivetia.bratania.notification.RAMOVE_EXTENLIST");
                                Intent intent = new Intent(BROADCAST_ACTION);
                                intent.putExtra("DATA", "CommentDialog");
                                activity.sendBroadcast(intent);
                                // A second, ordered broadcast with message "refreshPage" and no
                                // receiver permission.
                                Intent intent2 = new Intent();
                                intent2.setAction("com.mivetia.oohlaweb");
                                intent2.putExtra("message", "refreshPage");
                                activity.sendOrderedBroadcast(intent2, null);
                                // The EventBus message carries the removed comment's tid.
                                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(tid1), MessageWrap.MessageWrapEnum.COMMENTS));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            ToastUtils.show(activity.getString(R.string.general_delete_no));
                            dialog.dismiss();
                        }

                    }
                }, 1000);

            }
        });
        getBSDelete_comment.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(final Service service, final Exception exception) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.error("add focus error ", exception);
                        dialog.dismiss();
                    }
                }, 2000);

            }
        });
        getBSDelete_comment.asyncExecute();
    }

    /**
     * Sends a like for the item whose tid arrives in the uid parameter. On success it updates the
     * given icon and count views directly, without touching the list.
     */
    private void givelike(String uid, String type, ImageView imageView, TextView textView, int position) {
        BSComment_Like getBSComment_like = new BSComment_Like(activity, uid);
        getBSComment_like.asyncExecute();
        getBSComment_like.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                // Result 100 increments the shown count and fills the icon. 201 fills the icon and
                // shows a toast, but leaves the count unchanged. Any other code shows the failure
                // toast. Each path dismisses the dialog after 2000 ms.
                int code = (int) result;
                if (code == 100) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // The new count is the count shown in the given text view, parsed as
                            // an integer, plus one; blank text counts as zero. For example, "12"
                            // becomes 13.
                            String shown = textView.getText().toString();
                            int count = (shown.isEmpty() ? 0 : Integer.parseInt(shown)) + 1;
                            textView.setText(count + "");
                            imageView.setImageResource(R.mipmap.live_zaned);
                        }
                    }, 2000);
                } else if (code == 201) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            imageView.setImageResource(R.mipmap.live_zaned);
                            ToastUtils.show(activity.getString(R.string.general_give_like_already_ok));
                        }
                    }, 2000);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            ToastUtils.show(activity.getString(R.string.general_give_like_failure));
                        }
                    }, 2000);

                }
            }
        });
        // A fault only logs and dismisses the dialog after 2000 ms, so the icon and count stay as
        // they were.
        getBSComment_like.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(final Service service, final Exception exception) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.error("add focus error ", exception);
                        dialog.dismiss();
                    }
                }, 2000);

            }
        });
    }

    /**
     * Caches the row's views in three groups: the top comment (no suffix), the first reply (suffix
     * 1) and the second reply (suffix 2). setup_img1 to setup_img3 are the matching author-only
     * delete icons.
     */
    static class ViewHolder {
        private TextView text_nickname;
        private TextView text_dateline;
        private TextView text_content;
        private CircleImageView image_face;
        private RelativeLayout rle;
        private TextView text_likeconent;
        private TextView text_likeconent1;
        private TextView text_likeconent2;
        private ImageView  image_like;
        private LinearLayout linear_one;
        private LinearLayout linear_two;
        private LinearLayout linear_praise;
        private LinearLayout linear_praise1;
        private LinearLayout linear_praise2;
        private CircleImageView image_face1;
        private CircleImageView image_face2;

        private ImageView image_like1;
        private ImageView image_like2;

        private TextView text_nickname1;
        private TextView text_dateline1;
        private TextView text_content1;

        private TextView text_nickname2;
        private TextView text_dateline2;
        private TextView text_content2;
        private TextView text_more;
        private TextView text_reply;
        private ImageView setup_img1;
        private ImageView setup_img2;
        private ImageView setup_img3;
    }

    /**
     * The first call builds the single shared ZLoadingDialog and shows it. Later calls reuse it,
     * replace the hint when str is not null, and show it again. Context.getColor requires API
     * level 23 or higher.
     */
    public void dialog(String str) {
        if (dialog == null) {
            dialog = new ZLoadingDialog(activity);
            dialog.setLoadingBuilder(Z_TYPE.CIRCLE)
                    .setLoadingColor(activity.getColor(R.color.pac_blue))
                    .setHintText(str)
                    .setHintTextSize(16)
                    .setHintTextColor(Color.BLACK)
                    .setDurationTime(0.5)
                    .show();
            // Together with setCancelable(false), the user can neither tap outside nor press back
            // to close it. Only the request callbacks dismiss it.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (str != null) {
            dialog.setHintText(str);
        }
        dialog.setCancelable(false);
        dialog.create();
        dialog.show();
    }

    public static boolean isDestroy(Activity mActivity) {
        // Returns true for a null activity, one that is finishing, or, on API 17 and up where
        // isDestroyed exists, one already destroyed.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    private void Delete(int position) {
        // Returns early when Tool reports the click should be blocked, so rapid repeat taps open
        // at most one dialog.
        if (Tool.needBlockThisClickEvent()) {
            return;
        }
        // Assumes a signed-in user. This holds because getView shows setup_img1 only when the
        // current user's server id matches.
        report = NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(mcommentDeans.get(position).getUid());
        dialogDelete = new DeleteReportDialog.Builder(activity, report)
                .setConfirmVisible(true)
                .setline1(false)
                .setListener(() -> {
                    if (report) {
                        // Own comment: delete it and drop it from the list by position.
                        remove_comment(mcommentDeans.get(position).getTid(), content_id, position);
                    } else {
                        Intent intent = new Intent(activity, H5YPActivity.class);
                        // The report page gets the tid wrapped in a small JSON object and encoded.
                        // For example, tid 42 gives {"id":"42", "type":"6"} before encoding.
                        intent.putExtra("id", DescPassUtils.encode("{\"id\":\"" + mcommentDeans.get(position).getTid() + "\", \"type\":\"6\"} "));
                        intent.putExtra("url", "Report");
                        activity.startActivity(intent);
                    }
                }).show();
    }

    /**
     * Reply variant: takes the reply's tid and row layout, and the uid used for the author check.
     * The author check decides between hiding that row via remove_comment1 and opening the report
     * page.
     */
    private void Delete(String tid, String contentid, LinearLayout linearLayout, String uid) {
        if (Tool.needBlockThisClickEvent()) {
            return;
        }
        // The reply's author uid, not the parent comment's, decides whether the dialog offers
        // delete or report.
        report = NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(uid);
        dialogDelete = new DeleteReportDialog.Builder(activity, report)
                .setConfirmVisible(true)
                .setline1(false)
                .setListener(() -> {
                    if (report) {
                        remove_comment1(tid, contentid, linearLayout);
                    } else {
                        Intent intent = new Intent(activity, H5YPActivity.class);
                        intent.putExtra("id", DescPassUtils.encode("{\"id\":\"" +tid  + "\", \"type\":\"6\"} "));
                        intent.putExtra("url", "Report");
                        activity.startActivity(intent);
                    }
                }).show();
    }
}
