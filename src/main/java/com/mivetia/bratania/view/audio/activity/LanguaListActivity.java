/*
 * Lets the user pick the interface language from a list the server returns. onCreateMainView sets
 * the window, layout, status-bar color and opening transition, wires the views in intview, then
 * starts getLanguageList. On success the returned list replaces landata and a new LanguaAdapter
 * shows it. Confirming a row saves its id, name and icon in SharedPreferences, sends the local
 * broadcast android.intent.action.MEDICAL_LANGUA and closes the screen.
 */
package com.mivetia.bratania.view.audio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.Languages.Language;
import com.mivetia.bratania.core.mode.Languages.biz.GetBSLanguaList;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.audio.adapter.LanguaAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class LanguaListActivity extends BaseActivity implements View.OnClickListener {
    private ListView lange_listview;
    private ImageView language_back;

    /**
     * Row positions index straight into this list, so it must be the list the adapter was built
     * with; the success handler sets both together.
     */
    private ArrayList<Language.landata> landata = new ArrayList<>();

    @Override
    protected void onCreateMainView() {
        // Full-screen mode is turned off before the layout is set, so the white status bar shows
        // above the list.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_langua_list);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        overridePendingTransition(R.anim.star, R.anim.stop);

        intview();
        getLanguageList();
    }

    private void intview() {
        lange_listview = (ListView) findViewById(R.id.lange_listview);
        language_back = findViewById(R.id.language_back);
        language_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lange_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Nothing is saved until the dialog's confirm listener runs; the position captured
                // here picks the entry from landata at that moment.
                showAlertDialog(getString(R.string.Langua_countrie) + landata.get(position).getName() + "?",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SharedPreferencesUtil.putString(LanguaListActivity.this, "lang_id", landata.get(position).getId());
                        SharedPreferencesUtil.putString(LanguaListActivity.this, "lang_name", landata.get(position).getName());
                        SharedPreferencesUtil.putString(LanguaListActivity.this, "lang_icon", landata.get(position).getIcon());
                        SharedPreferencesUtil.getString(LanguaListActivity.this, "lang_id", "1");
                        Intent intent = new Intent("android.intent.action.MEDICAL_LANGUA");
                        LocalBroadcastManager.getInstance(LanguaListActivity.this).sendBroadcast(intent);
                        finish();
                    }
                },null);


            }
        });
    }

    private void getLanguageList() {
        // For a default locale en_US and a configuration country US, s becomes en_US_US, which is
        // sent to GetBSLanguaList.
        String language = Locale.getDefault().toString();
        String country = getResources().getConfiguration().locale.getCountry();
        String s = language + "_" + country;
        GetBSLanguaList mGetBSLanguaLIst = new GetBSLanguaList(this,s);
        mGetBSLanguaLIst.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object result) {
                // A null result leaves the list and adapter as they were; the fault handler does
                // nothing, so a failed request shows an empty screen.
                if (result != null) {
                    landata = (ArrayList<Language.landata>) result;
                    LanguaAdapter languaAdapter = new LanguaAdapter(LanguaListActivity.this, landata);
                    lange_listview.setAdapter(languaAdapter);
                }
            }
        });
        mGetBSLanguaLIst.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
            }
        });
        mGetBSLanguaLIst.asyncExecute();
    }

    @Override
    protected String getScreenName() {
        return "國際化切換";
    }

    @Override
    public void onClick(View view) {

    }
}
