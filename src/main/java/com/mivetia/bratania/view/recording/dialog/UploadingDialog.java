/*
 * Bottom-anchored dialog that lists the user's albums and reports the chosen one through
 * PriorityListener. When NetCheckUtil reports a network, onCreate starts an asynchronous
 * GetJSalbumlist fetch whose success handler fills the list and adapter. Without a network a toast
 * is shown and the list stays empty. Tapping an album, or tapping the no-album row, dismisses the
 * dialog and calls refreshPriorityUI; the create row opens AlbumActivity instead.
 */
package com.mivetia.bratania.view.recording.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.album.Albumed;
import com.mivetia.bratania.core.mode.album.GetJSalbumlist;
import com.mivetia.bratania.utils.NetCheckUtil;
import com.mivetia.bratania.utils.ToastUtils;
import com.mivetia.bratania.view.recording.AlbumActivity;
import com.mivetia.bratania.view.recording.adapter.AumbleListAdapter;

import java.util.ArrayList;
import java.util.List;

public class UploadingDialog extends Dialog implements View.OnClickListener {

	private ListView listupload;
	private Button buttonClose;
	private LinearLayout create_album, linear_noalbum;
	/**
	 * Starts empty and is replaced by the fetched list. The item click handler reads album id and
	 * title from it by position.
	 */
	private List<Albumed> list = new ArrayList<Albumed>();
	private AumbleListAdapter aumbleListAdapter;
	private TextView text_albumsize;
	/**
	 * Must be non-null: both the item click and the no-album click call it without a check.
	 */
	private PriorityListener listener;
	private Context context;

	public UploadingDialog(Context context, PriorityListener listener) {
		super(context);
		this.listener = listener;
		this.context = context;
	}

	/**
	 * app_id and name are the chosen album's id and title, or two empty strings from the no-album
	 * row.
	 */
	public interface PriorityListener {
		public void refreshPriorityUI(String app_id, String name);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uploading_dialog);
		listupload = (ListView) findViewById(R.id.listupload);
		create_album = (LinearLayout) findViewById(R.id.create_album);
		linear_noalbum = (LinearLayout) findViewById(R.id.linear_noalbum);
		text_albumsize = (TextView) findViewById(R.id.text_albumsize);
		buttonClose = (Button) findViewById(R.id.buttonClose);
		create_album.setOnClickListener(this);
		buttonClose.setOnClickListener(this);
		linear_noalbum.setOnClickListener(this);
		if (NetCheckUtil.checkNet(context)) {
			getAlbumlist();
		} else {
			ToastUtils.show("专辑获取失败");
		}
		listupload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String app_id = list.get(position).getId();
				String name = list.get(position).getTitle();
				// Dismissal comes before the callback, so the listener runs with the dialog
				// already closing.
				dismiss();
				listener.refreshPriorityUI(app_id, name);
			}
		});
	}

	protected void onStart() {
		super.onStart();
		updateWindowPragma();
	}

	// 获取专辑列表
	private void getAlbumlist() {
		GetJSalbumlist getJSalbumlist = new GetJSalbumlist(getContext());
		getJSalbumlist.setOnSuccessHandler(new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object result) {
				// A null result leaves everything unchanged. The adapter and the album count label
				// are set only on the first non-null result; later results only call
				// notifyDataSetChanged on the existing adapter.
				if (result != null) {
					// Unchecked cast: the success result is taken to be an ArrayList of Albumed.
					list = (ArrayList<Albumed>) result;
					if (aumbleListAdapter == null) {
						aumbleListAdapter = new AumbleListAdapter(getContext(), list);
						listupload.setAdapter(aumbleListAdapter);
						text_albumsize.setText("选择专辑(已有" + list.size() + "个专辑)");
					} else {
						aumbleListAdapter.notifyDataSetChanged();
					}

				}

			}
		});
		getJSalbumlist.setOnFaultHandler(new Service.OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception e) {
				// A failed fetch empties the list and refreshes the adapter if one exists.
				list.clear();
				if (aumbleListAdapter != null) {
					aumbleListAdapter.notifyDataSetChanged();
				}
			}
		});
		getJSalbumlist.asyncExecute();
	}

	private void updateWindowPragma() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		getWindow().setWindowAnimations(R.style.RecordDialogWindowAnim);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.create_album:
			// Opens album creation using this dialog's context and closes the picker without
			// calling the listener.
			intent = new Intent(getContext(), AlbumActivity.class);
			getContext().startActivity(intent);
			dismiss();
			break;
		case R.id.buttonClose:
			dismiss();
			break;
		case R.id.linear_noalbum:
			listener.refreshPriorityUI("", "");
			dismiss();
			break;
		}
	}

}
