/*
 * Shows a list of cities passed in the launching intent, highlights one of them, and returns the
 * tapped city's id to the caller as the "cityId" extra with RESULT_OK before closing.
 * onCreateMainView sets the layout and status bar, then initComponet reads the city list and an
 * int from the intent, hands the int to the adapter and attaches the adapter to the ListView. The
 * adapter reads the activity's cityList field directly, so that field must be filled before the
 * list is drawn.
 */
package com.mivetia.bratania.view.outlink.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.mivetia.bratania.core.mode.shopping.CityMenu;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.util.ArrayList;

public class ShoppingSwitchCityActivity extends BaseActivity {

    /**
     * Intent extra keys; the caller must put the city list and the int under these same keys, as
     * ShoppingIndexFragment.swichCity does.
     */
    public static final String PARAM_CITY_LIST = "param_city_list";
    public static final String PARAM_CURRENT_CITY_POS = "param_current_city_pos";

    private ArrayList<CityMenu> cityList = new ArrayList<>();
    private CityInfoAdapter adapter;
    private ListView listView;
    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.shopping_switch_city_activity);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        // Must run after setMainView, since it looks up the list view inside that layout.
        initComponet();
    }

    private void initNavBar(){
        hideToolBar(false);
        showNavigationBar(false);
        navigationBar.setTitle(getString(R.string.switch_city));
        navigationBar.setWhiteMode();
    }

    private void initComponet(){
        initNavBar();
        listView = (ListView)findViewById(R.id.cityListview);
        adapter = new CityInfoAdapter();
        // Replaces the field's initial list, with an empty list given as the default; getCount
        // reads this field, so the adapter is attached only after it is set.
        cityList = IntentObjectPool.getObjectExtra(getIntent(), PARAM_CITY_LIST, new ArrayList<CityMenu>());
        int currentPos = IntentObjectPool.getIntExtra(getIntent(), PARAM_CURRENT_CITY_POS, 0);
        Log.i("initComponet", currentPos + "");
        // The int is kept in the adapter's cityid and compared against each city's id text in
        // getView.
        adapter.setCurrentPosition(currentPos);
        listView.setAdapter(adapter);
    }

    @Override
    protected String getScreenName() {
        return "商城-切换城市";
    }

    private class CityInfoAdapter extends BaseAdapter {

        /**
         * Holds the int given to setCurrentPosition; getView highlights a row when the city's id
         * string equals this number written in decimal, for example 3 matches the id "3".
         */
        public int cityid;
        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return cityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row inflates the layout and stores its holder as the tag; a recycled row
            // reuses that holder, so every field below must be reset for both cases.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.sort_popupwindow_item, null);
                convertView.setTag(viewHolder);
                viewHolder.title = (TextView) convertView
                        .findViewById(R.id.title);
                viewHolder.divider = (TextView) convertView.findViewById(R.id.divider);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final CityMenu info = cityList.get(position);

            viewHolder.title.setText(info.getName() +"   "+ info.getEname());
            viewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            // Both branches set the title and divider colors, because a recycled row would
            // otherwise keep the colors of its previous position.
            if(cityList.get(position).getId().equals( cityid+"")) {
                viewHolder.title.setTextColor(context.getResources().getColor(
                        R.color.shopping_red));
                viewHolder.divider.setBackgroundColor(context.getResources().getColor(
                        R.color.shopping_red));

            }else{
                viewHolder.title.setTextColor(Color.parseColor("#323232"));
                viewHolder.divider.setBackgroundColor(Color.parseColor("#dadada"));
            }

            // The listener captures this row's city, so a recycled view gets a fresh listener on
            // each bind.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller reads the "cityId" string extra in onActivityResult; finish()
                    // delivers the result.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("cityId",info.getId()));
                    finish();
                }
            });
            return convertView;
        }

        public void  setCurrentPosition(int position){
            cityid = position;
        }

        class ViewHolder {
            TextView title;
            TextView divider;
        }
    }
}
