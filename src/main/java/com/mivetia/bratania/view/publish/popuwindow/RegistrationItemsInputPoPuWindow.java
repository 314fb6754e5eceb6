/*
 * Asks the user to name a custom registration item, either single-line or multi-line. The
 * multiline flag picks the title and is handed back unchanged on confirm. Confirm trims the input
 * and shows a toast if it is empty. Otherwise it runs the sensitive-word check and, only if that
 * passes, dismisses and reports the name with the flag. Cancel dismisses and reports two empty
 * strings.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lt.namespace.R;
import com.mivetia.bratania.core.util.EditTextSensitiveUtil;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

public class RegistrationItemsInputPoPuWindow extends BasePoPuWindow<RegistrationItemsInputPoPuWindow> {

    private final Activity activity;
    private final RegistrationItemsPoPuWindowInterface registrationItemsPoPuWindowInterface;
    /**
     * "0" means single-line, and any other value means multi-line; a null value would throw at the
     * equals call in initViews.
     */
    private String multiline;

    public static RegistrationItemsInputPoPuWindow create(Activity activity,RegistrationItemsPoPuWindowInterface registrationItemsPoPuWindowInterface,String multiline) {
        return new RegistrationItemsInputPoPuWindow(activity,registrationItemsPoPuWindowInterface,multiline);
    }

    private RegistrationItemsInputPoPuWindow(Activity activity,RegistrationItemsPoPuWindowInterface registrationItemsPoPuWindowInterface,String multiline) {
        this.registrationItemsPoPuWindowInterface=registrationItemsPoPuWindowInterface;
        this.activity=activity;
        this.multiline=multiline;
        setContext(activity);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.apply_selfdefine_type_dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the time and circle popups, this one passes false here, and the background is
        // still dimmed.
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, RegistrationItemsInputPoPuWindow instance) {
        EditText et_applyTypeName=findViewById(R.id.et_applyTypeName);
        TextView title=findViewById(R.id.title);
        if (multiline.equals("0")){
            title.setText(R.string.PoPu_RegistrationItemsInput_single_text);
        }else {
            title.setText(R.string.PoPu_RegistrationItemsInput_more_text);
        }
        //取消
        findViewById(R.id.cancel_tv).setOnClickListener(v->{
            dismiss();
            // Confirm never reports an empty name, so an empty name tells the caller the popup was
            // cancelled.
            registrationItemsPoPuWindowInterface.RegistrationPData("","");
        });
        //确定
        findViewById(R.id.confirm_tv).setOnClickListener(v->{
            // Trimming first means input of only spaces, such as "   ", counts as empty and gets
            // the toast.
            String userName = et_applyTypeName.getText().toString().trim();
            if(userName.length() > 0){ //如果用户输入了东西
                // If EditTextS returns false, the popup stays open and no callback is made.
                if (EditTextSensitiveUtil.EditTextS(et_applyTypeName,activity)){
                    dismiss();
                    registrationItemsPoPuWindowInterface.RegistrationPData(et_applyTypeName.getText().toString().trim(),multiline);
                }
            }else{
                Toast.makeText(activity, activity.getString(R.string.PoPu_RegistrationItemsInput_input_name1), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
