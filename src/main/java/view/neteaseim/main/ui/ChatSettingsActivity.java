/*
 * Settings screen for one chat session, either one-to-one or a group, built on the NetEase IM SDK.
 * initData reads the session id and chat type from the launching intent and fills the member grid,
 * labels and switch states from the SDK and local remarks. onclick then wires switches and rows to
 * NIMClientSetting, which picks an SDK call by a string name and posts EventBus messages after
 * changes succeed. Group actions depend on the caller's role, held in type, which only an
 * asynchronous member query sets; until it arrives every group action returns early. switchReset
 * lets a failed request set its switch back without sending the opposite request.
 */
package view.neteaseim.main.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.popuwindow.QrCodePoPuWindow;
import com.mivetia.bratania.view.home.view.SwitchButton;
import com.mivetia.bratania.view.web_view.H5YPActivity;
import com.mivetia.bratania.widget.UserGridTestLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.neteaseim.EaseConstant;
import view.neteaseim.main.domain.UrlListData;
import view.neteaseim.uikit.uinfo.UserInfoHelper;

public class ChatSettingsActivity extends AppActivity {
    /**
     * Avatar grid fed from filesList; tiles whose avatar is "add" or "delete" are action markers
     * rather than members.
     */
    UserGridTestLayout user_grid;

    View view4, view_2;
    LinearLayout line_note_name;
    SwitchButton sb_not_disturb, sb_placed_top, sb_blacklist;
    LinearLayout line_blacklist, line_delete_team, line_dissolution_team;
    TextView tv_group_name, tv_group_personal_nickname;
    /**
     * Entries shown in user_grid, in display order: members first, then the "add" marker and, for
     * a group owner, a "delete" marker.
     */
    List<UrlListData> filesList = new ArrayList<>();
    /**
     * Taken from the intent extra "account"; the peer's account in a one-to-one chat and the team
     * id in a group chat.
     */
    private String sessionId;
    SessionTypeEnum sessionTypeEnum;
    /**
     * Caller's role in the group; stays null until the member query callback finds the caller's
     * own account.
     */
    TeamMemberType type;
    /**
     * Request code for FillTextActivity; the two result codes below travel in its extras and are
     * expected back as the result code.
     */
    private static final int REQUEST_CODE = 10010;
    private static final int RESULT_CODE_GROUP_NAME = 10011, RESULT_CODE_NICK_NAME = 10013;
    /**
     * sessionIdTransfer holds the first member that is not the caller and stays empty when there
     * is none; account is the caller's IM account, "fm-" plus the server id.
     */
    String sessionIdTransfer = "", account;//账号 验证用
    /**
     * True only while resetSwitch changes a switch from code, so the checked-change listeners send
     * no request.
     */
    boolean switchReset;

    @Override
    protected void initView() {
        user_grid = findViewById(R.id.user_grid);
        line_note_name = findViewById(R.id.line_note_name);
        sb_not_disturb = findViewById(R.id.sb_not_disturb);
        sb_placed_top = findViewById(R.id.sb_placed_top);
        sb_blacklist = findViewById(R.id.sb_blacklist);
        line_blacklist = findViewById(R.id.line_blacklist);
        view_2 = findViewById(R.id.view);
        tv_group_name = findViewById(R.id.tv_group_name);
        tv_group_personal_nickname = findViewById(R.id.tv_group_personal_nickname);
        view4 = findViewById(R.id.view4);
        line_delete_team = findViewById(R.id.line_delete_team);
        line_dissolution_team = findViewById(R.id.line_dissolution_team);
        // Paired with the unregister in onDestroy; events arrive in onGetMessage.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.nim_chat_settings_activity;
    }

