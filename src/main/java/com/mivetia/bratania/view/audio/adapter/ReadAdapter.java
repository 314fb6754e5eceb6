/*
 * Binds a list of audio entries to rows of the item_read layout, filling each row with the entry's
 * name, nickname, time text, part of its add time and its like count. Tapping a row's like area
 * sends an asynchronous like request for that entry. On success the shown count goes up by one;
 * other result codes show a toast, and failures are only logged.
 */
package com.mivetia.bratania.view.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.mode.audio.AudioBean;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddLike;
import com.mivetia.bratania.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadAdapter extends BaseAdapter{

	private Context context;
	private int location;
	/**
	 * The constructor's list replaces this default list, so the list passed in must not be null,
	 * because getCount and getView call methods on it directly.
	 */
	private List<AudioBean.Audio>audio = new ArrayList<AudioBean.Audio>();
	public ReadAdapter(Context context,List<AudioBean.Audio>audio) {
		this.context = context;
		this.audio = audio;
	}

	@Override
	public int getCount() {
		return audio.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only when no recycled row is given; the holder
		// stored as the view's tag lets recycled rows skip findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_read, null);
			holder = new ViewHolder();
			holder.extension_name = (TextView) convertView.findViewById(R.id.extension_name);
			holder.extension_media = (TextView) convertView.findViewById(R.id.extension_media);
			holder.extension_time = (TextView) convertView.findViewById(R.id.extension_time);
			holder.extension_date = (TextView) convertView.findViewById(R.id.extension_date);
			holder.text_likeconent = (TextView) convertView.findViewById(R.id.text_likeconent);
			holder.linear_like = (LinearLayout) convertView.findViewById(R.id.linear_like);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		if(audio != null && audio.size() > 0){
			for(int i = 0; i < audio.size(); i++){
				// Only the entry at this position is written into the row.
				if(i == position){
					holder.extension_name.setText(audio.get(i).getName());
					holder.extension_media.setText(audio.get(i).getNickname());
					holder.extension_time.setText(audio.get(i).getTimedesc());
					// Keeps characters 5 through 9 of the add time, so that string must be at
					// least 10 characters long or substring throws.
					String date = audio.get(i).getAddtime().substring(5, 10);
					holder.extension_date.setText(date);
					holder.text_likeconent.setText(audio.get(i).getLike_count());
				}
			}
		}
		
		// The listener is set again on every bind, so a recycled row acts on its current position
		// and updates its own count view.
		final ViewHolder finalHolder = holder;
		holder.linear_like.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LiveBSAddLike like = new LiveBSAddLike(context, audio.get(position).getId(),
		        		"4");
		        like.asyncExecute();
		        like.setOnSuccessHandler(new Service.OnSuccessHandler() {

					@Override
					public void onSuccess(Service service, Object to) {
						// The service returns an Integer code: 100 shows the new count, while 201
						// and every other code show their own toast messages.
						Integer result =  (Integer) to;
							if (result == 100){
								// This shows the count with one added to the number; a missing count is 0.
								String likes = audio.get(position).getLike_count();
								finalHolder.text_likeconent.setText(String.valueOf((likes == null || likes.trim().isEmpty() ? 0 : Integer.parseInt(likes.trim())) + 1));
							}else if(result == 201){
								ToastUtils.show("已經點過讚了");
							}else{
								ToastUtils.show("點讚失敗");
							}
					}
				});
		        like.setOnFaultHandler(new Service.OnFaultHandler(){

					@Override
					public void onFault(Service from, Exception fault) {
						// A failed request is only logged, and the shown count stays as it was.
						LogUtil.error("add focus error ", fault);
						
					}
		        	
		        });
				
			}
		});
		return convertView;
	}
	
	static class ViewHolder{
		TextView extension_name;
		TextView extension_date;
		TextView extension_media;
		TextView extension_time;
		TextView text_likeconent;
		LinearLayout linear_like;
	}

}
