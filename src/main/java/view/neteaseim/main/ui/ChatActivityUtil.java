/*
 * Opens ChatActivity for one contact or team, logging in to the IM client first when it is not
 * already logged in. With no current app user it opens LoginActivity instead. Both chat paths
 * build the same intent, with chat type, "account" and should_show_welcome false but no pooled
 * profile, so ChatActivity builds no shop header.
 */
package view.neteaseim.main.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.view.login.LoginActivity;

import view.neteaseim.EaseConstant;
import view.neteaseim.im.DemoCache;

public class ChatActivityUtil {
    public static void startActivity(Context context, SessionTypeEnum sessionTypeEnum, String ContactId) {
        // Any status other than LOGINED, including a login still in progress, starts a new login.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            //未登陆网易服务器
            final User currentUser = NMApplicationContext.getInstance().getCurrentUser();
            if (currentUser != null) {
                // The IM account is "fm-" plus the user's server id; server id 42 gives "fm-42".
                // DemoCache gets the lower-cased form, while LoginInfo keeps the original case.
                String account = "fm-" + currentUser.getServerId();
                DemoCache.setAccount(account.toLowerCase());

                final LoginInfo info = new LoginInfo(account, currentUser.getIMPassword());
                RequestCallback<LoginInfo> callback =
                        new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // Runs only after a successful login, so ChatActivity opens with
                                // the client logged in.
                                Intent intent = new Intent(context, ChatActivity.class);
                                // A session type other than P2P or Team puts no chat type, and
                                // ChatActivity then defaults to single chat.
                                if (sessionTypeEnum == SessionTypeEnum.P2P) {
                                    intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
                                } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                                    intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
                                }
                                intent.putExtra("account", ContactId);
                                intent.putExtra("should_show_welcome", false);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onFailed(int i) {
                                // Login failure shows a toast and opens nothing; onException below
                                // does nothing.
                                Toast.makeText(context, "暂时无法聊天请稍后", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onException(Throwable throwable) {
                            }
                        };

                NIMClient.getService(AuthService.class).login(info)
                        .setCallback(callback);
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        } else {
            // Already logged in: the chat opens directly. Neither path adds
            // FLAG_ACTIVITY_NEW_TASK, so context must be one that can start an activity without
            // it, such as an Activity.
            Intent intent = new Intent(context, ChatActivity.class);
            if (sessionTypeEnum == SessionTypeEnum.P2P) {
                intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                intent.putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_GROUP);
            }
            intent.putExtra("account", ContactId);
            intent.putExtra("should_show_welcome", false);
            context.startActivity(intent);
        }
    }
}