    @Override
    protected void initData() {
        // Starts with an empty list so tiles from an earlier load are not kept.
        filesList = new ArrayList<>();
        sessionId = getIntent().getStringExtra("account");
        // A missing extra counts as a one-to-one chat; only the single and group types set up the
        // screen.
        switch (getIntent().getIntExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE)) {//单聊
            case EaseConstant.CHATTYPE_SINGLE://点对点
                sessionTypeEnum = SessionTypeEnum.P2P;
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(sessionId);
                // If the peer's profile is not in the local cache, no member tile is added and the
                // grid shows only the "add" marker.
                if (userInfo != null) {
                    // A locally saved remark takes priority over the peer's IM nickname.
                    if (LitePalManager.UserRemarksFindFm(sessionId).length() > 0) {//备注
                        filesList.add(new UrlListData(LitePalManager.UserRemarksFindFm(sessionId), userInfo.getAvatar(), sessionId));
                    } else {//云信昵称
                        filesList.add(new UrlListData(userInfo.getName(), userInfo.getAvatar(), sessionId));
                    }
                }
                // Marker tile with an empty session id.
                filesList.add(new UrlListData("", "add", ""));
                user_grid.setUrlList(filesList);
                line_blacklist.setVisibility(View.VISIBLE);
                line_note_name.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                sb_blacklist.setChecked(NIMClient.getService(FriendService.class).isInBlackList(sessionId));//是否黑名单
                // The switch shows do-not-disturb, so it is checked when the SDK says no
                // notification is needed.
                sb_not_disturb.setChecked(!NIMClient.getService(FriendService.class).isNeedMessageNotify(sessionId));//消息免打扰
                break;
            case EaseConstant.CHATTYPE_GROUP://群组
                sessionTypeEnum = SessionTypeEnum.Team;
                User user = NMApplicationContext.getInstance().getCurrentUser();//用户信息
                if (user != null) {
                    // This value is compared with member accounts in the callback below to find
                    // the caller's own entry.
                    account = "fm-" + user.getServerId();//云信ID
                }
                // The query is asynchronous, so type, sessionIdTransfer and the grid are filled
                // after initData has returned and after the listeners in onclick are set.
                NIMClient.getService(TeamService.class).queryMemberList(sessionId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                    @Override
                    public void onResult(int code, List<TeamMember> members, Throwable exception) {
                        if (members == null) {
                            return;
                        }
                        for (TeamMember member : members) {
                            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(member.getAccount());
                            String userAvatar = userInfo != null ? userInfo.getAvatar() : null;
                            // Without a cached profile the tile has no avatar and the raw account
                            // stands in for the name.
                            String userName = userInfo != null ? userInfo.getName() : member.getAccount();
                            // The caller's own entry gives the role and the nickname label; of the
                            // other members, only the first becomes the transfer target.
                            if (account.length() > 0 && member.getAccount().equals(account)) {
                                type = member.getType();
                                if (member.getTeamNick() != null && member.getTeamNick().length() > 0) {
                                    tv_group_personal_nickname.setText(member.getTeamNick());//群内昵称设置
                                } else {
                                    tv_group_personal_nickname.setText(userName);//群内昵称设置
                                }
                            } else if (sessionIdTransfer.length() == 0) {
                                sessionIdTransfer = member.getAccount();
                            }
                            // Adds tiles while the list holds at most 9, so at most 10 member
                            // tiles. After that the loop stops only once type is known, so it
                            // keeps scanning until it reaches the caller. Example: with 15 members
                            // and the caller 12th, members 1 to 10 are added, 11 is skipped, and
                            // 12 sets type and then breaks.
                            if (filesList.size() <= 9) {
                                // Label priority is group nickname, then local remark, then IM
                                // name or account.
                                if (member.getTeamNick() != null && member.getTeamNick().length() > 0) {
                                    filesList.add(new UrlListData(member.getTeamNick(), userAvatar, member.getAccount()));//群内昵称
                                } else if (LitePalManager.UserRemarksFindFm(member.getAccount()).length() > 0) {
                                    filesList.add(new UrlListData(LitePalManager.UserRemarksFindFm(member.getAccount()), userAvatar, member.getAccount()));//备注
                                } else {
                                    filesList.add(new UrlListData(userName, userAvatar, member.getAccount()));//云信昵称
                                }
                            } else if (type != null) {
                                break;
                            }
                        }

                        filesList.add(new UrlListData("", "add", sessionId));
                        // Only the owner sees the dissolve row and the "delete" marker.
                        if (type != null && type == TeamMemberType.Owner) {
                            line_dissolution_team.setVisibility(View.VISIBLE);
                            // Example: with nine member tiles the "add" marker makes ten, so the
                            // member at index 8 is removed and the "delete" marker brings the
                            // count back to ten. With ten member tiles the size is 11 and nothing
                            // is removed.
                            if (filesList.size() == 10) {
                                filesList.remove(8);
                            }
                            filesList.add(new UrlListData("", "delete", sessionId));
                        } else {
                            line_dissolution_team.setVisibility(View.GONE);
                        }
                        user_grid.setUrlList(filesList);
                    }
                });

