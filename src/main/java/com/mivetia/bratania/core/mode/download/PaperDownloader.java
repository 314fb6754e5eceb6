/*
 * Loads one paper for an app and can queue downloads of its resources. It tries three sources in
 * turn: a saved PaperCache, then a paper XML file already on disk, then a download of that XML,
 * which is then parsed into a Paper. Each stage reports through named PureMVC notifications. The
 * inner mediator, registered in the constructor, reacts to DOWNLOAD_QUOTE_FINISH by unzipping and
 * parsing page XML. A start method must set the app, paper, XML code and HD flag before any async
 * step runs, because the callbacks read those fields. stopAutoDownload clears the task map,
 * destroys the queue and removes the mediator.
 */
package com.mivetia.bratania.core.mode.download;

import android.content.Context;

import com.bratania.android.common.service.Service;
import com.bratania.android.utils.FileUtil;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.download.task.PageXmlBSParse;
import com.mivetia.bratania.core.mode.download.task.PaperBSDownloadPaperXml;
import com.mivetia.bratania.core.mode.download.task.PaperXmlBSParse;
import com.mivetia.bratania.core.mode.download.task.QuoteBSGet;
import com.mivetia.bratania.core.mode.publication.Paper;
import com.mivetia.bratania.core.mode.publication.PaperCache;
import com.mivetia.bratania.core.mode.publication.Resource;
import com.mivetia.bratania.core.mode.publication.biz.PaperCacheBSLoad;
import com.mivetia.bratania.core.util.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.facade.Facade;
import org.puremvc.java.patterns.mediator.Mediator;

/**
 * 下载，缓存和使用报刊资源的的统一接口
 * 
 */
public class PaperDownloader {

	/**
	 * Set from the cache, from a paper XML parse, or by parsePageXml. startAutoDownloadAllQuote
	 * needs it to be non-null.
	 */
	private Paper currentPaper;

	/**
	 * 下载引擎。主要负责调度，下载，排队，中止，恢复等功能。
	 */
	private DownloadQueue queue = null;

	/**
	 * 保存资源地址和任务的对应关系
	 */
	private HashMap<String, ITask> resourceAndTaskMap = new HashMap<String, ITask>();

	/**
	 * 是否自动下载资源
	 */
	private boolean autoDownloadResource = true;

	/**
	 * This and the next four fields are written by the start methods and read later by the
	 * asynchronous callbacks, so changing them mid-load changes what those callbacks use.
	 */
	private Context context;
	private String paperXmlCode;
	private String paperId;
	private String appId;
	private boolean isHDImage;

	/**
	 * Optional; while null, the paper-ready callbacks are skipped.
	 */
	private PaperDownloaderListener paperDownloaderListener;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param queue
	 */
	public PaperDownloader(Context context, DownloadQueue queue) {
		this.context = context;
		this.queue = queue;
		// The mediator registers under getNotificationObserverName(), the same name that
		// unregisterNotification removes.
		Facade.getInstance().registerMediator(new PaperDownloaderMediator());
	}

	/**
	 * With Object's toString this gives a name like "com...PaperDownloader@1b6d3586_460141958". It
	 * depends on no mutable state, so registration and removal always compute the same name.
	 */
	private String getNotificationObserverName() {
		return toString() + "_" + hashCode();
	}

	/**
	 * 
	 * @param appId
	 * @param paperId
	 * @param paperXmlCode
	 * @param isHDImage
	 */
	public void startAutoDownload(String appId, String paperId, String paperXmlCode, boolean isHDImage) throws Exception {
		// Only stores the parameters and turns automatic resource download on; unlike
		// startManualDownload it does not call initAndStartDownload.
		this.appId = appId;
		this.paperId = paperId;
		this.paperXmlCode = paperXmlCode;
		this.isHDImage = isHDImage;
		autoDownloadResource = true;
	}

	public void startManualDownload(String appId, String paperId, String paperXmlCode, boolean isHDImage) {
		this.appId = appId;
		this.paperId = paperId;
		this.paperXmlCode = paperXmlCode;
		this.isHDImage = isHDImage;
		// In manual mode the paper is still loaded, but resources are queued only through
		// downloadQuote.
		autoDownloadResource = false;
		try {
			initAndStartDownload();
		} catch (Exception e) {
			// Load errors are logged and not rethrown to the caller.
			LogUtil.error("Init and start download fault", e);
		}
	}

