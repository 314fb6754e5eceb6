/*
 * Binds a list of AudioNews items to the rows of an audio news list, caching each inflated row's
 * child views in a ViewHolder stored in the view's tag. getView greys the title of items that
 * Preferences reports as listened and shows each item's add time as a month-day date. It also
 * fills in the name, time description and count. The list is held by reference, so a caller that
 * changes it must call setList or notifyDataSetChanged before the rows redraw.
 */
package com.mivetia.bratania.view.subscription.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.utils.Timeconversion;

import java.util.ArrayList;
import java.util.List;

public class SubAudioAdapter extends BaseAdapter {


    private Context context;
    private List<AudioNews> audioNewses = new ArrayList<>();
    /**
     * Index of the player's current item, with -1 meaning none; setCurrentPlayPosition stores it
     * with isPlaying but does not redraw the rows.
     */
    private int currentPlayPosition = -1;
    private boolean isPlaying = false;

    public SubAudioAdapter(Context context, List<AudioNews> audioNewses) {
        this.context = context;
        this.audioNewses = audioNewses;
    }


    public void setCurrentPlayPosition(int currentPlayPosition, boolean isPlaying) {
        this.currentPlayPosition = currentPlayPosition;
        this.isPlaying = isPlaying;
    }

    /**
     * Passing the same list instance still triggers a redraw, which is how a caller shows an
     * in-place reorder.
     */
    public void setList(List<AudioNews> audioNewses) {
        this.audioNewses = audioNewses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return audioNewses.size();
    }

    @Override
    public AudioNews getItem(int position) {
        return audioNewses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means there is no recycled row, so one is inflated and its children are
        // cached; otherwise the holder comes back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_audio_news_view1, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_news_title);
            holder.tv_live_type = (TextView) view.findViewById(R.id.tv_live_type);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_news_detail = (TextView) view.findViewById(R.id.tv_news_detail);
            holder.play_flag = (ImageView) view.findViewById(R.id.play_flag);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);
            holder.iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            holder.pb_playing_state = (ProgressBar) view.findViewById(R.id.pb_playing_state);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AudioNews news = audioNewses.get(i);
        // Listened items get a gray title, a visible play flag and a hidden progress bar; all
        // other items get a dark gray title.
        if (Preferences.getIsLinstened(news.getId())) {
            holder.title.setTextColor(context.getResources().getColor(R.color.gray));
            holder.play_flag.setVisibility(View.VISIBLE);
            holder.pb_playing_state.setVisibility(View.GONE);
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
        String addtime = news.getAddtime();
        // An empty add time leaves the date field untouched; the value must not be null because
        // equals is called on it.
        if (!addtime.equals("")) {
            // The configured timezone text is appended to the add time, dateTimeStamp turns the
            // result into numeric text for Long.parseLong, and the pattern MM-dd shows a 5 March
            // date as 03-05.
            String time = Timeconversion.timeStamp2Date(Long.parseLong(Timeconversion.dateTimeStamp(addtime + NMApplicationContext.getInstance().getConfigurationMode().getTimezone())), "MM-dd");
            holder.tv_news_detail.setText(time);
        }
        holder.title.setText(news.getName());
        holder.tv_time.setText(news.getTimedesc());

        holder.tv_live_type.setVisibility(View.GONE);
        // Concatenating with an empty string hands setText a String, so the count is shown as
        // text.
        holder.tv_num.setText(news.getNum() + "");
        holder.tv_num.setVisibility(View.VISIBLE);

        return view;
    }

    class ViewHolder {
        private TextView title;
        private TextView tv_time;
        private TextView tv_live_type;
        private TextView tv_news_detail;    //时间
        private TextView tv_into_chatRoom;
        private TextView tv_praise;
        private TextView tv_num;
        private ImageView play_flag;
        private ImageView iv_logo;
        private ProgressBar pb_playing_state;  // 播放进度
    }
}
