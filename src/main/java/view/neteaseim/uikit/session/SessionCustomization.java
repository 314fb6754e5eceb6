package view.neteaseim.uikit.session;

import java.io.Serializable;
import java.util.ArrayList;

import view.neteaseim.uikit.session.actions.BaseAction;

/**
 * What a chat screen adds to the standard input panel; passed to the screen as an extra.
 */
public class SessionCustomization implements Serializable {

    /** Actions added after the standard ones. */
    public ArrayList<BaseAction> actions;
}
