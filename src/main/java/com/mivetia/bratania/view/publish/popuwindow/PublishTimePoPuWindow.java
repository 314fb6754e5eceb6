/*
 * Asks how the publish time should be limited, with a title that depends on the kind of post.
 * Choosing no limit or modify first dismisses the popup and then calls notLimit or Modify on
 * PublishTimePoPuWindowInterface. Cancel only dismisses the popup, and outside taps can close it
 * too.
 */
package com.mivetia.bratania.view.publish.popuwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.BasePoPuWindow;

public class PublishTimePoPuWindow extends BasePoPuWindow<PublishTimePoPuWindow> {

    private final PublishTimePoPuWindowInterface publishTimePoPuWindowInterface;
    /**
     * One of "activity", "solitaire", "vote" or "questionnaire", and it selects the title.
     */
    private final String graphic_typ;

    public static PublishTimePoPuWindow create(String graphic_typ,Context context,PublishTimePoPuWindowInterface publishTimePoPuWindowInterface) {
        return new PublishTimePoPuWindow(graphic_typ,context, publishTimePoPuWindowInterface);
    }

    private PublishTimePoPuWindow(String graphic_typ,Context context,PublishTimePoPuWindowInterface publishTimePoPuWindowInterface) {
        this.publishTimePoPuWindowInterface=publishTimePoPuWindowInterface;
        this.graphic_typ=graphic_typ;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.popuwindow_solitaire_time_item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, PublishTimePoPuWindow instance) {
        TextView title=findViewById(R.id.title);
        // Any other value keeps the layout's own title; a null value makes the String switch throw
        // NullPointerException.
        switch (graphic_typ){
            case "activity":
                title.setText(R.string.Ac_PublishInf_activity_time1);
                break;
            case "solitaire":
                title.setText(R.string.Ac_PublishInf_solitaire_time1);
                break;
            case "vote":
                title.setText(R.string.Ac_PublishInf_vote_time1);
                break;
            case "questionnaire":
                title.setText(R.string.Ac_PublishInf_question_time1);
                break;
        }
        findViewById(R.id.cancel_tv).setOnClickListener(v->{
            dismiss();
        });
        // The popup is dismissed before the callback runs, in both option handlers.
        findViewById(R.id.not_limit_lin).setOnClickListener(v->{
            dismiss();
            publishTimePoPuWindowInterface.notLimit();
        });
        findViewById(R.id.modify_lin).setOnClickListener(v->{
            dismiss();
            publishTimePoPuWindowInterface.Modify();
        });


    }
}
