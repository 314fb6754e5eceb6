package view.neteaseim.uikit;

import android.content.Context;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

/**
 * Gives the IM SDK the app's user information (names and avatars from the user cache).
 */
public class NimUserInfoProvider implements UserInfoProvider {

    /** The SDK asks the provider on the calling side; nothing of the context is kept. */
    public NimUserInfoProvider(Context context) {
    }
}
