/*
 * An activity whose main view setup is empty and whose screen name is null.
 */
package view.neteaseim.main.ui;

import com.mivetia.bratania.view.activity.BaseActivity;

public class SupplementaryInstructionActivity extends BaseActivity {

    @Override
    protected void onCreateMainView() {

    }

    @Override
    protected String getScreenName() {
        return null;
    }
}
