/*
 * Lets the user choose a social circle and returns its name and id with result code 10201 when the
 * confirm button is tapped. Loading is chained: getcircle fetches a first list and tags its first
 * entry with isfound "1", then getcircleList appends a second list whose first entry is tagged
 * "2", and only then is the combined list shown. A search replaces the shown list with server
 * results, and clearing the search restores the combined list. Tapping a circle either runs a
 * permission check through GetSocialCircleDetail or opens a join popup, and both paths end in
 * SelectCircle. Id and name start from the intent extras and change only through SelectCircle.
 * circleListShow always holds what the adapter displays.
 */
package com.mivetia.bratania.view.publish.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.location.Circle_list;
import com.mivetia.bratania.core.mode.location.GetSocialCircleDetailData;
import com.mivetia.bratania.core.mode.location.biz.GetBSScoial_CircleList;
import com.mivetia.bratania.core.mode.location.biz.GetBSSocialCircleDetail;
import com.mivetia.bratania.core.mode.location.biz.GetBScircle_List;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.publish.adapter.CircleSelectAdapter;
import com.mivetia.bratania.view.publish.popuwindow.JoinCirclePoPuWindow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CircleSelectActivity extends AppActivity {
    EditText search_ed;
    CircleSelectAdapter circleSelectAdapter;
    private static final int CircleSelect_SELECTOR_RESULT_CODE=10201;
    @Override
    protected void initView() {
        search_ed=findViewById(R.id.search_ed);
        real_view=findViewById(R.id.real_view);
    }
    View real_view;
    String Id;
    String name;
    @Override
    protected void initData() {
        // Returns whatever name and Id hold at that moment, which may be null when nothing was
        // passed in or chosen.
        findViewById(R.id.confirm_tv).setOnClickListener(view -> {
            Intent intent=new Intent();
            intent.putExtra("name",name);
            intent.putExtra("id",Id);
            setResult(CircleSelect_SELECTOR_RESULT_CODE, intent);
            finish();
        });

        // This row clears the selection by selecting an empty name and id, which makes choose_img
        // visible again.
        findViewById(org.litepal.R.id.line1).setOnClickListener(view -> SelectCircle("",""));
        Id=getIntent().getStringExtra("id");
        name=getIntent().getStringExtra("name");
        // choose_img is shown only when no circle id is set; SelectCircle applies the same rule.
        if(Id!=null&&Id.length()>0){
            findViewById(R.id.choose_img).setVisibility(View.GONE);
        }else{
            findViewById(R.id.choose_img).setVisibility(View.VISIBLE);
        }
        search_ed.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                if (search_ed.getText().toString().trim().length() > 0) {
                    // A search runs only when the trimmed text is non-empty and the base list has
                    // loaded. A blank search falls through and restores the full list. Every
                    // branch returns false.
                    if (circleList != null && circleList.size() > 0) {
                        hideSoftKeyboard(this);
                        getcircleList2(search_ed.getText().toString().trim());
                        return false;
                    }
                }

                if (circleList != null && circleList.size() > 0) {
                    replaceDataS(circleList,true);
                }
                return false;
            }
            return false;
        });
        findViewById(R.id.remove_img).setOnClickListener(view -> {
            search_ed.setText("");
            // Restores the combined list with its selection marks.
            replaceDataS(circleList,true);
        });

        RecyclerView recycler=findViewById(R.id.recycler);
        // The adapter starts with no data, and the Id from the intent sets the initial selection.
        circleSelectAdapter=new CircleSelectAdapter(this,null,Id) {
            @Override
            protected void onItemClick(int position) {
                // An item with is_join "1" goes through the detail check. Any other value opens
                // the join popup, whose callback selects the circle.
                if(circleListShow.get(position).getIs_join().equals("1")){
                    GetSocialCircleDetail(circleListShow.get(position).getName(),circleListShow.get(position).getId());
                }else{
                    JoinCirclePoPuWindow.create(CircleSelectActivity.this, (name, id) -> {
                        CircleSelectActivity.this.SelectCircle(name,id);
                    },circleListShow.get(position)).apply().showAtLocation(real_view,Gravity.BOTTOM, 0, 0);
                }
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(circleSelectAdapter);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);

        // Created before getcircle, because its success handler appends to it.
        circleList = new ArrayList<>();
        getcircle();
    }

    private  List<Circle_list.Circledata>circleList;
    private void getcircle(){
        ZLoadingDialog(getString(R.string.general_loading_up));
        GetBScircle_List getBScircle_list=new GetBScircle_List(CircleSelectActivity.this,"","0");
        getBScircle_list.setOnSuccessHandler((service,obj)->{
            // The second request starts only after this one succeeds, so the first list's entries
            // always come first. If this request fails, the dialog closes and the second list is
            // never requested.
            circleList.addAll((ArrayList<Circle_list.Circledata>)obj);
            if(circleList!=null&&circleList.size()>0){
                circleList.get(0).setIsfound("1");
            }
            getcircleList();
        });

        getBScircle_list.setOnFaultHandler((service,fault)->{
            ZLoadingDismiss();
        });

        getBScircle_list.asyncExecute();
    }

    private void getcircleList(){
        // Differs from the search request only in its first argument ("1" rather than "0") and in
        // the empty search text.
        GetBSScoial_CircleList getBSScoial_circleList=new GetBSScoial_CircleList(CircleSelectActivity.this,"1","0","1","");
        getBSScoial_circleList.setOnSuccessHandler((service,obj)->{
            ZLoadingDismiss();
            ArrayList<Circle_list.Circledata>circle_list=(ArrayList<Circle_list.Circledata>)obj;
            if(circle_list!=null&&circle_list.size()>0){
                circle_list.get(0).setIsfound("2");
                circleList.addAll(circle_list);
            }
            // Runs even when the second list is empty, so the first list still gets shown.
            replaceDataS(circleList,true);

        });

        getBSScoial_circleList.setOnFaultHandler((service,fault)->{
            ZLoadingDismiss();
        });
        getBSScoial_circleList.asyncExecute();
    }

    private void getcircleList2(String search) {
        ZLoadingDialog(getString(R.string.general_loading_up));
        GetBSScoial_CircleList getBSScoial_circleList = new GetBSScoial_CircleList(CircleSelectActivity.this, "0", "0", "1", search);
        getBSScoial_circleList.setOnSuccessHandler((service, obj) -> {
            ZLoadingDismiss();
            ArrayList<Circle_list.Circledata> circle_list = (ArrayList<Circle_list.Circledata>) obj;
            if (circle_list != null && circle_list.size() > 0) {
                // An empty search result leaves the current list on screen unchanged.
                replaceDataS(circle_list, false);
            }
        });

        getBSScoial_circleList.setOnFaultHandler((service, fault) -> {
            ZLoadingDismiss();
        });
        getBSScoial_circleList.asyncExecute();
    }

    /**
     * Adapter item positions index into this list, which replaceDataS reassigns.
     */
    private List<Circle_list.Circledata> circleListShow = new ArrayList<>();
    /**
     * There is no fault handler here, so a failed request leaves the selection unchanged.
     */
    private void GetSocialCircleDetail(String name,String join_id){
        GetBSSocialCircleDetail getBSSocialCircleDetail=new GetBSSocialCircleDetail(CircleSelectActivity.this,join_id);
        getBSSocialCircleDetail.setOnSuccessHandler((service,obj)->{
            GetSocialCircleDetailData getSocialCircleDetailData=(GetSocialCircleDetailData)obj;
            if(getSocialCircleDetailData==null){
                Toast.makeText(CircleSelectActivity.this,getString(R.string.http_network_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // Selection is blocked only when open_active is "0" and role is "3"; for example, role
            // "3" with open_active "1" still selects.
            if (getSocialCircleDetailData.getOpen_active().equals("0") && getSocialCircleDetailData.getRole().equals("3")) {
                Toast.makeText(CircleSelectActivity.this, getString(R.string.Ac_CircleSelect_not_permissions), Toast.LENGTH_SHORT).show();
            } else {
                SelectCircle(name,join_id);
            }
        });
        getBSSocialCircleDetail.asyncExecute();
    }

    /**
     * The second parameter holds the circle id and is stored as Id.
     */
    public void SelectCircle(String name,String img) {
        Id=img;
        this.name=name;
        if(Id!=null&&Id.length()>0){
            findViewById(R.id.choose_img).setVisibility(View.GONE);
        }else{
            findViewById(R.id.choose_img).setVisibility(View.VISIBLE);
        }
        // Resends the list currently shown, together with the new Id, so the adapter can move its
        // selection mark.
        replaceDataS(circleListShow,Id);
    }

    public void replaceDataS(Collection<Circle_list.Circledata> newData, boolean isHasSelect) {
        // Copying into a new list keeps later appends to circleList from changing what is
        // displayed.
        circleListShow = new ArrayList<>(newData);
        circleSelectAdapter.replaceDataS(circleListShow, isHasSelect);
    }
    public void replaceDataS(Collection<Circle_list.Circledata> newData, String id) {
        circleListShow = new ArrayList<>(newData);
        circleSelectAdapter.replaceDataS(circleListShow, id);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_select;
    }
}
