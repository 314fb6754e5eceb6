package view.neteaseim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What a chat screen does for the panels and actions of its session.
 */
public interface ModuleProxy {

    /** Sends the message; false if the screen refused it. */
    boolean sendMessage(IMMessage msg);

    /**
     * Called when the input panel opens or a message is added.
     */
    void onInputPanelExpand();

    /**
     * Hides the keyboard.
     */
    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();
}
