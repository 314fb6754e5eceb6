/*
 * Backs a ListView of AudioNews entries with a convertView/ViewHolder adapter. Each row shows the
 * author name (remark first), job, time text, month-day date, like count and like state. The like
 * action calls LiveBSAddLike and updates the row in place. Entries whose uid matches the signed-in
 * user's server id also get a remove action: it asks for confirmation, shows a modal loading
 * dialog and calls GetBSAudioDelete. One second after success it drops the entry, resizes the
 * ListView to fit all rows and sends a PureMVC notification.
 */
package com.mivetia.bratania.view.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.mode.getInfoDetail.AudioNews;
import com.mivetia.bratania.core.mode.audio.biz.GetBSAudioDelete;
import com.mivetia.bratania.core.mode.collection.biz.LiveBSAddLike;
import com.mivetia.bratania.core.util.IntegerUtil;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.utils.DialogUtil;
import com.mivetia.bratania.utils.ToastUtils;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.puremvc.java.patterns.facade.Facade;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ExtensionAdapter extends BaseAdapter {
    private Activity activity;
    private List<AudioNews> list = new ArrayList<AudioNews>();
    /**
     * The adapter's own copy of the entries. Every count, lookup and removal uses this list, so
     * removing a row leaves the caller's list unchanged.
     */
    private List<AudioNews> audio = new ArrayList<AudioNews>();
    /**
     * Created lazily by AudioLoadingDialog and then reused. The delete handlers in getremoveaudio
     * dismiss it, so it must exist before a delete request is sent, as audioremove ensures.
     */
    private ZLoadingDialog audiodingdialog;
    /**
     * The ListView this adapter feeds; fixListViewHeight resizes it after a deletion.
     */
    private ListView listextension;
    private GifDrawable gifDrawable;
    private int location;

    /**
     * The caller's items are copied into audio, so later changes to the caller's list do not reach
     * this adapter.
     */
    public ExtensionAdapter(Activity activity, List<AudioNews> list, ListView listextension) {
        this.activity = activity;
        audio.clear();
        this.audio.addAll(list);
        this.listextension = listextension;
    }

    @Override
    public int getCount() {
        return audio.size();
    }

    /**
     * Returns the position itself rather than the AudioNews at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder stored in its tag. Every visual state below is therefore written for each bind,
        // so no value is carried over from an earlier entry.
        if (convertView==null){
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_extension, null);
            holder = new ViewHolder();
            holder.extension_media = convertView.findViewById(R.id.extension_media);
            holder.extension_desc = convertView.findViewById(R.id.extension_desc);
            holder.extension_time = convertView.findViewById(R.id.extension_time);
            holder.extension_date = convertView.findViewById(R.id.extension_date);
            holder.text_likeconent=convertView.findViewById(R.id.text_likeconent);
            holder.linear_like=convertView.findViewById(R.id.linear_like);
            holder.linear_remove=convertView.findViewById(R.id.linear_remove);
            holder.img_exten=convertView.findViewById(R.id.img_exten);
            holder.img_zan=convertView.findViewById(R.id.img_zan);
            holder.gif_ImgView=convertView.findViewById(R.id.gif_ImgView);
            holder.gif_ImgView1=convertView.findViewById(R.id.gif_ImgView1);
            holder.underLine=convertView.findViewById(R.id.underLine);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        AudioNews maudio = audio.get(position);
        if (LitePalManager.UserRemarksFind(maudio.getUid()).length()>0) {
            holder.extension_media.setText(LitePalManager.UserRemarksFind(maudio.getUid()));
        }else {
            holder.extension_media.setText(maudio.getNickname());
        }
        holder.extension_desc.setText(maudio.getJob());
        holder.extension_time.setText(maudio.getTimedesc());
        // Takes characters 5 through 9 of addtime, which is the month-day part of a year-month-day
        // timestamp with a four-digit year. A string shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        String date = maudio.getAddtime().substring(5,10);
        holder.extension_date.setText(date);
        // Hides the separator under the last row only. For example, with 3 entries, position 2
        // gives 3 == 2 + 1, so that line is gone.
        if(audio.size()== position +1){
            holder.underLine.setVisibility(View.GONE);
        }else{
            holder.underLine.setVisibility(View.VISIBLE);
        }

        // The remove button shows only when a user is signed in with a non-empty server id equal
        // to the entry's uid. Every other case hides it.
        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())){
            if (NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(maudio.getUid())){
                holder.linear_remove.setVisibility(View.VISIBLE);
            }else{
                holder.linear_remove.setVisibility(View.GONE);
            }
        }else{
            holder.linear_remove.setVisibility(View.GONE);
        }

        try {
            // A GifDrawable is decoded from the resource on every bind. If its constructor throws
            // IOException, the photo load on the next lines is skipped as well.
            gifDrawable = new GifDrawable(activity.getResources(), R.mipmap.expand_playing_flag);
            holder.gif_ImgView1.setImageDrawable(gifDrawable);
            Glide.with(activity).load(maudio.getPhoto()).error(R.mipmap.usercenter).into(holder.img_exten);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // A null or "0" count shows an empty label, so zero likes appear blank rather than as 0.
        if (maudio.getLike_count() != null && !maudio.getLike_count().equals("0")){
            holder.text_likeconent.setText(maudio.getLike_count());
        }else{
            holder.text_likeconent.setText("");
        }

        // The value "1" means liked and any other non-null value means not liked. A null value
        // leaves the icon as it is.
        if (maudio.getIs_like() != null) {
            if (maudio.getIs_like().equals("1")){
                holder.img_zan.setImageResource(R.mipmap.live_zaned);
            }else{
                holder.img_zan.setImageResource(R.mipmap.live_zan);
            }
        }

        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())){
            NMApplicationContext.getInstance().getCurrentUser().getServerId().equals(maudio.getUid());
        }

        // Each bind shows gif_ImgView and hides the animated gif_ImgView1.
        holder.gif_ImgView.setVisibility(View.VISIBLE);
        holder.gif_ImgView1.setVisibility(View.GONE);

        holder.linear_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioremove(maudio,position);
            }
        });

        // holder is assigned in two branches, so it is not effectively final. This copy lets the
        // anonymous callbacks below capture it and update this row.
        ViewHolder finalHolder = holder;
        holder.linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a like for the entry at this row's bind position, with "4" as the type
                // argument.
                LiveBSAddLike liveAdLike = new LiveBSAddLike(activity,audio.get(position).getId(),"4");
                liveAdLike.asyncExecute();
                liveAdLike.setOnSuccessHandler(new Service.OnSuccessHandler() {
                    @Override
                    public void onSuccess(Service service, Object result) {
                        // Result 100 means the like was stored, so the label becomes
                        // IntegerUtil.getSum(like_count, 1) and the icon switches to liked without
                        // a reload. Result 201 shows an already-liked toast, and any other code
                        // shows a failure toast.
                        Integer n = (Integer)result;
                        if (n == 100){
                            finalHolder.text_likeconent.setText(IntegerUtil.getSum(audio.get(position).getLike_count(),1));
                            finalHolder.img_zan.setImageResource(R.mipmap.live_zaned);
                        }else if(n == 201){
                            ToastUtils.show(activity.getString(R.string.general_give_like_already_ok));
                        }else {
                            ToastUtils.show(activity.getString(R.string.general_give_like_failure));
                        }
                    }
                });
                liveAdLike.setOnFaultHandler(new Service.OnFaultHandler() {
                    @Override
                    public void onFault(Service service, Exception e) {
                        // A failed request is only logged; the user sees no message.
                        LogUtil.error("add focus error ", e);
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * Shows a confirm/cancel dialog. Only confirm starts the delete, and only while the list is
     * not empty.
     */
    private void audioremove(AudioNews maudio, int position) {
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.dialog(activity.getString(R.string.general_delete_content),activity.getString(R.string.general_cancel),activity.getString(R.string.general_determine));
        dialogUtil.setOnItemClickListener(new DialogUtil.OnItemClickListener() {
            @Override
            public void onItemConfirmClick() {
                if (audio.size()>0){

                    // The loading dialog has to exist before getremoveaudio runs, because both of
                    // its result handlers dismiss it.
                    AudioLoadingDialog(activity.getString(R.string.general_loading_up));
                    getremoveaudio(maudio.getId(),position);
                }
            }

            @Override
            public void onItemCancelClick() {

            }
        });
    }

    /**
     * Deletes the entry with this id on the server. position is the row index captured at bind
     * time and marks the entry to drop after success.
     */
    private void getremoveaudio(String id, int position) {
        GetBSAudioDelete getBSAudioDelete = new GetBSAudioDelete(activity,id);
        getBSAudioDelete.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object o) {
                // Waits 1000 ms on a Handler made on the thread that runs onSuccess, then
                // dismisses the loading dialog and applies the result.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        audiodingdialog.dismiss();
                        // Result 100 means success. The id at position is saved under
                        // listextension_id in shared preferences before that entry is removed,
                        // because the index points at a different entry after removal. Any
                        // exception in these steps is only printed.
                        if ((int)o == 100){
                            try {
                                SharedPreferencesUtil.putString(activity,"listextension_id",audio.get(position).getId());
                                ToastUtils.show(activity.getString(R.string.general_delete_ok));
                                audio.remove(position);
                                // Runs after audio.remove, so the measurement through
                                // listView.getAdapter() already sees the shorter list.
                                fixListViewHeight(listextension);
                                notifyDataSetChanged();
                                Facade.getInstance().sendNotification("com.mivetia.bratania.notification.RAMOVE_EXTENLIST");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }else{
                            ToastUtils.show(activity.getString(R.string.general_delete_no));
                        }
                    }
                },1000);
            }
        });
        getBSAudioDelete.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                ToastUtils.show(activity.getString(R.string.general_delete_no));
                audiodingdialog.dismiss();
            }
        });
        getBSAudioDelete.asyncExecute();
    }

    /**
     * Sets the ListView's height to the sum of all row heights plus the dividers between them. For
     * example, 3 rows of 120 px with 2 px dividers give 360 + 2 × 2 = 364 px.
     */
    public void fixListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each row is inflated fresh (null convertView) and measured with both specs 0, which
            // is MeasureSpec.UNSPECIFIED, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With no rows, count - 1 is -1, so the height becomes the negative of the divider height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Builds the dialog on the first call and shows it with the first tip. Later calls change the
     * hint only when tip is non-null. The dialog cannot be canceled by the user, so only the
     * delete handlers close it.
     */
    public void AudioLoadingDialog(String tip) {
        if (audiodingdialog == null) {
            audiodingdialog = new ZLoadingDialog(activity);
            audiodingdialog.setLoadingBuilder(Z_TYPE.CIRCLE)//设置类型
                    .setLoadingColor(activity.getColor(R.color.pac_blue))//颜色
                    .setHintText(tip)
                    .setHintTextSize(16) // 设置字体大小 dp
                    .setHintTextColor(Color.BLACK)  // 设置字体颜色
                    .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                    .show();
            audiodingdialog.setCanceledOnTouchOutside(false);
        }
        if (tip != null){
            audiodingdialog.setHintText(tip);
        }
        audiodingdialog.setCancelable(false);
        // create() followed by show() runs on every call and shows the reused dialog again. On the
        // first call, show() has already run in the builder chain.
        audiodingdialog.create();
        audiodingdialog.show();
    }
    static class ViewHolder{
        TextView extension_media,extension_desc,extension_time,text_likeconent,extension_date;
        LinearLayout linear_like,linear_remove;
        ImageView img_exten,img_zan,gif_ImgView,underLine;
        GifImageView gif_ImgView1;
    }
}
