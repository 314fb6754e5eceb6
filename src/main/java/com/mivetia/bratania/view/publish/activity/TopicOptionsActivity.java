/*
 * Lets the user pick topics from a paged, keyword-searchable list and sends the picks back to the
 * caller. getContentTopicList fetches one page for the current search text and appends it to
 * TopicListData. Choose then copies selection flags from TopicListChooseLists onto loaded items
 * with the same id, and replaceData copies the result into TopicListDataShow, which both the
 * adapter and the item click handler index by position. First load, refresh and search reset the
 * page to 1 and start a new TopicListData, while load-more only moves the page forward. The
 * confirm button returns the picked list and the deleteTopicOptions flag through setResult.
 */
package com.mivetia.bratania.view.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.mivetia.bratania.core.mode.push.GetContentTopicListData;
import com.mivetia.bratania.core.mode.push.biz.BSGetContentTopicList;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.publish.adapter.TopicOptionsAllAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicOptionsActivity extends AppActivity {
    /**
     * Result code that the confirm button passes to setResult; the caller tells this result apart
     * by it.
     */
    private static final int TopicOptions_SELECTOR_RESULT_CODE = 10301 ;
    /**
     * 随结果原样返回的标记
     */
    boolean deleteTopicOptions ;

    TopicOptionsAllAdapter topicOptionsAllAdapter ;

    /**
     * 搜索Edittext
     */
    EditText search_ed ;
    /**
     * 所有列表
     */
    List<GetContentTopicListData.ListData> TopicListData ;
    /**
     * 确定选中的列表
     */
    List<GetContentTopicListData.ListData> TopicListChooseLists = new ArrayList<>();
    /**
     * 显示的列表
     */
    List<GetContentTopicListData.ListData> TopicListDataShow = new ArrayList<>();

    RecyclerView         recycler;
    SmartRefreshLayout smartrefreshlayout;
    /**
     * 页数
     */
    int enditem=1;

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        search_ed = findViewById(R.id.search_ed);
        smartrefreshlayout = findViewById(R.id.smart_refresh_layout);

    }

    @Override
    protected void initData() {

        deleteTopicOptions = getIntent().getBooleanExtra("deleteTopicOptions",false);
        // The adapter starts with no data and is filled by replaceData once the first page
        // arrives.
        topicOptionsAllAdapter = new TopicOptionsAllAdapter(this,null);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(topicOptionsAllAdapter);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);


        // Must exist before the first request, because the success handler appends to this list
        // rather than creating it.
        TopicListData = new ArrayList<>();
        /**
         * 获取话题列表
         */
        getContentTopicList(enditem,null);

        onClick();

        smartrefreshlayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止内容的一切手势操作（默认false）
        smartrefreshlayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止内容的一切手势操作（默认false）
        // Refresh clears the search box first, so the page-1 request that follows goes out with an
        // empty keyword and the list restarts from nothing.
        smartrefreshlayout.setOnRefreshListener(refreshLayout -> {
            /**
             * 重置Edittext的值
             */
            search_ed.setText("");
            enditem=1;
            TopicListData = new ArrayList<>();
            getContentTopicList(enditem,refreshLayout);
        });
        smartrefreshlayout.setOnLoadMoreListener(refreshLayout -> {
            // Load-more only pages forward when something has already loaded; with an empty list
            // it just closes the footer after 500 ms and keeps the page at 1.
            if (TopicListData!=null&&TopicListData.size()>0){
                enditem++;
                getContentTopicList(enditem,refreshLayout);
            }else {
                refreshLayout.finishLoadMore(500);
                enditem=1;
            }
        });
    }

    /**
     * 点击事件
     */
    public void onClick(){

        findViewById(R.id.confirm_tv).setOnClickListener(view -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("topicListData", (Serializable) TopicListChooseLists);
            intent.putExtras(bundle);
            intent.putExtra("deleteTopicOptions",deleteTopicOptions);
            setResult(TopicOptions_SELECTOR_RESULT_CODE, intent);
            finish();
        });
        // position indexes TopicListDataShow, so that list must always hold exactly what the
        // adapter is showing.
        topicOptionsAllAdapter.setOnItemClickListener((adapter, view, position) -> {
            /**
             * 点击事件
             * 已经有被选中的话题，这里做的是相反操作
             */
            if (TopicListDataShow.get(position).isChoose()){

                // Matching is by id, not by object reference; removing and then breaking at once
                // leaves the for-each before its iterator advances again, so no
                // ConcurrentModificationException occurs.
                for (GetContentTopicListData.ListData item:TopicListChooseLists){

                    if (item.getId().equals(TopicListDataShow.get(position).getId())){
                        TopicListChooseLists.remove(item);
                        break;
                    }
                }
                TopicListDataShow.get(position).setChoose(false);

            }else {
                /**
                 * 选中的加到新集合中
                 */
                TopicListChooseLists.add(TopicListDataShow.get(position));
                // The same object was just added to the chosen list, so this flag is also what
                // Choose later copies onto same-id items.
                TopicListDataShow.get(position).setChoose(true);
            }
            topicOptionsAllAdapter.replaceData(TopicListDataShow);

            /**
             * 遍历已经选中的话题，用以改变选中状态
             */
             Choose();
        });

        search_ed.setOnEditorActionListener((v, actionId, event) -> {
            // 3 is EditorInfo.IME_ACTION_SEARCH; the search restarts at page 1 with a fresh list,
            // and returning false still lets the default editor action run.
            if (actionId == 3){
                hideSoftKeyboard(this);
                enditem=1;
                TopicListData = new ArrayList<>();
                getContentTopicList(enditem,null);
            }
            return false;
        });

    }

    /**
     * 获取话题列表
     * @param i
     * @param refreshLayout
     */
    public void getContentTopicList(int i, RefreshLayout refreshLayout){

        // Blank or whitespace-only input becomes an empty keyword; otherwise the trimmed text is
        // sent, e.g. "  cat " becomes "cat".
        String keyword="";
        if (search_ed.getText().toString().trim().length()>0){
            keyword = search_ed.getText().toString().trim();
        }

        // Only requests not started by the refresh layout (first load and search) show the
        // blocking dialog; refresh and load-more rely on the layout's own indicator.
        if (refreshLayout==null){
            ZLoadingDialog(getString(R.string.general_obtaining_data));
        }
        // The page number is sent as text, e.g. page 2 becomes "2".
        BSGetContentTopicList bsGetContentTopicList = new BSGetContentTopicList(this,i+"",keyword);
        bsGetContentTopicList.setOnSuccessHandler((service, result) -> {
            ZLoadingDismiss();
            if (refreshLayout!=null){
                // Both finish calls run whichever gesture started the request, so one handler
                // serves both refresh and load-more.
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
            // Appends to whatever TopicListData currently is, so pages accumulate until a refresh
            // or search replaces the list.
            TopicListData.addAll((List<GetContentTopicListData.ListData>)result);

            // Restores the check marks on newly loaded items whose id is already chosen, before
            // they are shown.
            Choose();

            replaceData(TopicListData);

        });
        // On failure the lists stay as they were; only the dialog and the refresh indicators are
        // closed.
        bsGetContentTopicList.setOnFaultHandler((service, result) -> {
            ZLoadingDismiss();
            if (refreshLayout!=null){
                refreshLayout.finishLoadMore(500);
                refreshLayout.finishRefresh(500);
            }
        });
        bsGetContentTopicList.asyncExecute();
    }

    /**
     * 根据关键字筛选
     * @param key
     */
    public void Search(String key){

        // Keeps items whose name contains key as a case-sensitive substring, so an empty key keeps
        // every item; only the shown list changes, while TopicListData stays whole.
        List<GetContentTopicListData.ListData> listData = new ArrayList<>();

        for (GetContentTopicListData.ListData item:TopicListData){
            if (item.getName().contains(key)){
                listData.add(item);
            }
        }

        replaceData(listData);
    }

    /**
     * 选中原来选中的话题
     */
    public void Choose(){
        // Copies each chosen item's flag onto every loaded item with the same id; loaded items not
        // in the chosen list keep whatever flag they already had.
        if (TopicListChooseLists!=null&&TopicListChooseLists.size()!=0){
            for (GetContentTopicListData.ListData item:TopicListChooseLists){
                for (GetContentTopicListData.ListData item2:TopicListData){
                    if (item.getId().equals(item2.getId())){
                        item2.setChoose(item.isChoose());
                    }
                }
            }
        }
    }

    /**
     * 重置列表
     * @param listData
     */
    public void replaceData(List<GetContentTopicListData.ListData> listData){
        // A new list is built each time, so TopicListDataShow never shares the argument list;
        // later toggles still write through to the shared item objects.
        TopicListDataShow = new ArrayList<>();
        TopicListDataShow.addAll(listData);
        topicOptionsAllAdapter.replaceData(TopicListDataShow);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_options ;
    }

}
