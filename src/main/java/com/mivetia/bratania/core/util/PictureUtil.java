/*
 * Queries the MediaStore external files table on a new thread for images, videos or both, newest
 * modified first. It groups each row into one combined folder and one folder per parent directory
 * name. Results reach the caller only through the listener, called once on that worker thread, so
 * a caller that updates views must switch threads itself.
 */
package com.mivetia.bratania.core.util;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.mivetia.bratania.core.R;
import com.mivetia.bratania.core.util.mode.FolderBean;
import com.mivetia.bratania.core.util.mode.MediaBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's pictures and videos by folder (MediaStore).
 */
public class PictureUtil {

	public interface OnMediaLoadedListener {
		/** Called on a background thread; the first folder holds all media. */
		void onMediaLoaded(List<FolderBean> folders);
	}

	/**
	 * chooseType 0 lists pictures, 1 videos, anything else both; newest first. The first folder
	 * ("all", or "video" for type 1) holds every item, then one folder per directory.
	 */
	public static void getAllMedia(final Activity activity, final int chooseType,
			final OnMediaLoadedListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String selection;
				if (chooseType == 0) {
					selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
				} else if (chooseType == 1) {
					selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
				} else {
					selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " in ("
							+ MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + ","
							+ MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
				}
				FolderBean all = new FolderBean(activity.getString(chooseType == 1 ? R.string.general_video
						: R.string.general_all));
				// Insertion order keeps folders in the order of their most recently modified item,
				// since rows arrive sorted newest first.
				Map<String, FolderBean> folders = new LinkedHashMap<String, FolderBean>();
				// The projection's order fixes the column indexes read below: 0 is the path, 1 the
				// media type, 2 the duration.
				Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
						new String[] { MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE,
								MediaStore.Video.VideoColumns.DURATION },
						selection, null, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
				// A null cursor skips the loop, so the listener still gets a list holding only the
				// empty combined folder.
				if (cursor != null) {
					try {
						while (cursor.moveToNext()) {
							String path = cursor.getString(0);
							if (path == null) {
								continue;
							}
							boolean video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
							// Duration is read only for video rows.
							MediaBean bean = video ? new MediaBean(MediaBean.Type.Video, path, cursor.getInt(2))
									: new MediaBean(MediaBean.Type.Image, path);
							// The same bean object goes into both the combined list and its
							// folder, so a change to it, such as its selection, shows in both.
							all.getMediaBeanList().add(bean);
							File parent = new File(path).getParentFile();
							// Folders are keyed by directory name alone, so /a/Camera and
							// /b/Camera share one folder.
							String folderName = parent == null ? "" : parent.getName();
							FolderBean folder = folders.get(folderName);
							if (folder == null) {
								folder = new FolderBean(folderName);
								folders.put(folderName, folder);
							}
							folder.getMediaBeanList().add(bean);
						}
					} finally {
						cursor.close();
					}
				}
				List<FolderBean> result = new ArrayList<FolderBean>();
				result.add(all);
				result.addAll(folders.values());
				listener.onMediaLoaded(result);
			}
		}).start();
	}
}
