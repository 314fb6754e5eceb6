/*
 * Android service that receives analytics events through start intents, stamps each with the
 * current startup time and stores it in its table through a per-type BizService. An application
 * startup event also records its startup time in this instance and launches an asynchronous
 * AnalysisBS upload for every startup time stored in the application table. On Android O and later
 * the service runs in the foreground with a notification from NotificationBuilder.
 */
package com.mivetia.bratania.core.analysis.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.analysis.mode.AnalysisBaseModel;
import com.mivetia.bratania.core.analysis.mode.AppUseModel;
import com.mivetia.bratania.core.analysis.mode.ApplicationModel;
import com.mivetia.bratania.core.analysis.mode.CatalogModel;
import com.mivetia.bratania.core.analysis.mode.DownloadAppModel;
import com.mivetia.bratania.core.analysis.mode.JournalModel;
import com.mivetia.bratania.core.analysis.mode.LoginModel;
import com.mivetia.bratania.core.analysis.mode.MediaModel;
import com.mivetia.bratania.core.analysis.mode.ModelType;
import com.mivetia.bratania.core.util.CountBasedAlgorithm;
import com.mivetia.bratania.core.util.IAnalysisAlgorithm;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AnalysisService extends Service {

  IAnalysisAlgorithm analysisAlgorithm = new CountBasedAlgorithm();
  /**
   * Startup time of the latest startup event handled by this service instance. It is null until
   * one arrives, so events received before that are stored with a null startup time.
   */
  private String startupTime;

  public AnalysisService() {
  }


  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means the service cannot be bound; it is driven only through start intents.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    startFG();
  }

  /**
   * startForeground is called only from API level 26 on; below that the service runs as an
   * ordinary started service. The id is a fixed non-zero value, as startForeground requires.
   */
  private void startFG() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationBuilder notificationBuilder = new NotificationBuilder(this);
      Notification notification = notificationBuilder.buildNotification();
      startForeground(0xd660, notification);
    }
  }


  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // A null intent is ignored. Otherwise the intent must carry a ModelType.Type under COMMAND and
    // a matching model under ANALYSIS_MODEL, because switching on a null command throws outside
    // the try blocks.
    if (intent != null) {
      ModelType.Type cmd = (ModelType.Type) intent
          .getSerializableExtra("COMMAND");
      AnalysisBaseModel event = (AnalysisBaseModel) intent
          .getSerializableExtra("ANALYSIS_MODEL");

      switch (cmd) {
      // Every case follows one pattern: cast the event, stamp it with startupTime, and store it
      // synchronously. A model of the wrong class for the command fails the cast, and the error is
      // only logged.
      case CATALOG_EVENT:  //目录挂载事件
        try {
          CatalogModel catalogModel = (CatalogModel) event;
          catalogModel.setStartupTime(startupTime);
          new CatalogModelBS(this, catalogModel).syncExecute();
        } catch (Exception e) {
          LogUtil.error(e.getMessage(), e);
        }
        break;
      case LOGIN_EVENT: //用户登录事件
        try {
          LoginModel loginModel = (LoginModel) event;
          loginModel.setStartupTime(startupTime);
          new LoginModelBS(this, loginModel).syncExecute();
        } catch (Exception e) {
          LogUtil.error(e.getMessage(), e);
        }
        break;
      case APP_USE_EVENT: //应用使用事件
        try {
          AppUseModel appUseModel = (AppUseModel) event;
          appUseModel.setStartupTime(startupTime);
          new AppUseModelBS(this, appUseModel).syncExecute();
        } catch (Exception e) {
          LogUtil.error(e.getMessage(), e);
        }
        break;
      case DOWNLOAD_APP_EVENT:  //App下载事件
        try {
          DownloadAppModel downloadAppModel = (DownloadAppModel) event;
          downloadAppModel.setStartupTime(startupTime);
          new DownloadAppModelBS(this, downloadAppModel).syncExecute();
        } catch (Exception e) {
          LogUtil.error(e.getMessage(), e);
        }
        break;

      case JOURNAL_EVENT: //刊物下载事件
        try {
          JournalModel journalModel = (JournalModel) event;
          journalModel.setStartupTime(startupTime);
          new JournalModelBS(this, journalModel).syncExecute();
        } catch (Exception e) {
          LogUtil.error(e.getMessage(), e);
        }
        break;

      case MEDIA_EVENT: //媒体概况事件
        try {
          MediaModel mediaModel = (MediaModel) event;
          mediaModel.setStartupTime(startupTime);
          new MediaModelBS(this, mediaModel).syncExecute();
        } catch (Exception e) {
          LogUtil.error(e.getMessage(), e);
        }
        break;

      case APPLICATION_EVENT: // 应用启动事件
        try {
          ApplicationModel applicationModel = (ApplicationModel) event;
          if (applicationModel.getType() == ModelType.ApplicationModelType.Startup) {  //如果是启动事件，则发送所有存储在数据库中的数据到服务端
            //这里调用AnalysisBS进行发送数据
            LogUtil.debug("Begin send to server");
            // Stored before the upload and the store below, so this record keeps its own time and
            // later events adopt it.
            this.startupTime = applicationModel.getStartupTime();
            try {
              // The table is read before this event is stored by ApplicationModelBS below, and
              // only Startup-type rows contribute times. With three stored records of which two
              // are Startup, the list gets two times.
              List<ApplicationModel> applications = new ApplicationModel().queryAll();
              if (applications.size() != 0) {
                List<String> startupTimesList = new ArrayList<String>();
                for (int i = 0;i < applications.size(); i++) {
                  if (applications.get(i).getType() == ModelType.ApplicationModelType.Startup) {
                    startupTimesList.add(applications.get(i).getStartupTime());
                  }
                }
                LogUtil.debug("Application need to send " + startupTimesList.size());
                AnalysisBS analysisBS = new AnalysisBS(this, startupTimesList);
                analysisBS.setOnSuccessHandler(new com.bratania.android.common.service.Service.OnSuccessHandler() {
                  
                  @Override
                  public void onSuccess(com.bratania.android.common.service.Service service, Object result) {
                    // The result is the value of AnalysisBS.loopSendJson. False means at least one
                    // batch was rejected or failed and was left in the database.
                    boolean status = (Boolean)result;
                    if (status) {
                      LogUtil.info("统计信息全部发送到服务器");
                    } else {
                      LogUtil.info("统计信息没有完全发送到服务器");  
                    }
                  }
                });
                analysisBS.setOnFaultHandler(new com.bratania.android.common.service.Service.OnFaultHandler() {
                  
                  @Override
                  public void onFault(com.bratania.android.common.service.Service service, Exception e) {
                    LogUtil.error("统计信息发送服务器失败", e);
                  }
                });
                // The upload runs asynchronously, so the synchronous store below does not wait for
                // it.
                analysisBS.asyncExecute();
              }
            } catch (SQLException e) {
              e.printStackTrace();
            }
          } else {
            // Non-startup application events take the startup time already held by this instance.
            applicationModel.setStartupTime(startupTime);
          }
          new ApplicationModelBS(this, applicationModel).syncExecute();
        } catch (Exception e) {
          LogUtil.error("Parse application event fault", e);
        }
        break;
      default:
        break;
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Passing true also removes the foreground notification posted in startFG.
    stopForeground(true);
  }
}
