/*
 * Lets the user pick a place on a map screen and sends it as a location message. onClick opens the
 * map activity with request code 104. onActivityResult reads the latitude, longitude and address
 * extras it returns. It then builds a chat-room or ordinary location message depending on the
 * session type.
 */
package view.neteaseim.uikit.session.actions;

import android.content.Intent;
import android.widget.Toast;

import com.lt.namespace.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.mivetia.bratania.view.googlemap.GoogleMapActivity;

public class LocationAction extends BaseAction {

    private static final String TAG = "LocationAction";

    public LocationAction() {
        super(R.drawable.bk_media_position_normal, R.string.input_panel_location);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (104 == requestCode) {
            double latitude;
            double longitude;
            String address;
             // Missing coordinate extras default to 0, and a missing address extra gives null.
             latitude = data.getDoubleExtra("latitude",0);
             longitude = data.getDoubleExtra("longitude",0);
             address = data.getStringExtra("address");

            IMMessage message;
            // Chat rooms need the chat-room builder, which takes no session type; other sessions
            // pass their type to the ordinary builder.
            if (getSessionType().equals(SessionTypeEnum.ChatRoom)) {
                message = ChatRoomMessageBuilder.createChatRoomLocationMessage(getAccount(), latitude, longitude, address);
            } else {
                message = MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address);
            }
            sendMessage(message);
        }

    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), GoogleMapActivity.class);
        intent.putExtra("messageChat", "messageChat");
        // If starting the map screen throws, a short toast is posted on the UI thread saying the
        // phone does not support Google Maps, so the location cannot be confirmed.
        try {
            getActivity().startActivityForResult(intent, 104);
        }catch (Exception e) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(),"您的手机不支持google地图，无法确认您的位置信息。",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
