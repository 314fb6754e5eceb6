/*
 * Input-panel action with the audio icon and call label; its onClick body is empty, so tapping it
 * does nothing.
 */
package view.neteaseim.uikit.session.actions;

import com.lt.namespace.R;

public class CallAction extends BaseAction {
    public CallAction() {
        super(R.drawable.bk_media_audio_normal, R.string.input_panel_call);
    }

    @Override
    public void onClick() {
    }
}
