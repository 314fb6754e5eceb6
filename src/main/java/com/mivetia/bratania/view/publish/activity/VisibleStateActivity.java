/*
 * Screen where the user picks who can see a post and whether to post anonymously, then hands both
 * choices back to the caller. initData reads the "anonymousState", "state" and "range" extras from
 * the starting intent and builds the option list. The switch listener and row taps update the
 * anonymousState and range fields. The confirm button then packs those two fields into a result
 * intent and finishes.
 */
package com.mivetia.bratania.view.publish.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.home.view.SwitchButton;
import com.mivetia.bratania.view.publish.adapter.VisibleStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可见范围界面
 */

public class VisibleStateActivity extends AppActivity {

    /**
     * Passed to setResult as the result code itself, so the caller's onActivityResult receives
     * 10101 rather than RESULT_OK and must compare against this value.
     */
    private final static int VisibleState_SELECTOR_RESULT_CODE = 10101;//可见范围
    VisibleStateAdapter visibleStateAdapter;

    RecyclerView recycler;
    SwitchButton sb_hindName_publish_switch;

    /**
     * Seeded from the intent, kept in step with the switch by its listener, and read only when
     * confirm is tapped.
     */
    boolean anonymousState;
    boolean state;
    /**
     * Text of the chosen option; null when the caller sent no "range" extra. A tap replaces it
     * with the localized label, so the result carries text, not an index.
     */
    String range;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visible_state;
    }

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        sb_hindName_publish_switch = findViewById(R.id.sb_hindName_publish_switch);
    }

    @Override
    protected void initData() {
        anonymousState = getIntent().getBooleanExtra("anonymousState", false);
        sb_hindName_publish_switch.setChecked(anonymousState);
        sb_hindName_publish_switch.setOnCheckedChangeListener((view, isChecked) -> anonymousState = isChecked);
        state = getIntent().getBooleanExtra("state", false);
        range = getIntent().getStringExtra("range");
        // 设置可见范围数据
        final List<String> data = new ArrayList<>();
        // true lists four options (type1 to type4); false lists two (type1 and type5). Only the
        // first option appears in both lists.
        if (state) {
            data.add(getString(R.string.Ac_VisibleState_type1));
            data.add(getString(R.string.Ac_VisibleState_type2));
            data.add(getString(R.string.Ac_VisibleState_type3));
            data.add(getString(R.string.Ac_VisibleState_type4));
        } else {
            data.add(getString(R.string.Ac_VisibleState_type1));
            data.add(getString(R.string.Ac_VisibleState_type5));
        }
        visibleStateAdapter = new VisibleStateAdapter(this, data, range) {
            @Override
            protected void onItemClick(int position) {
                // Store the tapped label, then hand the same list back with the new selection so
                // the adapter redraws which row is marked.
                VisibleStateActivity.this.range = data.get(position);
                VisibleStateActivity.this.visibleStateAdapter.replaceDataS(data, VisibleStateActivity.this.range);
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(visibleStateAdapter);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("anonymousState", anonymousState);
                intent.putExtra("range", range);
                // The result holds the switch value and range, which may still be null if nothing
                // was passed in and no row was tapped.
                setResult(VisibleState_SELECTOR_RESULT_CODE, intent);
                finish();
            }
        });
    }

}
