/*
 * Binds a list of AudioNews items to rows that each hold two alternative layouts, a compact list
 * layout and an expanded one, chosen per item by its expand flag. Each bind fills the visible
 * layout with a title or author name, time text, a date cut from the add time and the comment
 * count, and it loads remote images through Glide. The adapter keeps its own ArrayList copy of the
 * items. setList replaces its contents and refreshes the list, and tapping a row's play_flag
 * removes that item from the copy.
 */
package com.mivetia.bratania.view.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.utils.Preferences;
import com.mivetia.bratania.view.model.smartmodelmanager.TextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AudioNewsAdapter extends BaseAdapter {

	/**
	 * The adapter's own list: the constructor and setList copy entries into it, so later edits to
	 * the caller's list are not seen until setList is called again.
	 */
	private List<AudioNews> audioNewses = new ArrayList<>();
	private Context context;
	/**
	 * Gets a fresh GifDrawable on every bind; each row keeps its own drawable through
	 * setImageDrawable, while this field holds only the latest one.
	 */
	private GifDrawable gifDrawable;
	private int currentPlayPosition = 0;// 当前正在播放的歌曲
	private boolean isPlaying = false;
	private boolean ispoplist = false;

	public static final int LAYOUTONE = 1;
	public static final int LAYOUTTWO = 2;

	public AudioNewsAdapter(Context context, List<AudioNews> audioNewses,
			boolean popList) {
		this.context = context;
		this.audioNewses.clear();
		this.audioNewses.addAll(audioNewses);
		ispoplist = popList;
	}

	/**
	 * Only records the two values; it does not call notifyDataSetChanged, so no rows are redrawn
	 * by this call.
	 */
	public void setCurrentPlayPosition(int position, boolean isPlaying) {

		currentPlayPosition = position;
		this.isPlaying = isPlaying;

	}

	public void setList(List<AudioNews> items) {
		audioNewses.clear();
		audioNewses.addAll(items);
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder1 viewHolder1 = null;
		if (convertView == null) {
			// New rows look up every child of both layouts once and store the holder in the tag,
			// so recycled rows skip findViewById.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_audio_news_view1, null);

			viewHolder1 = new ViewHolder1();
			viewHolder1.title = (TextView) convertView
					.findViewById(R.id.tv_news_title);
			viewHolder1.tv_live_type = (TextView) convertView
					.findViewById(R.id.tv_live_type);
			viewHolder1.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder1.tv_news_detail = (TextView) convertView
					.findViewById(R.id.tv_news_detail);
			viewHolder1.play_flag = (ImageView) convertView
					.findViewById(R.id.play_flag);

			viewHolder1.linear_read = (LinearLayout) convertView
					.findViewById(R.id.linear_read);
			viewHolder1.text_readcomment = (TextView) convertView
					.findViewById(R.id.text_readcomment);
			viewHolder1.gif_ImgView = (GifImageView) convertView
					.findViewById(R.id.gif_ImgView);

			viewHolder1.extension_media = (TextView) convertView
					.findViewById(R.id.extension_media);
			viewHolder1.extension_time = (TextView) convertView
					.findViewById(R.id.extension_time);
			viewHolder1.extension_date = (TextView) convertView
					.findViewById(R.id.extension_date);
			viewHolder1.gif_ImgView1 = (GifImageView) convertView
					.findViewById(R.id.gif_ImgView1);

			viewHolder1.linear_poplist = (LinearLayout) convertView
					.findViewById(R.id.linear_poplist);
			viewHolder1.linear_extension = (LinearLayout) convertView
					.findViewById(R.id.linear_extension);
			viewHolder1.linear_list = (LinearLayout) convertView
					.findViewById(R.id.linear_list);
			viewHolder1.img_video = (ImageView) convertView
					.findViewById(R.id.img_video);

			viewHolder1.img_exten = (ImageView) convertView
					.findViewById(R.id.img_exten);
			viewHolder1.gif_exImgView = (ImageView) convertView
					.findViewById(R.id.gif_exImgView);
			viewHolder1.gif_exImgView1 = (GifImageView) convertView
					.findViewById(R.id.gif_exImgView1);

			convertView.setTag(viewHolder1);
		} else {

			viewHolder1 = (ViewHolder1) convertView.getTag();

		}
		if (audioNewses != null) {
			AudioNews audioNews = audioNewses.get(position);

			final String newType = audioNews.getContent_type();

			if (newType != null) {
				
				// Content type "2" shows img_video with the item's icon and falls back to
				// default_logo_rect if loading fails; any other non-null type hides it.
				if (audioNews.getContent_type().equals("2")) {
					viewHolder1.img_video.setVisibility(View.VISIBLE);

					Glide.with(context).load(audioNews.getIcon())
									.error(R.mipmap.default_logo_rect)
									.into(viewHolder1.img_video);
				} else {
					viewHolder1.img_video.setVisibility(View.GONE);
				}
			}
			// Unexpanded items use linear_list and expanded ones use linear_extension; each branch
			// sets the other layout GONE, so a recycled row never shows both.
			if (audioNews.isIsexpand() == false) {
				viewHolder1.linear_extension.setVisibility(View.GONE);
				viewHolder1.linear_list.setVisibility(View.VISIBLE);
				try {
					gifDrawable = new GifDrawable(context.getResources(),
							R.mipmap.playing);
					viewHolder1.gif_ImgView.setImageDrawable(gifDrawable);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// An empty comment count changes nothing here, "0" hides linear_read, and any
				// other value is shown as the count text.
				if (TextUtil.isEmpty(audioNews.getAudio_commentcount())) {

				} else {
					if (audioNews.getAudio_commentcount().equals("0")) {

						viewHolder1.linear_read.setVisibility(View.GONE);

					} else {
						viewHolder1.linear_read.setVisibility(View.VISIBLE);
						viewHolder1.text_readcomment.setText(audioNews
								.getAudio_commentcount());

					}
				}
				// 判断是否已经收听过了
				if (Preferences.getIsLinstened(audioNews.getId())) {
					viewHolder1.title.setTextColor(context.getResources()
							.getColor(R.color.dark_gray));
					viewHolder1.gif_ImgView.setVisibility(View.GONE);

				} else {

					viewHolder1.gif_ImgView.setVisibility(View.GONE);
					viewHolder1.title.setTextColor(context.getResources()
							.getColor(R.color.dark_gray));

				}

				viewHolder1.title.setText(audioNews.getName());
				viewHolder1.tv_time.setText(audioNews.getTimedesc());
				viewHolder1.tv_live_type.setVisibility(View.GONE);
				String formatTime = audioNews.getAddtime();
				if (formatTime != null && !formatTime.equals("")) {
					// Keeps the five characters at indexes 5 to 9, which for a value laid out as
					// yyyy-MM-dd… is the MM-dd part.
					String month = formatTime.substring(5, 10);
					viewHolder1.tv_news_detail.setText(month);
				}

			} else {
				viewHolder1.linear_extension.setVisibility(View.VISIBLE);
				viewHolder1.linear_list.setVisibility(View.GONE);

				try {
					gifDrawable = new GifDrawable(context.getResources(),
							R.mipmap.expand_playing_flag);
					viewHolder1.gif_exImgView1.setImageDrawable(gifDrawable);
					Glide.with(context).load(audioNews.getPhoto())
							.error(R.mipmap.usercenter)
							.into(viewHolder1.img_exten);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (TextUtil.isEmpty(audioNews.getAudio_commentcount())) {

				} else {
					if (audioNews.getAudio_commentcount().equals("0")) {

						viewHolder1.linear_read.setVisibility(View.GONE);

					} else {
						viewHolder1.linear_read.setVisibility(View.VISIBLE);
						viewHolder1.text_readcomment.setText(audioNews
								.getAudio_commentcount());

					}
				}
				// A non-empty stored remark for the author's uid is shown in place of the
				// nickname; the lookup runs a second time to fetch the text.
				if (LitePalManager.UserRemarksFind(audioNews.getUid()).length() > 0) {
					viewHolder1.extension_media.setText(LitePalManager.UserRemarksFind(audioNews.getUid()));
				} else {
					viewHolder1.extension_media
							.setText(audioNews.getNickname());
				}
				viewHolder1.extension_time.setText(audioNews.getTimedesc());

				String formatTime = audioNews.getAddtime();
				if (formatTime != null && !formatTime.equals("")) {
					String month = formatTime.substring(5, 10);
					viewHolder1.extension_date.setText(month);
				}
				// In the expanded layout the static gif_exImgView is shown and the animated
				// gif_exImgView1 is hidden.
				viewHolder1.gif_exImgView.setVisibility(View.VISIBLE);
				viewHolder1.gif_exImgView1.setVisibility(View.GONE);

			}

			// Tapping removes the item at this bind's position from the adapter's list and
			// refreshes it; any exception from the removal, such as an out-of-range index, is
			// caught and printed.
			viewHolder1.play_flag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {
						audioNewses.remove(position);
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			});

		}

		return convertView;
	}

	/**
	 * Caches the views of both row layouts, found once per inflated row and kept in that row's
	 * tag.
	 */
	class ViewHolder1 {

		private TextView title;
		private TextView tv_live_type;
		private TextView tv_time;
		private TextView tv_news_detail;
		private ImageView play_flag;

		private LinearLayout linear_read;
		private TextView text_readcomment;
		private GifImageView gif_ImgView;
		private GifImageView gif_ImgView1;

		private TextView extension_media;
		private TextView extension_time;
		private TextView extension_date;
		private LinearLayout linear_poplist;
		private LinearLayout linear_extension;
		private LinearLayout linear_list;
		private ImageView img_video;
		private ImageView img_exten;
		private ImageView gif_exImgView;
		private GifImageView gif_exImgView1;

	}

}
