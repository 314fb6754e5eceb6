// Stands in for the modified Cordova framework the app was built against: its ACTION enum.
package org.apache.cordova;

/**
 * Plugin action names. The bridge turns the page's action string into one of these with valueOf;
 * PermissionMgr stores allowed actions by ordinal.
 */
public enum ACTION {
    getCurrentLanguage, selectPicture, hookRightBtnClick, loadRightBtnClick, setSelectedLanguage,
    openShopviewUI, getCurrentCity, setAppTitle, openLiveStreaming, openWebFrameUI, getExtendString,
    shareUI, shareAndReportUI, openVideoDetail, openAudioDetail, isIPhoneXMode, getCurrentLanguageText,
    getApiStatus, forceUpdateApp, publishContent, openMediaHome, enterOrderList, viewWillAppear,
    getListenHistoryData, deleteListenHistoryData, exitApp, snsAuthLogin, editMyReleaseUI,
    uploadRecordUI, openRecordUI, getCacheSize, cleanCache, getVerName, openWriteComment, publishVideo,
    hiddenPlayerLayerUI, setScrollviewEnabled, getTokenAndDevice, openQrcodeUI, scanQrcodeUI,
    openBindPhone, openVerdorUI, openInteractUI, enterChatList, sendMessageUI, getChatUnreadCount,
    popToCurrentPage, encourageApp, pageViewFinished, addGoogleScreenStat, mutiDownloadAudios,
    downloadImage, sendEmail, sendAudioComment, openInfoComment, openPlayList, openCommentList,
    openMapUI, getLocationUI, openDraftListUI, uploadCircleAlbum, selectUserUI, bindSnsAccount,
    isOpenedSystemNotification, openSystemNotification, playContentAudio, copyToPasteboard,
    getQrcodeData, openLoginUI, saveCurrentUser, deleteCurrentUser, getCurrentUser, getUserRemarkName,
    saveUserRemarkName, startSelectPicture, newsOpenClickUI, openNewsAlbumUI, openNewImagesViewUI
}
