/*
 * Reuses the text row's layout and binding, changing only the text it shows.
 */
package view.neteaseim.uikit.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

/**
 * A location message: its address, else its coordinates.
 */
public class MsgViewHolderLocation extends MsgViewHolderText {

    @Override
    protected String getDisplayText() {
        LocationAttachment location = (LocationAttachment) message.getAttachment();
        // An empty address counts as missing, so the row falls back to latitude and longitude
        // joined by a comma, for instance "30.5, 120.2".
        if (location.getAddress() != null && location.getAddress().length() > 0) {
            return location.getAddress();
        }
        return location.getLatitude() + ", " + location.getLongitude();
    }
}
