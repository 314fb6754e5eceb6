/*
 * Binds each found message to one row: the sender's avatar and name from NimUserInfoCache, the
 * message text, and its send time formatted as year, month, day, hour and minute in the device
 * locale.
 */
package view.neteaseim.main.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lt.namespace.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import view.neteaseim.uikit.cache.NimUserInfoCache;
import view.neteaseim.uikit.common.ui.imageview.HeadImageView;

/**
 * Messages found in a chat's history: sender, text and time.
 */
public class InformationQueryAdapter extends BaseQuickAdapter<IMMessage, BaseViewHolder> {

    /**
     * One formatter per adapter, reused for every row.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public InformationQueryAdapter(Context context, @Nullable List<IMMessage> data) {
        super(R.layout.item_information_query, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IMMessage item) {
        NimUserInfoCache cache = NimUserInfoCache.getInstance();
        HeadImageView avatar = helper.getView(R.id.information_query_avatar);
        // A sender with no cached profile gets a null address, which is passed to loadAvatar as it
        // is.
        avatar.loadAvatar(cache.getUserInfo(item.getFromAccount()) == null ? null
                : cache.getUserInfo(item.getFromAccount()).getAvatar());
        // The name also comes from the cache; the time, in milliseconds, goes through Date into
        // the pattern above.
        helper.setText(R.id.information_query_name, cache.getUserName(item.getFromAccount()))
                .setText(R.id.information_query_content, item.getContent())
                .setText(R.id.information_query_time, timeFormat.format(new Date(item.getTime())));
    }
}
