/*
 * A two-column picker: the left list shows groups, the right list shows the chosen group's child
 * strings, and a choice is reported to an OnSelectListener as group text plus child text with both
 * indices. init inflates the layout, copies childList into children by group index, and wires two
 * TextAdapters; the right one works over childrenItem, which each group click refills. showString,
 * pSelect and sSelect hold the current choice. They are sent on a child click, on the confirm
 * button, or at once when the no-limit group is clicked. updateShowText and setSelect move the
 * highlights from outside, and setDefaultSelect scrolls both lists to the stored positions.
 */
package com.mivetia.bratania.widget.expandTabView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.ResUtil;
import com.mivetia.bratania.utils.SizeUtil;
import com.mivetia.bratania.widget.expandTabView.adapter.TextAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

public class ViewMiddle extends LinearLayout implements ViewBaseAction {
    /**
     * Backs the right-hand list: the children of the highlighted group, cleared and refilled on a
     * group click or by updateShowText.
     */
    private LinkedList<String> childrenItem = new LinkedList<String>();
    /**
     * Child lists keyed by group index and filled from childList in init. Keys run from 0 to n-1
     * without gaps, so size() doubles as a bounds check on a group index.
     */
    private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
    private OnSelectListener mOnSelectListener;
    private ListView regionListView, plateListView;
    private TextView getBtu;
    private TextAdapter earaListViewAdapter;
    private TextAdapter plateListViewAdapter;
    /**
     * Positions restored by setDefaultSelect; both start at 0 and change only in updateShowText.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    private String showString;
    private boolean isShownString = false;

    /**
     * Set when a finger scroll starts on the group list and cleared at the next idle, so only
     * scrolls started by touch get the snap.
     */
    boolean shouldAdjustScroll = false;
    int lastVisiableItem = 0;
    int scrollDirection = 0;
    /**
     * Child and group indices reported to the listener together with showString.
     */
    int sSelect = 0;
    int pSelect;
    Context context;
    private String parentString;
    private TextView select_title;
    private ImageView cancel;
    private ArrayList<String> groups;
    private ArrayList<ArrayList<String>> childList;
    private String title;

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        showString = context.getString(R.string.general_no_limit);
        // Inflated from a layout, the picker has no data given: it offers the no-limit group alone.
        groups = new ArrayList<String>();
        groups.add(showString);
        childList = new ArrayList<ArrayList<String>>();
        init(context);
    }

    public ViewMiddle(Context context, ArrayList<String> group, ArrayList<ArrayList<String>> childList, String title) {
        super(context);
        showString = context.getString(R.string.general_no_limit);
        this.groups = group;
        this.childList = childList;
        this.title = title;
        init(context);
    }

    public interface OnSelectListener {
        public void getValue(String showText, int parentPosition, int childPosition);

        public void onCancel();
    }

    /**
     * Moves the highlights and the reported indices only; the right list's contents and showString
     * stay as they were.
     */
    public void setSelect(int parentPosition, int childPosition) {
        this.pSelect = parentPosition;
        this.sSelect = childPosition;
        if (earaListViewAdapter != null) {
            earaListViewAdapter.setSelectedPosition(pSelect);
        }
        if (plateListViewAdapter != null) {
            plateListViewAdapter.setSelectedPosition(sSelect);
        }
    }

    public void updateShowText(String eara, String plate) {
        if (eara == null || plate == null) {
            return;
        }
        // Group names are matched with equals. If none matches, childrenItem and tEaraPosition
        // keep their old values and plate is looked up in the current children.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).equals(eara)) {
                earaListViewAdapter.setSelectedPosition(i);
                childrenItem.clear();
                if (i < children.size()) {
                    childrenItem.addAll(children.get(i));
                }
                tEaraPosition = i;
                break;
            }
        }
        // Each child has the no-limit text removed before it is compared with the trimmed plate,
        // so a child made of the no-limit text alone matches a blank plate.
        for (int i = 0; i < childrenItem.size(); i++) {
            if (childrenItem.get(i).replace(context.getString(R.string.general_no_limit), "")
                    .equals(plate.trim())) {
                plateListViewAdapter.setSelectedPosition(i);
                tBlockPosition = i;
                break;
            }
        }
        setDefaultSelect();
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_region, this, true);
        cancel = (ImageView) findViewById(R.id.netease_write_comment_cancel);
        select_title = (TextView) findViewById(R.id.select_title);
        getBtu = (TextView) findViewById(R.id.getBtu);

        itemHeight = SizeUtil.dip2px(context, 45);
        regionListView = (ListView) findViewById(ResUtil.getViewId(context, "listView"));
        plateListView = (ListView) findViewById(ResUtil.getViewId(context, "listView2"));

        LogUtil.debug("groups size is " + groups.size());
        select_title.setText(title);
        // When set, an empty child list is put first, which shifts each group's children up by one
        // index in children.
        if (isShownString) {
            childList.add(0, new ArrayList<String>());
        }
        // Each inner list is copied into a new LinkedList under its index, so later additions to
        // childList's inner lists do not reach children.
        for (int i = 0; i < childList.size(); i++) {
            LinkedList<String> cList = new LinkedList<String>();
            LogUtil.debug("chileList size is " + childList.size());
            for (int j = 0; j < childList.get(i).size(); j++) {
                cList.add(childList.get(i).get(j));
            }
            children.put(i, cList);
        }
        earaListViewAdapter = new TextAdapter(context, groups, ResUtil.getDrawableId(context, "choose_item_selected"),
                ResUtil.getDrawableId(context, "choose_plate_item_selector"));
        earaListViewAdapter.setTextSize(17);
        // The initial highlight is set before the adapter is attached to the list.
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        regionListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // snap forward by one item when the list was scrolled down
                    int direction;
                    // Example: a first visible position of 2 at the last idle and 5 now gives
                    // direction 1, so the list is set to start at item 6. Scrolling up gives 0,
                    // and the list stays at the item shown.
                    if (lastVisiableItem < regionListView.getFirstVisiblePosition()) {
                        direction = 1;
                    } else {
                        direction = 0;
                    }
                    lastVisiableItem = regionListView.getFirstVisiblePosition();

                    if (shouldAdjustScroll) {
                        regionListView.setSelection(regionListView.getFirstVisiblePosition() + direction);
                        shouldAdjustScroll = false;
                    }
                } else if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    shouldAdjustScroll = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        earaListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // A group click resets the child index to 0. For the no-limit group it reports at
                // once, with the group name alone as the text.
                parentString = groups.get(position);
                pSelect = position;
                sSelect = 0;
                if (parentString.equals(context.getString(R.string.general_no_limit)) && mOnSelectListener != null) {
                    mOnSelectListener.getValue(parentString, pSelect, sSelect);
                }
                // A group with no entry in children leaves the right list showing the previous
                // group's children.
                if (position < children.size()) {
                    childrenItem.clear();
                    childrenItem.addAll(children.get(position));
                    plateListViewAdapter.notifyDataSetChanged();
                }
                // Example: group "A" with children ["x", "y"] highlights "x" and sets showString
                // to "Ax"; nothing is reported until a child or the confirm button is clicked.
                if (plateListViewAdapter.getCount() > 0) {
                    plateListViewAdapter.setSelectedPosition(0);
                    showString = parentString + childrenItem.get(0);
                }
            }
        });
        if (tEaraPosition < children.size()) {
            childrenItem.addAll(children.get(tEaraPosition));
        }
        plateListViewAdapter = new TextAdapter(context, childrenItem, ResUtil.getDrawableId(context,
                "choose_item_right"), ResUtil.getDrawableId(context, "choose_plate_item_selector"));
        plateListViewAdapter.setTextSize(15);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                sSelect = position;
                // The reported text is the group name plus the child text, with no separator.
                showString = parentString + childrenItem.get(position);
                LogUtil.debug("showStirng is " + showString);
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(showString, pSelect, sSelect);
                }
            }
        });
        // groups must hold at least one entry, or get(0) throws; the picker always starts on the
        // first group.
        parentString = groups.get(0);
        pSelect = 0;

        // Guarded because a group may have no children, which leaves showString at the no-limit
        // text set in the constructor.
        if (tBlockPosition < childrenItem.size()) {
            showString = parentString + childrenItem.get(tBlockPosition);
            sSelect = tBlockPosition;
        }
        setDefaultSelect();
        select_title.setOnClickListener(clickListener);
        getBtu.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
    }

    /**
     * Scrolls the two lists to the stored positions; the highlights are set separately through the
     * adapters.
     */
    public void setDefaultSelect() {
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    /**
     * The confirm button reports the current choice and the cancel image calls onCancel; each does
     * nothing when no listener is set.
     */
    public OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.getBtu) {
                if (null != mOnSelectListener) {
                    mOnSelectListener.getValue(showString, pSelect, sSelect);
                }

            } else if (v.getId() == R.id.netease_write_comment_cancel) {
                if (null != mOnSelectListener) {
                    mOnSelectListener.onCancel();
                }
            }

        }
    };
    int itemHeight = 0;

    /**
     * The last composed group-plus-child text, or the no-limit text if none has been composed.
     */
    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public boolean isShownString() {
        return isShownString;
    }

    public void setShownString(boolean isShowString) {
        this.isShownString = isShowString;
    }

    /**
     * Both are empty: the picker keeps its selection state across show and hide.
     */
    @Override
    public void hide() {

    }

    @Override
    public void show() {

    }

}
