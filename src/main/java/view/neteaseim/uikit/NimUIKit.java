package view.neteaseim.uikit;

import android.content.Context;

import view.neteaseim.im.DemoCache;

/**
 * The UI kit's view of the app: its context and the logged-in IM account.
 */
public class NimUIKit {

    /**
     * Both read DemoCache on every call; nothing is kept here.
     */
    public static Context getContext() {
        return DemoCache.getContext();
    }

    public static String getAccount() {
        return DemoCache.getAccount();
    }
}
