/*
 * Callback contract for taps and long presses on a message avatar in a chat session, each given
 * the host context and the message.
 */
package view.neteaseim.uikit.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionEventListener {

    void onAvatarClicked(Context context, IMMessage message);

    void onAvatarLongClicked(Context context, IMMessage message);
}