                line_note_name.setVisibility(View.GONE);
                line_blacklist.setVisibility(View.GONE);
                view_2.setVisibility(View.VISIBLE);
                view4.setVisibility(View.VISIBLE);
                Team team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);//获取群
                // Checked for any notify type other than All, so Mute counts as do-not-disturb.
                sb_not_disturb.setChecked(!(TeamMessageNotifyTypeEnum.All == team.getMessageNotifyType()));//消息免打扰
                tv_group_name.setText(UserInfoHelper.getUserTitleName(sessionId, sessionTypeEnum));//群名称
                break;
        }
        // Applies to both chat types and reads the pinned state from the local SDK.
        sb_placed_top.setChecked(NIMClient.getService(MsgService.class).isStickTopSession(sessionId, sessionTypeEnum));//是否置顶
        // The listeners are attached after the initial setChecked calls above, so loading the
        // current states does not send requests.
        onclick();
    }

    private void onclick() {
        //清空聊天记录
        findViewById(R.id.line_clear_history).setOnClickListener(view -> {
                    // The five-argument overload asks for confirmation before clearing.
                    NIMClientSetting("clearChattingHistory", sessionId, "", true, getString(R.string.Ac_ChatSettings_dialog_title1));
                }
        );

        //消息置顶
        sb_placed_top.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Skips the request when resetSwitch is setting the switch back after a
                    // failure.
                    if (!switchReset) {
                        NIMClientSetting("StickTopSession", sessionId, "", isChecked);
                    }
                }
        );

        //黑名单
        sb_blacklist.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (!switchReset) {
                        NIMClientSetting("BlackList", sessionId, "", isChecked);
                    }
                }
        );

        //消息免打扰
        sb_not_disturb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (switchReset) {
                        return;
                    }
                    // One-to-one chats use the friend notify setting; groups use the team mute
                    // setting.
                    if (sessionTypeEnum == SessionTypeEnum.P2P) {
                        NIMClientSetting("setMessageNotify", sessionId, "", isChecked);//点对点
                    } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                        NIMClientSetting("muteTeam", sessionId, "", isChecked);
                    }
                }
        );

        //修改群信息
        findViewById(R.id.line_group_name).setOnClickListener(view -> {
                    // Opens FillTextActivity; the entered text comes back through
                    // onActivityResult.
                    NIMClientFillText(getString(R.string.Ac_ChatSettings_title1), getString(R.string.Ac_ChatSettings_not_fill_int1), RESULT_CODE_GROUP_NAME);
                }
        );
        //群二维码
        findViewById(R.id.line_group_qr_code).setOnClickListener(view -> {
                    // Calls the four-argument overload directly, with no confirmation dialog.
                    NIMClientSetting("QrCodePoPuWindow", sessionId, "", true);
                }
        );
        //我在本群昵称
        findViewById(R.id.line_group_personal_nickname).setOnClickListener(view -> {
                    NIMClientFillText(getString(R.string.Ac_ChatSettings_title2), getString(R.string.Ac_ChatSettings_not_fill_int2), RESULT_CODE_NICK_NAME);
                }
        );

        //解散群,转让群
        line_delete_team.setOnClickListener(view -> {
            // An owner with another member hands over ownership, an owner alone dissolves the
            // group, and anyone else quits it.
            if (type != null && type == TeamMemberType.Owner) {
                if (sessionIdTransfer.length() == 0) {
                    NIMClientSetting("dismissTeam", sessionId, "", true, getString(R.string.Ac_ChatSettings_dialog_title2));
                } else {
                    NIMClientSetting("transferTeam", sessionId, "", true, getString(R.string.Ac_ChatSettings_dialog_title3));
                }
            } else {
                NIMClientSetting("quitTeam", sessionId, "", true, getString(R.string.Ac_ChatSettings_dialog_title3));
            }
        });

        //解散群
        line_dissolution_team.setOnClickListener(view -> {
                    NIMClientSetting("dismissTeam", sessionId, "", true, getString(R.string.Ac_ChatSettings_dialog_title4));
                }
        );

        //个人备注
        line_note_name.setOnClickListener(view -> {
            // The toast is shown, then the remark page opens in H5YPActivity.
            Toast.makeText(this, getString(R.string.Ac_ChatSettings_toast), Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, H5YPActivity.class);
            // Drops the first three characters, e.g. "fm-123" becomes "123", which matches the
            // "fm-" prefix of IM accounts; sessionId must have at least three characters.
            intent.putExtra("id", DescPassUtils.encode(sessionId.substring(3)));
            intent.putExtra("url", "PersonalCenterHome");
            startActivity(intent);
        });

        //举报投诉
        findViewById(R.id.line_complaints).setOnClickListener(view -> {
            Intent intent = new Intent(this, H5YPActivity.class);
            // Report payload is a small JSON string with the session id and type "11", encoded
            // before it is passed on.
            intent.putExtra("id", DescPassUtils.encode("{\"id\":\"" + sessionId + "\", \"type\":\"11\"} "));
            intent.putExtra("url", "Report");
            startActivity(intent);
        });
        //聊天记录
        findViewById(R.id.line_chat_record).setOnClickListener(view -> {
            Intent intent = new Intent(this, ChatInformationQueryActivity.class);
            // Passes the chat type back in the same extra initData reads, so the record screen
            // knows the kind of session.
            if (sessionTypeEnum == SessionTypeEnum.P2P) {
                intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
            }
            intent.putExtra("account",sessionId);
            startActivity(intent);
        });
    }

    /**
     * 填写数据
     *
     * @param title
     * @param fillHint   填写数据提示
     * @param resultCode 修改数据标识
     */
    public void NIMClientFillText(String title, String fillHint, int resultCode) {
        // The result code is sent along in the extras; onActivityResult expects it back as the
        // result code, with the text under "FillText".
        Intent intent = new Intent(this, FillTextActivity.class);
        intent.putExtra("title", title);//标题
        intent.putExtra("fillHint", fillHint);//填写数据提示
        intent.putExtra("resultCode", resultCode);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from FillTextActivity are handled; any other result code, such as a cancel,
        // leaves data untouched.
        switch (requestCode) {
            case REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_CODE_GROUP_NAME:
                        NIMClientSetting("updateTeam", sessionId, data.getStringExtra("FillText"), true);
                        break;
                    case RESULT_CODE_NICK_NAME:
                        NIMClientSetting("updateMyTeamNick", sessionId, data.getStringExtra("FillText"), true);
                        break;
                }
                break;
        }
    }

    public void NIMClientSetting(String name, String sessionId, String text, boolean isChecked, String title) {
        // In a group whose role is not yet known, nothing happens and no dialog appears.
        if (type == null && sessionTypeEnum == SessionTypeEnum.Team) {
            return;
        }
        // Confirming runs the four-argument overload with the same arguments.
        new AlertDialog.Builder(this).setTitle(title).setPositiveButton(getString(R.string.general_confirm), (dialog, which) -> {
            NIMClientSetting(name, sessionId, text, isChecked);
            dialog.dismiss();
        }).setNegativeButton(getString(R.string.general_cancel), (dialog, which) -> dialog.dismiss()).create().show();
    }

    /**
     * @param name
     * @param sessionId
     * @param text      昵称，群名称
     * @param isChecked
     */
    public void NIMClientSetting(String name, String sessionId, String text, boolean isChecked) {
        // The same guard is repeated here because the switches and the QR row call this overload
        // directly.
        if (type == null && sessionTypeEnum == SessionTypeEnum.Team) {
            return;
        }
        // Dispatches on the action name; an unknown name does nothing.
        switch (name) {
            case "transferTeam"://转让群
                // Hands the group to the first other member found during the member query;
                // isChecked, true from the confirmation path, is passed as the SDK call's third
                // argument.
                NIMClient.getService(TeamService.class).transferTeam(sessionId, sessionIdTransfer, isChecked).setCallback(new RequestCallback<List<TeamMember>>() {
                    @Override
                    public void onSuccess(List<TeamMember> teamMembers) {
                        // After a successful transfer, dissolve or quit, the screen is closed
                        // through the application's activity stack.
                        NIMClientSettingFinish();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(ChatSettingsActivity.this, getString(R.string.Ac_ChatSettings_failure1), Toast.LENGTH_SHORT).show();//操作失败
                    }

                    // Exceptions give no feedback here; only onFailed shows a toast.
                    @Override
                    public void onException(Throwable exception) {
                    }
                });
                break;
            case "dismissTeam"://解散群
                NIMClient.getService(TeamService.class).dismissTeam(sessionId).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        NIMClientSettingFinish();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(ChatSettingsActivity.this, getString(R.string.Ac_ChatSettings_failure2), Toast.LENGTH_SHORT).show();//操作失败2
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
                break;
            case "quitTeam"://主动退出群聊
                NIMClient.getService(TeamService.class).quitTeam(sessionId).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        NIMClientSettingFinish();
                    }

                    @Override
                    public void onFailed(int code) {
                        Toast.makeText(ChatSettingsActivity.this, getString(R.string.Ac_ChatSettings_failure1), Toast.LENGTH_SHORT).show();//操作失败
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
                break;
            case "QrCodePoPuWindow":
                // The QR code content is a JSON string with type "2" and the team id as value.
                QrCodePoPuWindow.create(getActivity(), "{\"type\":\"2\", \"value\":\"" + sessionId + "\", \"value1\":\"value1\"}").apply().showAtLocation(findViewById(R.id.line_group_qr_code), ChatSettingsActivity.this);
                break;
            case "BlackList"://黑名单
                // Checked means block; a failure sets the switch back to unchecked through
                // resetSwitch, so no removal request follows.
                if (isChecked) {
                    NIMClient.getService(FriendService.class).addToBlackList(sessionId).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            // Tells other screens that the blacklist changed so they can refresh.
                            EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("BLACKLIST"), MessageWrap.MessageWrapEnum.BLACKLIST));
                        }

                        @Override
                        public void onFailed(int code) {
                            resetSwitch(sb_blacklist, false);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            resetSwitch(sb_blacklist, false);
                        }
                    });
                } else {
                    NIMClient.getService(FriendService.class).removeFromBlackList(sessionId).setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("BLACKLIST"), MessageWrap.MessageWrapEnum.BLACKLIST));
                        }

                        @Override
                        public void onFailed(int code) {
                            // A failed removal sets the switch back to checked.
                            resetSwitch(sb_blacklist, true);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            resetSwitch(sb_blacklist, true);
                        }
                    });
                }
                break;
            case "clearChattingHistory"://清空聊天记录
                // The call has no callback, so the clear event is posted right after it.
                NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, sessionTypeEnum);
                EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("CLEAR_HISTORY"), MessageWrap.MessageWrapEnum.CLEAR_HISTORY));
                break;
            case "setMessageNotify"://消息免打扰
                // A checked switch means do-not-disturb, so notify is set to the inverse; on
                // failure the switch goes back to its previous state, !isChecked.
                NIMClient.getService(FriendService.class).setMessageNotify(sessionId, !isChecked).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("NOT_DISTURB"), MessageWrap.MessageWrapEnum.NOT_DISTURB));

                    }

                    @Override
                    public void onFailed(int code) {
                        resetSwitch(sb_not_disturb, !isChecked);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        resetSwitch(sb_not_disturb, !isChecked);
                    }
                });
                break;
            case "muteTeam"://消息免打扰群
                TeamMessageNotifyTypeEnum tmnte;
                // Checked maps to Mute and unchecked to All, the same test initData uses to set
                // the switch.
                if (isChecked) {
                    tmnte = TeamMessageNotifyTypeEnum.Mute;
                } else {
                    tmnte = TeamMessageNotifyTypeEnum.All;
                }
                NIMClient.getService(TeamService.class).muteTeam(sessionId, tmnte).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("NOT_DISTURB"), MessageWrap.MessageWrapEnum.NOT_DISTURB));
                    }

                    @Override
                    public void onFailed(int code) {
                        resetSwitch(sb_not_disturb, !isChecked);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        resetSwitch(sb_not_disturb, !isChecked);
                    }
                });
                break;
            case "StickTopSession"://置顶
                if (isChecked) {
                    // Pins the session with an empty extension string; on failure the switch goes
                    // back to unchecked.
                    NIMClient.getService(MsgService.class).addStickTopSession(sessionId, sessionTypeEnum, "").setCallback(new RequestCallback<StickTopSessionInfo>() {
                        @Override
                        public void onSuccess(StickTopSessionInfo param) {
                            EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("PLACED_TOP"), MessageWrap.MessageWrapEnum.PLACED_TOP));
                        }

                        @Override
                        public void onFailed(int code) {
                            resetSwitch(sb_placed_top, false);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            resetSwitch(sb_placed_top, false);
                        }
                    });
                } else {
                    // On failure to unpin, the switch goes back to checked.
                    NIMClient.getService(MsgService.class).removeStickTopSession(sessionId, sessionTypeEnum, "").setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message("PLACED_TOP"), MessageWrap.MessageWrapEnum.PLACED_TOP));
                        }

                        @Override
                        public void onFailed(int code) {
                            resetSwitch(sb_placed_top, true);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            resetSwitch(sb_placed_top, true);
                        }
                    });
                }
                break;
            case "updateMyTeamNick"://群内昵称设置
                NIMClient.getService(TeamService.class).updateMyTeamNick(sessionId, text).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        // Finds the caller's own tile by account and renames only the first match,
                        // then updates the label.
                        for (int i = 0; i < filesList.size(); i++) {
                            if (account.equals(filesList.get(i).getSessionId())) {
                                user_grid.upDataName(i, text);
                                break;
                            }
                        }
                        tv_group_personal_nickname.setText(text);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
                break;
            case "updateTeam"://修改群名
                TeamService service = NIMClient.getService(TeamService.class);
                // Only the name field is changed; on success the new name is shown and sent in a
                // NOTE event.
                service.updateTeam(sessionId, TeamFieldEnum.Name, text).setCallback(new RequestCallback<Void>() {//可以修改群名称或群公告
                    @Override
                    public void onSuccess(Void p) {
                        tv_group_name.setText(text);
                        EventBus.getDefault().post(MessageWrap.getInstance(new MessageWrap.Message(text), MessageWrap.MessageWrapEnum.NOTE));
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
                break;
        }
    }

    public void NIMClientSettingFinish() {
        // Delegates closing to the application with argument 2.
        BrataniaApplication.finishActivity(2);
    }

    /**
     * Sets a switch back after its request failed. The switch's listener sends no request for
     * this change, so a failure does not send the opposite request.
     */
    private void resetSwitch(SwitchButton button, boolean checked) {
        // The flag must be set before setChecked because the listener runs during that call, and
        // cleared afterwards so user changes send requests again.
        switchReset = true;
        button.setChecked(checked);
        switchReset = false;
    }

    /**
     * Static, so one Toast is shared by every instance of this screen.
     */
    private static Toast toast;

    public void showToast(String text) {
        // Reusing the toast replaces its text, so repeated calls do not queue separate toasts.
        if (toast == null) {
            toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this screen once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so the grid can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        switch (messageWrap.type) {
            case UPDATE_NOTE://更新备注
                if (sessionTypeEnum == SessionTypeEnum.P2P) {
                    // In a one-to-one chat the peer's tile is at index 0, the first entry initData
                    // adds, so a new remark renames that tile; group chats ignore this event.
                    user_grid.upDataName(0, messageWrap.message.message);
                }
                break;
        }
    }
}
