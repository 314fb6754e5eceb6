package view.neteaseim.main.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.mivetia.bratania.view.home.adapter.EitFriendPoPuWindowAdapter;
import com.mivetia.bratania.view.home.model.FriendList;

import java.util.List;

/**
 * The friend picker of the group chat screens: letter headers and friend rows with a tick, as in
 * the friend picker popup; the screen says which rows stick and what a tap does.
 */
public abstract class ChatContactAdapter extends EitFriendPoPuWindowAdapter {

    /**
     * A null list is passed on to the popup adapter as it is; each subclass decides which rows
     * stick and what a tap does.
     */
    public ChatContactAdapter(Activity activity, @Nullable List<FriendList> data) {
        super(activity, data);
    }
}
