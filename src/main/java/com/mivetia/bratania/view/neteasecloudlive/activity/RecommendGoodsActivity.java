/*
 * Shows the goods linked to the live session named by the "liveId" intent extra, and lets the user
 * add goods, delete them, or set the default recommendation through asynchronous server requests.
 * Each request follows the same pattern: build the request object, attach success and fault
 * handlers, then call asyncExecute, usually with a progress dialog shown around it. A success
 * status of 100 calls initData, which fetches the whole list again and refreshes the adapter, so
 * local state is never edited directly. Adding a good takes two steps: an input dialog collects an
 * ID, checkGoodsById looks it up, and only a positive lookup opens the confirmation dialog that
 * sends the add request.
 */
package com.mivetia.bratania.view.neteasecloudlive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.live.LiveBSRequestAddGoodsByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestCheckGoodsByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestDefaultRecommendGoodsByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestDeleteGoodsByServer;
import com.mivetia.bratania.core.mode.live.LiveBSRequestRecommendGoodsByServer;
import com.mivetia.bratania.core.mode.live.RecommendGoods;
import com.mivetia.bratania.core.mode.live.RecommendGoodsInfo;
import com.mivetia.bratania.core.mode.live.RecommendGoodsResult;
import com.mivetia.bratania.view.activity.BaseActivity;
import com.mivetia.bratania.view.activity.MyDialogInterface;
import com.mivetia.bratania.view.neteasecloudlive.adapter.LivingRecommendGoodAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Screen for one live session's goods; the anchor role, read from the intent, decides whether
 * goods can be added and is passed on to the list adapter.
 */
public class RecommendGoodsActivity extends BaseActivity {

    private static final String TAG = "RecommendGoodsActivity";
    private ListView lvGoods;
    private LivingRecommendGoodAdapter adapter;
    /**
     * The adapter keeps this same list instance, so reloads clear and refill it in place;
     * replacing the object would leave the adapter showing stale data.
     */
    private ArrayList<RecommendGoods> recommendGoodsList = new ArrayList<>();
    private String liveId;
    private RecommendGoodsResult recommendGoodsResult;
    private Context context;
    /**
     * Defaults to true when the "isAnchor" extra is absent, so a caller that omits it gets the add
     * button and anchor mode in the adapter.
     */
    private boolean isAnchorProduct = true;

    @Override
    protected void onCreateMainView() {
        setMainView(R.layout.activity_living_recommend_goods);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        context = this;
        // The extras must be read before initNavBar, because the add button's visibility depends
        // on isAnchorProduct.
        liveId = getIntent().getStringExtra("liveId");
        isAnchorProduct = getIntent().getBooleanExtra("isAnchor", true);
        initNavBar();

        // initView must run before initData, since the success handler sets the adapter on
        // lvGoods.
        initView();

        initData();

    }

