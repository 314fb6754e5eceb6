package view.neteaseim.uikit.common.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the IM screens: remembers the container it is placed in and looks up views in
 * its own view.
 */
public abstract class TFragment extends Fragment {

    private int containerId;

    /**
     * 0 until setContainerId is called.
     */
    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /** Needs the fragment's view, so it works from onViewCreated / onActivityCreated on. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }
}
