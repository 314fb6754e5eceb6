package view.neteaseim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

import view.neteaseim.uikit.session.module.Container;

/**
 * An entry of the chat input panel (picture, location, call...): its icon and title, and what it
 * does in the session of its container.
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;

    private final int titleId;

    /**
     * Transient, so index and container are not carried when the action is serialized inside a
     * SessionCustomization. The fragment sets both on each screen.
     */
    private transient int index;

    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    /**
     * These getters need setContainer first; before that they throw NullPointerException.
     */
    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /** Its place in the panel, from 0; request codes carry it (see makeRequestCode). */
    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void onClick();

    /** The result of an activity this action started, with the code it passed to makeRequestCode. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    /**
     * A request code that brings the result back to this action: bits 8-15 hold index + 1, the low
     * byte the action's own code (0-255).
     */
    protected int makeRequestCode(int requestCode) {
        // Rejects codes above 255 and negative codes, which would spill into the index bits.
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        // Example: index 2 with code 5 gives (3 << 8) + 5 = 773. The + 1 keeps index 0 apart from
        // plain codes, whose bits 8-15 are 0.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }
}
