/*
 * Callback for the registration popups; RegistrationPData2 receives the edited field list when
 * RegistrationItemsPoPuWindow is confirmed.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import com.mivetia.bratania.core.mode.social_circle_send_content.PublishData;

import java.util.List;

public interface RegistrationItemsPoPuWindowInterface {
    void RegistrationPData(String totalPrice, String count);

    void RegistrationPData2(List<PublishData.SignsData> signsData);
}
