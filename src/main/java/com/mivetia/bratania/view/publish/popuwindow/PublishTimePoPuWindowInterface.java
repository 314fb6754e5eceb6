/*
 * Callbacks for the two choices offered by PublishTimePoPuWindow.
 */
package com.mivetia.bratania.view.publish.popuwindow;

public interface PublishTimePoPuWindowInterface {
      void notLimit();
      void Modify();
}
