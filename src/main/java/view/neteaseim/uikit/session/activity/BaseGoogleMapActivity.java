package view.neteaseim.uikit.session.activity;

import com.mivetia.bratania.view.activity.BaseActivity;

/**
 * Base of the screens that show a Google map: they name themselves to analytics by class.
 */
public abstract class BaseGoogleMapActivity extends BaseActivity {

    @Override
    protected String getScreenName() {
        // Each subclass reports its own simple class name, so the map screens are named apart.
        return getClass().getSimpleName();
    }
}