	public void stopAutoDownload() {
		LogUtil.debug("Destory paper downloader queue " + paperId);
		// The map is cleared first so that any later downloadQuote creates fresh tasks. The
		// mediator is removed last, so DOWNLOAD_QUOTE_FINISH is no longer handled after this call.
		resourceAndTaskMap.clear();
		queue.destroy();
		unregisterNotification();
	}

	private void unregisterNotification() {
		Facade.getInstance().removeMediator(getNotificationObserverName());
		LogUtil.debug("Unregister notification for " + getNotificationObserverName());
	}

	public void downloadPaperXml() throws Exception {
		LogUtil.debug("Begin to download paper xml");
		// Captured by the success handler to log the elapsed download time.
		final long startTime = System.currentTimeMillis();
		PaperBSDownloadPaperXml xml = new PaperBSDownloadPaperXml(context);
		xml.setAppId(appId);
		xml.setPaperId(paperId);
		xml.setPaperXmlCode(paperXmlCode);
		xml.setHDImage(isHDImage);
		xml.setOnSuccessHandler(new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object result) {
				LogUtil.debug("Download paper xml use " + (System.currentTimeMillis() - startTime) + "ms");
				LogUtil.debug("Download paper xml success, result:" + result);
				// Sent before parsing, so observers see the download succeed even if the parse
				// that follows fails.
				Facade.getInstance().sendNotification("DOWNLOAD_PAPER_XML_SUCCESS", result);
				try {
					// The result must be a String path. A ClassCastException lands in the catch
					// and becomes PARSE_PAPER_XML_FAIL.
					onPaperXMLDownloadSuccess((String) result);
				} catch (Exception e) {
					LogUtil.error("Parse paper xml fault", e);
					Facade.getInstance().sendNotification("PARSE_PAPER_XML_FAIL", e);
				}
			}
		});
		xml.setOnFaultHandler(new Service.OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception e) {
				LogUtil.error("Download paper xml fault", e);
				Facade.getInstance().sendNotification("DOWNLOAD_PAPER_XML_FAIL", e);
			}
		});
		xml.asyncExecute();
	}

	/**
	 * 下载一个明确的资源。
	 * 
	 * @param paper
	 * @param resource
	 */
	public void downloadQuote(Paper paper, Resource resource) throws Exception {
		// Tasks are keyed by resource URL, so a task already registered for this URL, for example
		// by startAutoDownloadAllQuote, is reused rather than rebuilt.
		ITask task = resourceAndTaskMap.get(resource.getUrl());
		if (task == null) {
			LogUtil.debug("Download a single quote, with a new task");
			// createQuoteDownloadTask also records the new task in resourceAndTaskMap.
			task = createQuoteDownloadTask(paper, resource);
		} else {
			LogUtil.debug("Download a single quote, with a existing task");
		}

		// Front of the queue, so a resource the user requested goes ahead of the automatic
		// back-queued tasks.
		queue.addTaskToFront(task);
	}

	private void initAndStartDownload() throws Exception {
		LogUtil.debug("Start auto download app id:" + appId + ", paper id:" + paperId);
		// 加载缓存
		final String paperXmlPath = Config.getPaperCacheFile(appId, paperId, isHDImage);
		PaperCacheBSLoad load = new PaperCacheBSLoad(context);
		load.setAppId(appId);
		load.setHDImage(isHDImage);
		load.setPaperId(paperId);
		load.setOnSuccessHandler(new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object result) {
				PaperCache paperCache = (PaperCache) result;
				LogUtil.debug("Load paper cache of app:" + appId + ", paper:" + paperId + " success, result is "
						+ paperCache);
				// Cache hit: the cached Paper is used directly. Cache miss: the XML on disk is
				// parsed if it exists, otherwise it is downloaded. The fault handler below uses
				// the same two fallbacks.
				if (paperCache != null) {
					currentPaper = paperCache.getPaper();
					LogUtil.debug("Load paper from cache , paper " + currentPaper);

					if (paperDownloaderListener != null) {
						paperDownloaderListener.onPaperReady(currentPaper);
					}
					// 缓存中存在，则直接使用，并开始下载资源
					Facade.getInstance().sendNotification("DOWNLOAD_PAPER_XML_SUCCESS", paperXmlPath);
					Facade.getInstance().sendNotification("PARSE_PAPER_XML_FINISH", paperCache.getPaper());
					try {
						if (autoDownloadResource) {
							startAutoDownloadAllQuote();
						}
					} catch (Exception e) {
						LogUtil.error("Start auto download all quote fault", e);
						Facade.getInstance().sendNotification("DOWNLOAD_QUOTE_FAIL", e);
					}
				} else {

					// 缓存中不存在，开始下载
					if (!new File(paperXmlPath).exists()) {
						LogUtil.debug("Paper xml is not exist, start download it");
						try {
							downloadPaperXml();
						} catch (Exception e) {
							LogUtil.error("Downlad paper xml fault", e);
						}
					} else {
						LogUtil.debug("Paper xml is exist, start parse it");
						Facade.getInstance().sendNotification("DOWNLOAD_PAPER_XML_SUCCESS", paperXmlPath);
						try {
							// Only the null check uses this path; parsePaperXml recomputes the
							// same path from Config.
							onPaperXMLDownloadSuccess(paperXmlPath);
						} catch (Exception e) {
							LogUtil.error("Parse paper xml fault", e);
						}
					}
				}
			}
		});
		load.setOnFaultHandler(new Service.OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception e) {

				// 缓存中不存在，开始下载
				if (!new File(paperXmlPath).exists()) {
					LogUtil.debug("Paper xml is not exist, start download it");
					try {
						downloadPaperXml();
					} catch (Exception e1) {
						LogUtil.error("Downlad paper xml fault", e1);
					}
				} else {
					LogUtil.debug("Paper xml is exist, start parse it");
					Facade.getInstance().sendNotification("DOWNLOAD_PAPER_XML_SUCCESS", paperXmlPath);
					try {
						onPaperXMLDownloadSuccess(paperXmlPath);
					} catch (Exception e1) {
						LogUtil.error("Parse paper xml fault", e1);
					}
				}
			}
		});
		load.asyncExecute();
	}

	private ServiceTask createQuoteDownloadTask(Paper paper, Resource resource) {
		// Every quote task gets the fixed priority 3.
		QuoteBSGet service = new QuoteBSGet(context, resource, paper, isHDImage);
		ServiceTask task = new ServiceTask(service, 3);
		// put replaces any earlier task registered for the same URL.
		resourceAndTaskMap.put(resource.getUrl(), task);
		return task;
	}

	/**
	 * 将所有资源加入下载队列，第一个.pic资源优先
	 */
	public void startAutoDownloadAllQuote() throws Exception {
		// Throws NullPointerException if no paper has been loaded yet; every caller in this class
		// catches it.
		LogUtil.debug("Start auto download all quote, count " + currentPaper.getRequiredResources().size()
				+ ", in paper " + currentPaper);

		// Holds the index of the first resource whose path ends in ".pic". That task is queued
		// first and skipped in the loop below. It stays -1 when no such resource exists.
		int realFirstPageIndex = -1;
		for (int i = 0; i < currentPaper.getRequiredResources().size(); i++) {
			Resource resource = currentPaper.getRequiredResources().get(i);
			if (resource.getPath().endsWith(".pic")) {
				ServiceTask task = createQuoteDownloadTask(currentPaper, resource);
				queue.addTaskToBack(task);
				realFirstPageIndex = i;
				break;
			}
		}

		// Every resource gets a fresh task registered in resourceAndTaskMap, replacing any earlier
		// entry for the same URL. This includes the .pic already queued above, so its map entry
		// ends up pointing at a task that is never queued. Only the index chosen above is skipped.
		// If no .pic exists, realFirstPageIndex stays -1 and every resource is queued here.
		for (int i = 0; i < currentPaper.getRequiredResources().size(); i++) {
			Resource resource = currentPaper.getRequiredResources().get(i);
			ServiceTask task = createQuoteDownloadTask(currentPaper, resource);
			// Example: paths [p1.xml, p2.pic, p3.pic]. The first loop queues p2.pic and sets the
			// index to 1, and this loop adds p1.xml then p3.pic, so the queue order is p2, p1, p3.
			if (i != realFirstPageIndex) {
				queue.addTaskToBack(task);
			}
		}
	}

	private void parsePaperXml() {
		LogUtil.debug("Begin to parse paper xml");
		final long startTime = System.currentTimeMillis();
		// Same cache path that initAndStartDownload checked, so a file found there is the one
		// parsed.
		final String paperXmlPath = Config.getPaperCacheFile(appId, paperId, isHDImage);
		LogUtil.debug("Parse paper xml " + paperXmlPath);
		PaperXmlBSParse service = new PaperXmlBSParse(context, paperXmlPath, isHDImage);
		service.setAppId(appId);
		service.setOnSuccessHandler(new Service.OnSuccessHandler() {

			@Override
			public void onSuccess(Service service, Object result) {
				LogUtil.debug("Parse paper xml use " + (System.currentTimeMillis() - startTime) + "ms");
				// Replaces any paper loaded earlier; resource queuing below reads this new value.
				currentPaper = (Paper) result;
				LogUtil.debug("Parse paper xml success, paper " + currentPaper);

				if (paperDownloaderListener != null) {
					paperDownloaderListener.onPaperReady(currentPaper);
				}
				Facade.getInstance().sendNotification("PARSE_PAPER_XML_FINISH", result);
				try {
					if (autoDownloadResource) {
						startAutoDownloadAllQuote();
					}
				} catch (Exception e) {
					LogUtil.error("Start auto download all quote fault", e);
					Facade.getInstance().sendNotification("DOWNLOAD_QUOTE_FAIL", e);
				}
			}
		});
		service.setOnFaultHandler(new Service.OnFaultHandler() {

			@Override
			public void onFault(Service service, Exception e) {
				// The failure is only broadcast, not logged.
				Facade.getInstance().sendNotification("PARSE_PAPER_XML_FAIL", e);
			}
		});
		service.asyncExecute();
	}

	/**
	 * 解析一个分页xml
	 */
	private void parsePageXml(String path, Paper parent) throws IOException {

		// Overwrites the shared currentPaper with the paper that came with the finished resource.
		this.currentPaper = parent;
		LogUtil.debug(" Begin to parse page xml " + path);
		final long startTime = System.currentTimeMillis();

		PageXmlBSParse service = new PageXmlBSParse(context, path, currentPaper);
		service.setOnSuccessHandler(new Service.OnSuccessHandler() {
			@Override
			public void onSuccess(Service service, Object result) {
				LogUtil.debug("Parse page xml use " + (System.currentTimeMillis() - startTime) + "ms");
				// The body is the paper passed in, not the service result.
				Facade.getInstance().sendNotification("PARSE_PAGE_XML_FINISH", currentPaper);
			}
		});
		service.setOnFaultHandler(new Service.OnFaultHandler() {

			public void onFault(Service service, Exception e) {
				LogUtil.error("Parse page xml fault", e);
				Facade.getInstance().sendNotification("PARSE_PAGE_XML_FAIL", e);
			}
		});
		service.asyncExecute();
	}

	private void onPaperXMLDownloadSuccess(String xmlPath) throws Exception {

		// 并不检查paperxml是否有效，假如无效，不会有资源被下载
		if (xmlPath == null) {
			return;
		}
		parsePaperXml();
	}

	/**
	 * 资源下载成功之后的处理逻辑
	 * 
	 * @param data
	 * @throws Exception
	 */
	@SuppressWarnings("unchecked")
	private void onQuoteDownloadFinish(HashMap<String, Object> data) throws Exception {
		// The DOWNLOAD_QUOTE_FINISH body must carry a Resource under "resource" and a Paper under
		// "paper".
		Resource resource = (Resource) data.get("resource");
		Paper paper = (Paper) data.get("paper");
		LogUtil.debug("Quote download on finish , res " + resource.getType() + "," + resource.getPath() + ", paper "
				+ paper);
		// 解析分页xml
		if (resource.getType() == 2) {

			// 假如下载文件是zip文件，则解压缩
			String zipFile = resource.getPath() + ".zip";
			// Only type 2 resources reach here, and they are treated as page XML.
			File zipFileObject = new File(zipFile);
			File fileObject = new File(resource.getPath());
			try {

				// This runs when no .zip exists beside the file, or when the .zip is the same
				// length as the file. Example: /x/p1.xml is moved to /x/p1.xml.zip, then unzipped
				// back to p1.xml in the same folder.
				if (!zipFileObject.exists() || zipFileObject.length() == fileObject.length()) {
					LogUtil.debug("Begin to unzip page xml zip");
					final long startTime = System.currentTimeMillis();
					FileUtil.moveFile(resource.getPath(), zipFile);
					ZipUtil.unzipSingleFileHereWithFileName(zipFile, FileUtil.getFileNameFromPath(resource.getPath()));
					LogUtil.debug("Unzip page xml zip use " + (System.currentTimeMillis() - startTime) + "ms");
					LogUtil.debug("Unzip page xml " + zipFile + " to " + resource.getPath());
				}
			} catch (Exception e) {
				// move file 或者 unzip文件的时候抛出异常
			}

			// Runs whether or not the move and unzip succeeded, because their exceptions are
			// caught above.
			parsePageXml(resource.getPath(), paper);
		}
	}

	/**
	 * Blocks on syncExecute and returns the cached Paper, or null when there is no cache.
	 */
	private Paper getPaperFromCache() throws Exception {
		PaperCacheBSLoad load = new PaperCacheBSLoad(context);
		load.setAppId(appId);
		load.setPaperId(paperId);
		PaperCache paperCache = (PaperCache) load.syncExecute();
		LogUtil.debug("Load paper cache of app:" + appId + ", paper:" + paperId + " success, result is " + paperCache);
		if (paperCache != null) {
			return paperCache.getPaper();
		} else {
			return null;
		}
	}

	public void setPaperDownloaderListener(PaperDownloaderListener paperDownloaderListener) {
		this.paperDownloaderListener = paperDownloaderListener;
	}

	/**
	 * 用与接受下载引擎消息的回调接口对象
	 */
	class PaperDownloaderMediator extends Mediator {

		/**
		 * Being an inner class, it reaches the outer instance's name method, so each downloader
		 * gets its own mediator name.
		 */
		public PaperDownloaderMediator() {
			super(getNotificationObserverName(), null);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleNotification(INotification notification) {
			// While the queue is paused, every notification is dropped, so resources finishing
			// during a pause are not unzipped or parsed.
			if (queue.isPaused()) {
				return;
			}
			String notificationName = notification.getName();
			Object body = notification.getBody();
			try {
				if (notificationName.equals("DOWNLOAD_PAPER_XML_SUCCESS")) {
					body.toString();
				}
				if (notificationName.equals("PARSE_PAPER_XML_FINISH")) {
					Paper parent = (Paper) body;
				}
				if (notificationName.equals("DOWNLOAD_QUOTE_FINISH")) {
					// Only this notification does work; its body must be the HashMap that
					// onQuoteDownloadFinish expects.
					onQuoteDownloadFinish((HashMap<String, Object>) body);
				}
			} catch (Exception e) {
				// Cast and parse errors end here and are only logged.
				LogUtil.error("handleNotification error : ", e);
			}
		}

		@Override
		public String[] listNotificationInterests() {
			return new String[] { "DOWNLOAD_PAPER_XML_SUCCESS", "PARSE_PAPER_XML_FINISH",
					"DOWNLOAD_QUOTE_FINISH", "DOWNLOAD_NEWS_IMGLIST_AND_CONTENT_SUCCESS", };
		}

	}

	/**
	 * Receives the Paper once it comes from the cache or a paper XML parse, before any resources
	 * are queued.
	 */
	public interface PaperDownloaderListener {

		void onPaperReady(Paper paper);
	}

}
