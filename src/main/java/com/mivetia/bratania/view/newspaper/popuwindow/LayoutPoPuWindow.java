/*
 * Shows a full-screen, dimmed popup that lists catalog item names in a grid and marks the entry
 * whose position equals curPaper. initViews copies each CatalogItem name into a map under the key
 * "name" and hands that list to the inner GridAdapter. When a cell is tapped, its position goes to
 * typeInterface.Type and the popup dismisses. The close button and the root view both dismiss
 * without any callback.
 */
package com.mivetia.bratania.view.newspaper.popuwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.publication.CatalogItem;
import com.mivetia.bratania.view.activity.BasePoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.TypeInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayoutPoPuWindow extends BasePoPuWindow<LayoutPoPuWindow> {
    /**
     * Zero-based grid position to mark as current. It is compared with each row's position, so it
     * must follow the same order as catalogItems.
     */
    private final int curPaper;
    private final Context context;
    private final List<CatalogItem> catalogItems;
    private final TypeInterface typeInterface;

    /**
     * This is the only way to build the window, since the constructor is private.
     */
    public static LayoutPoPuWindow create(Context context,
                                          List<CatalogItem> catalogItems, int curPaper, TypeInterface typeInterface) {
        return new LayoutPoPuWindow(context, catalogItems, curPaper, typeInterface);
    }

    private LayoutPoPuWindow(Context context, List<CatalogItem> catalogItems, int curPaper,
                             TypeInterface typeInterface) {
        this.typeInterface = typeInterface;
        this.curPaper = curPaper;
        this.context = context;
        this.catalogItems = catalogItems;
        setContext(context);
    }


    @Override
    protected void initAttributes() {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT. Outside taps are enabled, and
        // the screen behind the popup is dimmed to half.
        setContentView(R.layout.popuwindow_view, -1, -1);
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(
                0.5F);
    }

    @Override
    protected void initViews(View view, LayoutPoPuWindow widget) {
        findViewById(R.id.btnClose).setOnClickListener(view1 -> dismiss());
        findViewById(R.id.root).setOnClickListener(view12 -> dismiss());
        GridView gridView = findViewById(R.id.grid);

        // Each row is a map with the single key "name", which getView reads back. An empty
        // catalogItems list gives an empty grid.
        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        for (CatalogItem item : catalogItems) {
            HashMap<String, Object> tmp = new HashMap<>();
            tmp.put("name", item.getName());
            data.add(tmp);
        }

        GridAdapter        adapter      = new GridAdapter(data);
        gridView.setAdapter(adapter);
        gridView.setSelector(R.drawable.action_button_bg_pressed);
        // i is the zero-based cell position, which is also the index of the tapped entry in
        // catalogItems.
        gridView.setOnItemClickListener((adapterView, view13, i, l) -> {
            typeInterface.Type(i);
            dismiss();
        });
        adapter.notifyDataSetChanged();
    }

    class GridAdapter extends BaseAdapter {
        ArrayList<HashMap<String, Object>> data;

        public GridAdapter(ArrayList<HashMap<String, Object>> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, which arrives as the l argument of the item
            // click listener.
            return i;
        }

        /**
         * Reuses convertView when one is given, so the marker must be reset in both directions.
         * With curPaper = 2, row 2 shows curSelectedTitle. If that view is recycled for row 5, it
         * is set back to GONE. Visibility is written only when it differs from the wanted state.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.gridview_item_view, null);

            }
            HashMap<String, Object> infoBean = data.get(i);
            TextView txtTitle = view.findViewById(R.id.txtTitle);
            txtTitle.setText((String) infoBean.get("name"));
            ImageView curSelectedTitle = view.findViewById(R.id.curSelectedTitle);
            if (i == curPaper && curSelectedTitle.getVisibility() != View.VISIBLE) {
                curSelectedTitle.setVisibility(View.VISIBLE);
            } else if (i != curPaper && curSelectedTitle.getVisibility() != View.GONE) {
                curSelectedTitle.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
