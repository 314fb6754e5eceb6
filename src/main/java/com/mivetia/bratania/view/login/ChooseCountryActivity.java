/*
 * Country picker that loads the country list asynchronously, shows each name with "+code", and
 * returns the tapped Country to the caller under RESULT_COUNTRY with RESULT_OK. The name passed in
 * the "country" extra is matched against the loaded list to highlight one row in red. The adapter
 * is only created after the list arrives, so the list view is empty until then. Back on key-up
 * ends with RESULT_CANCELED; onKeyDown finishes the screen on any key.
 */
package com.mivetia.bratania.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.intent.IntentObjectPool;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.user.Country;
import com.mivetia.bratania.core.mode.user.api.biz.CountryAndCodeBSGet;
import com.mivetia.bratania.view.activity.BaseActivity;

import java.util.ArrayList;

public class ChooseCountryActivity extends BaseActivity{
    /**
     * Extra key under which the chosen Country is stored through IntentObjectPool; the caller
     * reads it with the same key.
     */
    public static final String RESULT_COUNTRY =  "result_country";
    private ListView listView;
    private CountryInfoAdapter adapter;
    private ImageView countries_back;
    /**
     * Null until the request succeeds; the item click handler and adapter read it only after it is
     * set.
     */
    private ArrayList<Country> countryInfos;
    String defaultCountry;
    /**
     * Position of the highlighted row, -1 when the name is empty or not found, so no row matches.
     */
    private int defaultIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected String getScreenName() {
        return  getString(R.string.Ac_ChooseCountry_name);
    }

    @Override
    protected void onCreateMainView() {
        setContentView(R.layout.activity_location_change);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white),true);
        initComponent();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下任意键时关闭页面
        this.finish();
        // Returning true consumes every key-down, so the key-up back handler runs on a screen
        // already finishing.
        return true;
    }
    /**
     * 初始化组件
     */
    private void initComponent() {
        countries_back = (ImageView) findViewById(R.id.countries_back);
        countries_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.location_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                //将选择到的国家返回
                Country country = countryInfos.get(position);

                Intent intent = new Intent();
                // The object goes through IntentObjectPool instead of a plain extra; the caller
                // reads it back with getObjectExtra.
                IntentObjectPool.putObjectExtra(intent, RESULT_COUNTRY, country);

                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
    /**
     * 返回事件
     */
    private void backEvent() {

        setResult(Activity.RESULT_CANCELED);
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        setScreenName(getString(R.string.switch_city));
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.backEvent();
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    private void initData(){
        Intent intent = getIntent();
        // Country name sent by the caller; may be null, which findCountry treats as "no
        // highlight".
        defaultCountry = intent.getStringExtra("country");
        this.getCountyInfo();
    }

    void findCountry(){
        LogUtil.debug("default Country = " + defaultCountry);
        if(StringUtil.isNullOrEmpty(defaultCountry)){
            return;
        }
        int i = 0;
        // The loop does not stop at a match, so with duplicate names the last match becomes
        // defaultIndex.
        for(Country country : this.countryInfos){
            LogUtil.debug(" country = " + country.getName() );
            if(country.getName().equals(defaultCountry))
                defaultIndex = i;
            i++;
        }
        LogUtil.debug("find country = " + defaultIndex );
    }

    private void getCountyInfo() {

        final  CountryAndCodeBSGet  bs = new CountryAndCodeBSGet(context);
        bs.setOnSuccessHandler((service, newResult) ->{
            // A null result leaves the list without an adapter.
            if (newResult == null) {
                return;
            }
            countryInfos = (ArrayList<Country>) newResult;
            // findCountry must run before the adapter is set, so the first rows drawn already know
            // which one to highlight.
            findCountry();
            adapter = new CountryInfoAdapter();
            listView.setAdapter(adapter);
        });
        bs.setOnFaultHandler((service, exception) ->{

        });

        bs.asyncExecute();

    }

    private class CountryInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return countryInfos.size();
        }

        @Override
        public Object getItem(int position) {

            return countryInfos.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so both branches below set every color; otherwise a reused row
            // could keep the red highlight.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.choose_country_item, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.textview);
            TextView code = convertView.findViewById(R.id.code);
            View divider = convertView.findViewById(R.id.divider);

            Country country = countryInfos.get(position);
            textView.setText(country.getName());
            // For example code "44" shows "+44".
            code.setText("+"+country.getCode());
            if(position == defaultIndex){

                int color = getResources().getColor(R.color.red);
                code.setTextColor(color);
                textView.setTextColor(color);
                divider.setBackgroundColor(color);
            }else {
                int color = getResources().getColor(R.color.dark_gray_1e);
                code.setTextColor(color);
                textView.setTextColor(color);
                color = getResources().getColor(R.color.divider_dc);
                divider.setBackgroundColor(color);
            }

            return convertView;
        }
    }


}
