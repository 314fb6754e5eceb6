/*
 * Callbacks a comments view raises: close, a new comment count, and like, collect, share and
 * follow.
 */
package com.mivetia.bratania.view.VideoPlayDetails.PoPuWindow;

public interface VideoCommentsInterface {
     void dismissUI();
     void CommentCount(String commentCount);
     void GiveLike();
     void Collection();
     void Share();
     void Follow();
}
