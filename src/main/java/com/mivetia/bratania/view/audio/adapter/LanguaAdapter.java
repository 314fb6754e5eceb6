/*
 * Lists the available languages, each row showing a name, a flag icon loaded through Glide and a
 * check mark. The check is visible only on the row whose id equals the lang_id string in
 * SharedPreferences. That preference is read on every bind with "1" as the default, so after it
 * changes the mark moves once the list is redrawn.
 */
package com.mivetia.bratania.view.audio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.Languages.Language;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.List;

public class LanguaAdapter extends BaseAdapter{

    private Activity activity;
    private List<Language.landata> landatas;
    private ZLoadingDialog dialog;



    public LanguaAdapter(Activity activity, List<Language.landata> landatas) {
        this.activity = activity;
        // Keeps the caller's list itself rather than a copy, so changes to it show once the
        // adapter is refreshed.
        this.landatas = landatas;

    }
    @Override
    public int getCount() {


        return landatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Language.landata stored at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_langua, null);

            viewHolder = new ViewHolder();
            viewHolder.img_countries = (ImageView) convertView.findViewById(R.id.img_countries);
            viewHolder.duihao_red = (ImageView) convertView.findViewById(R.id.duihao_red);
            viewHolder.text_countries = (TextView) convertView.findViewById(R.id.text_countries);

            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();

        }
        if (landatas != null) {

            Language.landata langua = landatas.get(position);
            viewHolder.text_countries.setText(langua.getName());
            Glide.with(activity).load(langua.getIcon()).into(viewHolder.img_countries);
            // With no stored lang_id the default "1" applies, so the row whose id is "1" gets the
            // check.
            String langID=SharedPreferencesUtil.getString(activity, "lang_id", "1");
                // Both branches set the visibility, so a recycled row never carries a check mark
                // over from its previous item.
                if (langua.getId().equals(langID)){
                    viewHolder.duihao_red.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.duihao_red.setVisibility(View.GONE);
                }



        }

        return convertView;
    }

    static class ViewHolder {

        ImageView img_countries;
        ImageView duihao_red;
        TextView text_countries;

    }


}