    private void initData() {
        showProgressDialog(getString(R.string.loading_data));

        LiveBSRequestRecommendGoodsByServer server = new LiveBSRequestRecommendGoodsByServer(this, liveId);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object o) {
                // Clearing before addAll keeps repeated reloads from stacking duplicate entries;
                // the size check only skips clearing a list that is already empty.
                if (recommendGoodsList.size() > 0) {
                    recommendGoodsList.clear();
                }
                recommendGoodsResult = (RecommendGoodsResult) o;
                recommendGoodsList.addAll(recommendGoodsResult.getRecommendGoods());
                // The adapter is created lazily on the first successful load, and later reloads
                // reuse it and only refresh the default index and notify.
                if (adapter == null) {
                    adapter = new LivingRecommendGoodAdapter(context, recommendGoodsList, isAnchorProduct);
                    adapter.setDefaultRecommendGoods(recommendGoodsResult.getRecommend_index());
                    lvGoods.setAdapter(adapter);
                } else {
                    adapter.setDefaultRecommendGoods(recommendGoodsResult.getRecommend_index());
                    adapter.notifyDataSetChanged();
                }
                hideProgressDialog();
                hideTipMessage();
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                // On failure the list keeps whatever it last showed, and no message is shown to
                // the user.
                hideProgressDialog();
                hideTipMessage();
            }
        });
        server.asyncExecute();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initNavBar() {
        showNavigationBar(false);
        hideToolBar(false);
        navigationBar.setWhiteMode();
        navigationBar.setTitle(getString(R.string.living_goods));
        // The button is always created and given a listener, then hidden with GONE for
        // non-anchors, so it takes up no space in the bar.
        TextView tvAddGoods = navigationBar.addRightTextButton(R.string.living_add_goods, R.color.red);
        tvAddGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoodsAlert();
            }
        });
        if (isAnchorProduct) {
            tvAddGoods.setVisibility(View.VISIBLE);
        } else {
            tvAddGoods.setVisibility(View.GONE);
        }
        setBackButtonOnClickListener(backListener);
    }

    private void initView() {
        lvGoods = (ListView) findViewById(R.id.lv_goods);
    }

    /**
     * A null entity is ignored and the screen stays open; otherwise the entity goes back under the
     * "data" key with RESULT_OK to the activity that started this one for a result.
     */
    public void recommendGoodsCallBack(RecommendGoodsInfo entity) {
        if (entity != null) {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, MediaPreviewActivity.class);
            bundle.putSerializable("data", entity);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * No progress dialog is shown here; the server's reply is cast to int, only status 100
     * triggers a reload, and any other status is ignored without a message.
     */
    public void setDefaultRecommendGoods(final String type, final String id) {
        LiveBSRequestDefaultRecommendGoodsByServer server = new LiveBSRequestDefaultRecommendGoodsByServer(this, liveId, type, id);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object o) {
                int status = (int) o;
                if (status == 100) {
                    initData();
                }
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                showToastMessage("請求失敗");
            }
        });
        server.asyncExecute();
    }

    /**
     * Deletion runs only from the confirming button; the other button simply dismisses the dialog.
     */
    public void alertDeleteGoods(final String type, final String id) {
        showAlertDialog(R.string.alert_delete_goods,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteGoods(type, id);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * The progress dialog is hidden before the status is checked, so a reload through initData
     * shows its own loading dialog afterwards; statuses other than 100 and 201 give no feedback.
     */
    private void deleteGoods(String type, String id) {
        showProgressDialog("正在刪除......");
        LiveBSRequestDeleteGoodsByServer server = new LiveBSRequestDeleteGoodsByServer(this, liveId, type, id);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object o) {
                hideProgressDialog();
                int status = (int) o;
                if (status == 100) {
                    initData();
                } else if (status == 201) {
                    showToastMessage("已經刪除");
                }
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                hideProgressDialog();
                showToastMessage("請求失敗");
            }
        });
        server.asyncExecute();
    }

    /**
     * The entered text goes to checkGoodsById unchanged; cancelling does nothing.
     */
    private void addGoodsAlert() {
        showInputGoodsIdAlertDialog("請輸入要添加的產品ID", "確定", "取消", new MyDialogInterface() {
            @Override
            public void onClick(String inputText) {
                checkGoodsById(inputText);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * The first listener maps to the cancel label and does nothing; only the second sends the add
     * request, using the session's liveId field.
     */
    private void searchGoodsAlert(String name, final String id) {
        showAlertDialogAddGoods("確定要添加此產品？", name, "    ID：" + id,
                "取消", "確定添加",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addGoodsByServer(liveId, id);
                    }
                });
    }

    private void checkGoodsById(final String id) {
        showProgressDialog("檢索中......");
        // The lookup is keyed only by the good's ID, not by liveId.
        LiveBSRequestCheckGoodsByServer server = new LiveBSRequestCheckGoodsByServer(this, id);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object o) {
                hideProgressDialog();
                JSONObject jo = (JSONObject) o;
                // optInt returns 0 when "status" is missing, so a reply without it is treated like
                // any non-100 status and shows the no-goods toast.
                int status = jo.optInt("status");
                if (status == 100) {
                    String name = jo.optString("name");
                    searchGoodsAlert(name, id);
                } else {
                    showToastMessage(R.string.no_goods);
                }
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                hideProgressDialog();
                // A failed lookup shows the same message as a good that was not found, so the user
                // cannot tell the two cases apart.
                showToastMessage(R.string.no_goods);
            }
        });
        server.asyncExecute();
    }

    /**
     * The liveId parameter shadows the field of the same name; its only caller passes the field.
     */
    private void addGoodsByServer(String liveId, String id) {
        showProgressDialog("正在添加產品......");
        LiveBSRequestAddGoodsByServer server = new LiveBSRequestAddGoodsByServer(this, liveId, id);
        server.setOnSuccessHandler(new Service.OnSuccessHandler() {
            @Override
            public void onSuccess(Service service, Object o) {
                int status = (int) o;
                // For example, status 100 reloads the list, 201 and 202 each show their own toast,
                // and any other value just hides the dialog.
                if (status == 100) {
                    initData();
                } else if (status == 201) {
                    showToastMessage("已經添加");
                } else if (status == 202) {
                    showToastMessage("商品不存在");
                }
                // Hiding runs after every branch; when status 100 has already started initData,
                // its loading dialog is dismissed here.
                hideProgressDialog();
            }
        });
        server.setOnFaultHandler(new Service.OnFaultHandler() {
            @Override
            public void onFault(Service service, Exception e) {
                hideProgressDialog();
                showToastMessage("請求失敗");
            }
        });
        server.asyncExecute();
    }

    /**
     * Set as the navigation bar's back action; it only closes the screen and sets no result.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected String getScreenName() {
        return "直播中产品";
    }

}
