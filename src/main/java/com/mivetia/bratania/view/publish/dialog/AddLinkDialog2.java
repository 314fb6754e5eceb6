/*
 * Dialog that lets the user edit a link, prefilled with the given url, and passes the trimmed text
 * to the overridable onSelected hook on confirm. Subclasses override onSelected to receive the
 * link and dismissUI to react when the dialog stops.
 */
package com.mivetia.bratania.view.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.lt.namespace.R;
import com.mivetia.bratania.core.util.CopyUtil;

public class AddLinkDialog2 extends Dialog {
    EditText link_et;
    private final Context context;
    private final String url;
    public AddLinkDialog2(Context context, String url) {
        super(context);
        this.context = context;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_link2);
        findViewById(R.id.tv_ui_cancel).setOnClickListener(v -> dismiss());
        // link_et is only assigned here, so upData and GetData must not be called before the
        // dialog has been created.
        link_et = findViewById(R.id.link_et);
        link_et.setText(url);

        findViewById(R.id.tv_ui_confirm).setOnClickListener(view -> {
            // Whitespace-only input counts as empty: the toast shows and the dialog stays open.
            if (link_et.getText().toString().trim().length()<= 0){
                Toast.makeText(context, context.getString(R.string.Da_Addlink_enter_address),Toast.LENGTH_SHORT).show();
                return;
            }
            dismiss();
            onSelected(link_et.getText().toString().trim());
        });

    }

    public void upData(String url){
        CopyUtil.ClearClipboardContentTest(context);
        link_et.setText(url);
    }

    public String GetData(){
        return link_et.getText().toString().trim();
    }

    protected void onSelected(String url){

    }



    @Override
    protected void onStop() {
        // dismissUI runs whenever the dialog stops, including after confirm or cancel.
        dismissUI();
        super.onStop();
    }

    protected void dismissUI() {

    }
}
