/*
 * Shows page indicators as a centered horizontal row of RadioButtons, one per page. addPage brings
 * the child count to the requested page count by adding or removing buttons, and it keeps
 * imageViewList parallel to the children. selectPageAt resizes every button, widens the chosen one
 * and checks it. setCircleMode must be called before addPage to affect buttons, because each
 * button's drawable is chosen when it is created.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lt.namespace.R;
import com.mivetia.bratania.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

//用户控制页码的控件
public class PageControlView extends RadioGroup {
    private Context context;

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private int selectedIndex = 0;
    /**
     * -1 selects the default style. setCircleMode replaces it with the circle drawable.
     */
    private int selectResId = -1;   // 特殊样式id

    /**
     * Entry i is child i; each add and remove below changes both together.
     */
    List<RadioButton> imageViewList = new ArrayList<RadioButton>();

    public void addPage(int pageCount) {
        int diffCount = pageCount - getChildCount();
        // A single page shows no indicator at all, whatever the current count. A pageCount of 0
        // also ends with no buttons, through the removal path.
        if (pageCount == 1) {
            removeAllViews();
            imageViewList.clear();
            return;
        }
        if (diffCount == 0) {
            return;
        } else if (diffCount < 0) {
            // Removal starts at the front. For example, 5 children and pageCount 3 give diffCount
            // -2, which removes the first two.
            int times = -diffCount;
            for (int i = 0; i < times; i++) {
                // Removed views also leave imageViewList, so the list matches the children.
                removeViewAt(0);
                imageViewList.remove(0);
            }
        } else {
            int times = diffCount;
            for (int i = 0; i < times; i++) {
                // For example, 2 children and pageCount 4 append two new buttons.
                RadioButton bt = new RadioButton(getContext());
                // 默认的
                if (selectResId == -1) {
                    // Default style: 10x6 dp, with margins and padding in raw pixels. The buttons
                    // are not clickable, so only selectPageAt changes the checked one.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtil
                            .dip2px(context, 10f), SizeUtil.dip2px(context, 6f));
                    params.setMargins(2, 0, 2, 0);
                    bt.setLayoutParams(params);
                    bt.setPadding(3, 0, 3, 0);
                    bt.setClickable(false);
                    bt.setButtonDrawable(R.drawable.page_control_item_bg);
                } else {
                    // Circle style: 3x3 dp with a 3 dp left margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtil
                            .dip2px(context, 3f), SizeUtil.dip2px(context, 3f));
                    params.setMargins(SizeUtil.dip2px(context, 3f), 0, 0, 0);
                    bt.setLayoutParams(params);
                    bt.setPadding(0, 0, 0, 0);
                    bt.setClickable(false);
                    bt.setButtonDrawable(selectResId);
                }
                addView(bt);
                imageViewList.add(bt);
            }
        }
    }

    //remove indexed view
    public void removePageAt(int index) {
        // An index outside the children makes removeViewAt throw before the list is touched.
        removeViewAt(index);
        imageViewList.remove(index);
        if (index == selectedIndex) {
            // Selection moves to the previous page. For index 0 this passes -1, which selectPageAt
            // ignores.
            selectPageAt(index - 1);
        }
    }

    public void selectPageAt(int index) {
        // An out-of-range index is ignored without any effect.
        if (index >= 0 && index < imageViewList.size()) {
            // Every button is reset to 3x3 dp, which also replaces the 10x6 dp default-style size
            // from addPage, and then the selected one is widened to 12x3 dp.
            LinearLayout.LayoutParams other = new LinearLayout.LayoutParams(
                    SizeUtil.dip2px(context, 3f),
                    SizeUtil.dip2px(context, 3f));
            other.setMargins(SizeUtil.dip2px(context, 3f), 0, 0, 0);
            for (RadioButton bt : imageViewList) {
                bt.setLayoutParams(other);
            }
            LinearLayout.LayoutParams selected = new LinearLayout.LayoutParams(SizeUtil.dip2px(
                    context, 12f), SizeUtil.dip2px(context, 3f));
            selected.setMargins(SizeUtil.dip2px(context, 3f), 0, 0, 0);
            imageViewList.get(index).setLayoutParams(selected);

            // The RadioGroup keeps a single button checked, so checking this one clears the
            // previous one.
            imageViewList.get(index).setChecked(true);
        }
    }

    /**
     * 设置着页码控制为圆点模式
     */
    public void setCircleMode() {
        selectResId = R.drawable.page_control_item_circle;
    }

}
