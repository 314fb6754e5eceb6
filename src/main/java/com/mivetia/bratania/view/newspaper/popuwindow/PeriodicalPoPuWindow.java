/*
 * Shows a full-screen, dimmed popup that lists paper names in a grid and marks every entry whose
 * name equals the current paperInfo name. initViews copies each PaperInfo name into a map under
 * "name" and feeds the list to the inner GridAdapter. A tapped cell's position goes to
 * typeInterface.Type, after which the popup dismisses. The close button and the root view dismiss
 * without a callback.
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
import com.mivetia.bratania.core.mode.publication.PaperInfo;
import com.mivetia.bratania.view.activity.BasePoPuWindow;
import com.mivetia.bratania.view.publish.popuwindow.TypeInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PeriodicalPoPuWindow extends BasePoPuWindow<PeriodicalPoPuWindow> {
    private final Context context;
    private final List<PaperInfo> papersInfoList;
    private final TypeInterface typeInterface;
    /**
     * The paper currently open. Rows are matched against its name in getView, so it must be
     * non-null.
     */
    private final PaperInfo paperInfo;


    public static PeriodicalPoPuWindow create(Context context,
                                              List<PaperInfo> papersInfoList, PaperInfo paperInfo, TypeInterface typeInterface) {
        return new PeriodicalPoPuWindow(context, papersInfoList, paperInfo, typeInterface);
    }

    private PeriodicalPoPuWindow(Context context, List<PaperInfo> papersInfoList,
                                 PaperInfo paperInfo, TypeInterface typeInterface) {
        this.typeInterface = typeInterface;
        this.paperInfo = paperInfo;
        this.context = context;
        this.papersInfoList = papersInfoList;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT. Outside taps are enabled, and
        // the background is dimmed to half.
        setContentView(R.layout.popuwindow_view, -1, -1);
        setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).setDimValue(
                0.5F);
    }


    @Override
    protected void initViews(View view, PeriodicalPoPuWindow widget) {
        findViewById(R.id.btnClose).setOnClickListener(view1 -> dismiss());
        findViewById(R.id.root).setOnClickListener(view12 -> dismiss());
        GridView gridView = findViewById(R.id.grid);
        // Each row holds only the key "name". An empty papersInfoList gives an empty grid.
        ArrayList<HashMap<String, Object>> data = new ArrayList<>();
        for (PaperInfo info : papersInfoList) {
            HashMap<String, Object> tmp = new HashMap<>();
            tmp.put("name", info.getName());
            data.add(tmp);
        }
        GridAdapter        adapter      = new GridAdapter(data);
        gridView.setAdapter(adapter);
        gridView.setSelector(R.drawable.action_button_bg_pressed);
        // i is the zero-based cell position, equal to the index of the tapped entry in
        // papersInfoList.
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
            // The position is used as the row id, which is passed as l to the item click listener.
            return i;
        }

        /**
         * Reuses convertView, so the marker is set both ways for recycled views. Matching is by
         * name, not position. With names A, B, C and a current name of B, only row 1 shows
         * curSelectedTitle. Two entries both named B would both be marked. Objects.equals also
         * treats two null names as equal.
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
            if (Objects.equals(infoBean.get("name"), paperInfo.getName()) && curSelectedTitle.getVisibility() != View.VISIBLE) {
                curSelectedTitle.setVisibility(View.VISIBLE);
            } else if (!Objects.equals(infoBean.get("name"), paperInfo.getName()) && curSelectedTitle.getVisibility() != View.GONE) {
                curSelectedTitle.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
