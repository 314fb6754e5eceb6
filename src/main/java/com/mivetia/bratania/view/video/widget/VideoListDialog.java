/*
 * Shows a pull-to-refresh list of videos in a dialog, loading pages from a list service keyed by
 * the video's playlist id, or by its owner's uid when that id is empty. mEnditem is the page
 * number: pull-down resets it to 1 and replaces the list, pull-up increments it and appends, and a
 * failed load steps it back. mVideos is handed to the adapter and then mutated by each load before
 * notifyDataSetChanged, and the current video is put at the top if a page lacks it. Tapping a row
 * makes the hosting VideoActivity load and play that entry and closes the dialog.
 */
package com.mivetia.bratania.view.video.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.esotericsoftware.minlog.Log;
import com.lt.namespace.R;
import com.bratania.android.common.service.Service;
import com.mivetia.bratania.core.mode.video.VideoDetailMode;
import com.mivetia.bratania.core.mode.video.Videomodel;
import com.mivetia.bratania.core.mode.video.biz.VideoBSListmode;
import com.mivetia.bratania.library.ILoadingLayout;
import com.mivetia.bratania.library.PullToRefreshBase;
import com.mivetia.bratania.library.PullToRefreshListView;
import com.mivetia.bratania.view.video.VideoActivity;
import com.mivetia.bratania.view.video.adapter.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoListDialog extends Dialog {
	private  PullToRefreshListView pull_refresh_lv;
	private Context context;
	/**
	 * Chooses the window layout in updateWindowPragma: true docks a sheet at the bottom, false
	 * docks a panel at the right.
	 */
	private boolean iscreen = true;
	/**
	 * One caller-supplied pixel size drives both layouts: it scales the height of the bottom sheet
	 * and the width of the right panel.
	 */
	private int listview_h;
	private VideoDetailMode mVideoItem;
	private ImageView close_list;
	private ArrayList<Videomodel.mvideos> mVideos;
	private String videoid;

	/**
	 * The Context must be a VideoActivity, because the row click handler and the adapter setup
	 * both cast it.
	 */
	public VideoListDialog(Context context,
			ArrayList<Videomodel.mvideos> mvideos, String videoid, int listview_height,
						   boolean iscreen,VideoDetailMode mVideoItem) {
		super(context);
		this.mVideos = mvideos;
		this.videoid = videoid;
		this.context = context;
		this . listview_h=listview_height;
		this . iscreen=iscreen;
		this.mVideoItem=mVideoItem;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_videolist);
		// intview looks up views by id, so it must run after setContentView.
		intview();
		updateWindowPragma();
	}
    private com.mivetia.bratania.view.video.adapter.VideoListAdapter videoListAdapter;
	private void intview() {
		pull_refresh_lv = (PullToRefreshListView) findViewById(R.id.pull_refresh_lv);
		close_list = (ImageView) findViewById(R.id.close_list);
		pull_refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
		pull_refresh_lv.getRefreshableView().setCacheColorHint(0);
		pull_refresh_lv.getRefreshableView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);


		// The first load runs with mEnditem at 1, so its success handler clears mVideos before
		// filling it.
		new LoadDataAsyncTask(context).execute();
		ILoadingLayout startLabels = pull_refresh_lv.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel(context.getString(R.string.general_start_PullLabel));// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel(context.getString(R.string.general_start_RefreshingLabel));// 刷新时
		startLabels.setReleaseLabel(context.getString(R.string.general_start_ReleaseLabel));// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = pull_refresh_lv.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel(context.getString(R.string.general_end_PullLabel));// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel(context.getString(R.string.general_end_RefreshingLabel));// 刷新时
		endLabels.setReleaseLabel(context.getString(R.string.general_end_ReleaseLabel));// 上拉达到一定距离时，显示的提示


				pull_refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Positions count the header row that the pull-to-refresh list adds, so
						// position 1 is the video at index 0.
						String videoid = mVideos.get(position - 1).getId();
						((VideoActivity) context).initVideoDatas(videoid);
						((VideoActivity) context).play(position - 1);
						dismiss();
					}
				});

			pull_refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Resetting to page 1 makes the success handler clear the list instead of
					// appending to it.
					mEnditem = 1;
					new LoadDataAsyncTask(context).execute();
				}

				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Asks for the next page, whose results are appended; onFault rolls the number
					// back if the load fails.
					mEnditem ++;
					new LoadDataAsyncTask(context).execute();
				}
			});


				// runOnUiThread called from a new thread posts the adapter setup to a later pass
				// of the UI thread, rather than running it inside onCreate.
				new Thread() {
					public void run() {
						((VideoActivity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								videoListAdapter = new VideoListAdapter(context, mVideos, videoid);

								pull_refresh_lv.setAdapter(videoListAdapter);

							}
						});
					}
				}.start();

			close_list.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

	}

	@Override
	protected void onStart() {
		super.onStart();
	}


	/*
	 * 设置对话框窗口参数
	 */

	private  void updateWindowPragma(){
		if ( iscreen == true )

		{
			WindowManager.LayoutParams lp = getWindow().getAttributes();

			// For example, listview_h 1000 gives a 580 px tall window at full width, anchored to
			// the bottom.
			lp.height = ( int )( listview_h *0.58 );
			lp.width = WindowManager.LayoutParams. MATCH_PARENT ;
			lp.gravity = Gravity. BOTTOM ;
			getWindow ().setAttributes( lp );
			getWindow().setBackgroundDrawableResource( android.R.color. transparent );
			getWindow(). setWindowAnimations(R.style. RecordDialogWindowAnim );
		} else {
			WindowManager.LayoutParams lp = getWindow().getAttributes();

			lp.height = WindowManager.LayoutParams. MATCH_PARENT ;
			// For example, listview_h 1000 gives a 500 px wide window at full height, anchored to
			// the right edge.
			lp.width =( listview_h /2);
			lp.gravity = Gravity. RIGHT ;
			getWindow ().setAttributes( lp );
			getWindow().setBackgroundDrawableResource( android.R.color. transparent );
			getWindow(). setWindowAnimations(R.style. RecordDialogWindowAnim );
		}
	}
	 /**
	  * Divides by the screen density and adds 0.5 so the cast rounds; for example, 100 px at
	  * density 3.0 gives 33.83, which becomes 33.
	  */
	 public static int px2dip(Context context, float pxValue) {
		 final float scale = context.getResources() .getDisplayMetrics().density;
		 return (int) (pxValue / scale + 0.5f);
		 }
	 /**
	  * Multiplies by density and rounds the same way; for example, 11 dip at density 1.5 gives
	  * 17.0, which becomes 17.
	  */
	 public static int dip2px(Context context, float dipValue) {
		 final float scale = context.getResources() .getDisplayMetrics().density;
		 return (int) (dipValue * scale + 0.5f);
		 }

	/**
	 * The page number is shared by the refresh listeners, the load task and both service handlers.
	 */
	private Integer mEnditem = 1;

	/**
	 * The page is sent as a string. enditem is final so that onFault can compute the previous page
	 * even after mEnditem has changed. Both handlers are attached before asyncExecute starts the
	 * request.
	 */
	private void initVideoList(String enuid, String enplay_id, final Integer enditem,String order,String paixu) {
		VideoBSListmode videobS = new VideoBSListmode( context,enuid,enplay_id,""+enditem,order,paixu);
		videobS.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service sender, Object result) {
				if (result != null) {

					pull_refresh_lv.onRefreshComplete();
					// The Integer is unboxed for this comparison; only page 1 replaces the
					// existing rows.
					if (1 == mEnditem) {
						mVideos.clear();
						}
						List<Videomodel.mvideos> videos = ((Videomodel) result).getVideos();
						for (int i = 0; i < videos.size(); i++) {
							Videomodel.mvideos video = videos.get(i);
							mVideos.add(video);
						}
					// After each successful load, the list is scanned for the current videoid. If
					// it is absent, an entry built from mVideoItem is inserted at index 0, so the
					// playing video stays in the list.
					boolean ispd=false;
					for(int i=0;i<mVideos.size();i++){
						if(mVideos.get(i).getId().equals(videoid)) {
							ispd=true;
							break;
						}

					}
					if(ispd==false) {


						Videomodel.mvideos video = new Videomodel.mvideos();
						video.setId(""+mVideoItem.getId());
						video.setName(mVideoItem.getName());
						video.setVideo_url(mVideoItem.getVideo_url());
						mVideos.add(0, video);
					}
					videoListAdapter.notifyDataSetChanged();
				}
			}
		});

		videobS.setOnFaultHandler(new Service.OnFaultHandler() {
			@Override
			public void onFault(Service sender, Exception e) {
				// Failures are logged, the refresh indicator is completed and the page number is restored.
				Log.info("user infor get error", e);
				pull_refresh_lv.onRefreshComplete();
				// Only pages above 1 are rolled back; for example, a failed page 3 sets mEnditem
				// to 2, so the next pull-up asks for page 3 again.
				if (enditem > 1) {
					mEnditem = enditem - 1;
				}
			}
		});

		videobS.asyncExecute();
	}
	private class LoadDataAsyncTask extends AsyncTask<Void, Void, String> {

		public LoadDataAsyncTask(Context mContext) {

		}

		/**
		 * The work here only starts the service call, and the list is filled by the success
		 * handler; the returned string plays no part in that.
		 */
		@Override
		protected String doInBackground(Void... params) {
//			判断是用户还是专辑
			if(mEnditem>1) {
				// An empty playlist id selects the owner's uid list; any other value selects that
				// playlist.
				if (mVideoItem.getPlaylist_id().equals(""))
					initVideoList(mVideoItem.getMedia().getUid(), "", mEnditem, "1","0");
				else
					initVideoList("", mVideoItem.getPlaylist_id(), mEnditem, "1","0");
			}else {
				if(mVideoItem.getPlaylist_id().equals(""))
				initVideoList(mVideoItem.getMedia().getUid(), "", mEnditem, "1","0");
				else
					initVideoList("",mVideoItem.getPlaylist_id() , mEnditem, "1","0");
			}


			return "success";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

		/**
		 * Calls the inherited execute with an empty parameter array, so callers need no arguments.
		 */
		public void execute() {
			super.execute();
		}
	}
}
