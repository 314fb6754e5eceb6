/*
 * Bottom popup with two wheel pickers for vote rules: the first chooses between two rule labels,
 * the second a count from 1 to 9. Each picker's selection listener stores its 1-based position as
 * a string in rule or count. Confirm closes the window and hands both strings to
 * VoteRulesPoPuWindowInterface. Both pickers start at position 0, which matches the "1" defaults,
 * so confirming without scrolling sends "1" and "1".
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.itheima.wheelpicker.WheelPicker;
import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

import java.util.ArrayList;
import java.util.List;

public class VoteRulesPoPuWindow extends BasePoPuWindow<VoteRulesPoPuWindow> {
    private final VoteRulesPoPuWindowInterface voteRulesPoPuWindowInterface;
    /**
     * Kept because initViews needs it to read the picker label strings.
     */
    Context context;

    public static VoteRulesPoPuWindow create(Context context, VoteRulesPoPuWindowInterface voteRulesPoPuWindowInterface) {
        return new VoteRulesPoPuWindow(context, voteRulesPoPuWindowInterface);
    }

    private VoteRulesPoPuWindow(Context context, VoteRulesPoPuWindowInterface voteRulesPoPuWindowInterface) {
        this.voteRulesPoPuWindowInterface = voteRulesPoPuWindowInterface;
        this.context = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popuwindow_vote_rules_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(0.5F);
    }

    /**
     * Defaults match the initial picker position 0 and are overwritten only by the selection
     * listeners.
     */
    String rule = "1", count = "1";

    @Override
    protected void initViews(View view, VoteRulesPoPuWindow popuWindow) {

//        利用滚轮进行封装弹窗;


        findViewById(R.id.cancel_tv).setOnClickListener(V -> dismiss());
        findViewById(R.id.confirm_tv).setOnClickListener(V -> {
            dismiss();
            // Sends whatever the listeners last stored; cancel sends nothing.
            voteRulesPoPuWindowInterface.VoteRulesData(rule, count);
        });
        WheelPicker wheelPicker = (WheelPicker) findViewById(R.id.wheel_picker1);
        WheelPicker wheelPicker1 = (WheelPicker) findViewById(R.id.wheel_picker2);
        wheelPicker.setIndicator(true);
        wheelPicker.setIndicatorColor(0xf000000);
        wheelPicker.setIndicatorSize(3);
        //        每天最多

        wheelPicker1.setIndicator(true);
        wheelPicker1.setIndicatorColor(0xf000000);
        wheelPicker1.setIndicatorSize(3);


        List<Object> data = new ArrayList<>();
        List<Object> data1 = new ArrayList<>();
        data.add(context.getString(R.string.general_every_day1));
        data.add(context.getString(R.string.general_entire));
        String str = context.getString(R.string.general_time);
        // i runs from 1 to 9, giving nine entries such as "1" plus the suffix up to "9" plus the
        // suffix.
        for (int i = 1; i < 10; i++) {
            data1.add(i + str);
        }
        wheelPicker.setData(data);
        wheelPicker.setSelectedItemPosition(0);

        wheelPicker1.setData(data1);
        wheelPicker1.setSelectedItemPosition(0);
        wheelPicker.setOnItemSelectedListener((wheelPicker1d, o, i) -> {
            // i + 1 is added numerically before the string concatenation, so selecting position 1,
            // the second label, stores "2".
            rule = i + 1 + "";
        });
        wheelPicker1.setOnItemSelectedListener((wheelPicker1d, o, i) -> {
            // Selecting position 4, the entry showing 5, stores "5", so count always equals the
            // number displayed.
            count = i + 1 + "";
        });
    }

}
