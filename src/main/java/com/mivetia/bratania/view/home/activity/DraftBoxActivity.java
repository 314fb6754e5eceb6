/*
 * Lists the signed-in user's drafts kept in local storage through LitePalManager, and offers a
 * management mode for choosing several and deleting them together. Without a user that has a
 * server id, initData finishes the screen at once. Outside management mode a tap opens
 * PublishInfoActivity with the draft's id; inside it a tap flips that draft's choose flag. The
 * draftBoxes list is handed to the adapter through replaceData and is read again from storage
 * after a bulk delete and on each UPDATE_DRAFT_BOX EventBus message. Registration happens in
 * initView and unregistration in onDestroy.
 */
package com.mivetia.bratania.view.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.namespace.R;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.LitePalManager;
import com.mivetia.bratania.core.litepal.type.DraftBox2;
import com.mivetia.bratania.core.util.MessageWrap;
import com.mivetia.bratania.view.home.adapter.DraftBoxAdapter;
import com.mivetia.bratania.view.home.app.AppActivity;
import com.mivetia.bratania.view.publish.activity.PublishInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftBoxActivity extends AppActivity {

    RecyclerView recycler;
    List<DraftBox2> draftBoxes = new ArrayList<>();
    /**
     * Toggled by management_tv and set back to false by setDelete; both click paths check it to
     * decide between selecting and opening.
     */
    boolean choose = false;//是否开启选择状态
    TextView management_tv;
    DraftBoxAdapter draftBoxAdapter;
    LinearLayout line1;
    ImageView choose_img;
    TextView choose_tv;
    TextView delete_tv;
    /**
     * Shown on each draft entry: the user's stored remark when one exists, otherwise the user's
     * second name.
     */
    String name;
    String userId;

    @Override
    protected void initView() {
        recycler = findViewById(R.id.recycler);
        management_tv = findViewById(R.id.management_tv);
        management_tv.setText(R.string.general_management);
        management_tv.setTextColor(0xff5c5c5c);
        line1 = findViewById(R.id.line1);
        choose_img = findViewById(R.id.choose_img);
        choose_tv = findViewById(R.id.choose_tv);
        delete_tv = findViewById(R.id.delete_tv);
        line1.setVisibility(View.GONE);
        EventBus.getDefault().register(this);//注册
    }

    @Override
    protected void initData() {
        if (NMApplicationContext.getInstance().getCurrentUser() != null && !StringUtil.isNullOrEmpty(NMApplicationContext.getInstance().getCurrentUser().getServerId())) {
            userId = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        } else {
            finish();
            return;
        }
        draftBoxes = new ArrayList<>();
        // A non-empty stored remark takes priority over the account's second name.
        if (LitePalManager.UserRemarksFind(userId).length() > 0) {
            name = LitePalManager.UserRemarksFind(userId);
        } else {
            name = NMApplicationContext.getInstance().getCurrentUser().getSecondName();
        }
        draftBoxes = LitePalManager.DraftBoxFindAll2(userId);
        // With no drafts the management button is hidden; later reloads in this class do not show
        // it again.
        if (draftBoxes.size() == 0) {
            management_tv.setVisibility(View.GONE);
        }
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setItemAnimator(new DefaultItemAnimator());//添加动画效果
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        // Item taps are handled both here and in setOnItemClickListener below, with the same
        // select-or-open logic.
        draftBoxAdapter = new DraftBoxAdapter(this, draftBoxes, name, NMApplicationContext.getInstance().getCurrentUser().getImagesmallUrl()) {
            @Override
            protected void onHolderItemClick(int position) {
                if (choose) {//如果是选择状态
                    draftBoxes.get(position).setChoose(!draftBoxes.get(position).isChoose());
                    draftBoxAdapter.replaceData(draftBoxes);
                    // Deselecting any item resets the select-all control; choosing the last
                    // unchosen item does not switch it to the cancel state.
                    if (!draftBoxes.get(position).isChoose()) {
                        choose_tv.setText(R.string.general_select_all);
                        choose_img.setImageResource(R.drawable.vote_unselected);
                    }
                } else {
                    Intent intent = new Intent(DraftBoxActivity.this, PublishInfoActivity.class);
                    intent.putExtra("DraftBoxId", draftBoxes.get(position).getDraftBoxId());
                    startActivity(intent);
                }
            }
        };
        recycler.setAdapter(draftBoxAdapter);
        draftBoxAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delete) {
                // Deletes one draft after confirmation, then removes the same position from the
                // in-memory list instead of reloading from storage.
                showAlertDialog(getString(R.string.Ac_DraftBox_delete_draft_box), (dialog, which) -> {
                    LitePalManager.ChargeAccountSave2(draftBoxes.get(position).getDraftBoxId());
                    draftBoxes.remove(position);
                    draftBoxAdapter.replaceData(draftBoxes);
                }, null);
            }
        });
        draftBoxAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (choose) {//如果是选择状态
                draftBoxes.get(position).setChoose(!draftBoxes.get(position).isChoose());
                draftBoxAdapter.replaceData(draftBoxes);
                if (!draftBoxes.get(position).isChoose()) {
                    choose_tv.setText(R.string.general_select_all);
                    choose_img.setImageResource(R.drawable.vote_unselected);
                }
            } else {
                Intent intent = new Intent(this, PublishInfoActivity.class);
                intent.putExtra("DraftBoxId", draftBoxes.get(position).getDraftBoxId());
                startActivity(intent);
            }
        });
        management_tv.setOnClickListener(view -> {
            // Every flag is cleared before the mode flips, so entering or leaving management mode
            // always starts with nothing chosen.
            for (DraftBox2 draftBox : draftBoxes) draftBox.setChoose(false);

            choose = !choose;
            if (choose) {//进入选择状态
                management_tv.setText(R.string.common_step_complete);
                management_tv.setTextColor(0xffea4049);
                draftBoxAdapter.replaceData(draftBoxes, true);
                line1.setVisibility(View.VISIBLE);
                choose_tv.setText(R.string.general_select_all);
                choose_img.setImageResource(R.drawable.vote_unselected);
            } else {//退出选择状态
                management_tv.setText(R.string.general_management);
                management_tv.setTextColor(0xff5c5c5c);
                draftBoxAdapter.replaceData(draftBoxes, false);
                line1.setVisibility(View.GONE);
            }
        });
        choose_img.setOnClickListener(view -> {
            // The select-all state is read from the label text, compared with the string resource;
            // "select all" chooses every draft, anything else clears them all.
            if (choose_tv.getText().toString().equals(getString(R.string.general_select_all))) {
                for (DraftBox2 draftBox : draftBoxes) draftBox.setChoose(true);

                choose_tv.setText(R.string.general_cancel);
                choose_img.setImageResource(R.drawable.circle_required);
            } else {
                for (DraftBox2 draftBox : draftBoxes) draftBox.setChoose(false);

                choose_tv.setText(R.string.general_select_all);
                choose_img.setImageResource(R.drawable.vote_unselected);
            }
            draftBoxAdapter.replaceData(draftBoxes, true);
        });
        delete_tv.setOnClickListener(view -> {
            // Delete proceeds to the confirmation only when at least one draft is chosen;
            // otherwise a prompt asks the user to choose.
            for (DraftBox2 draftBox : draftBoxes) {
                if (draftBox.isChoose()) {
                    setDelete();
                    return;
                }
            }
            Toast.makeText(this, getString(R.string.Ac_DraftBox_choose_delete_draft_box), Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Deletes every chosen draft after confirmation, then reloads from storage instead of editing
     * the list in place. Selection mode is then left, both visually and in the choose field.
     */
    public void setDelete() {
        showAlertDialog(getString(R.string.Ac_DraftBox_choose_whether_delete_draft_box), (dialog, which) -> {
            for (DraftBox2 draftBox : draftBoxes) {
                if (draftBox.isChoose()) {
                    LitePalManager.ChargeAccountSave2(draftBox.getDraftBoxId());
                }
            }
            draftBoxes = LitePalManager.DraftBoxFindAll2(userId);
            draftBoxAdapter.replaceData(draftBoxes, false);
            choose = false;
            management_tv.setText(R.string.general_management);
            management_tv.setTextColor(0xff5c5c5c);
            line1.setVisibility(View.GONE);
        }, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draft_box;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; reloads the user's drafts from storage and redraws them with
     * the false flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        switch (messageWrap.type) {
            case UPDATE_DRAFT_BOX://更新草稿箱
                draftBoxes = new ArrayList<>();
                draftBoxes = LitePalManager.DraftBoxFindAll2(userId);
                draftBoxAdapter.replaceData(draftBoxes, false);
                break;
        }
    }
}
