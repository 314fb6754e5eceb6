/*
 * Gives the IM kit its own name for the app's round image widget and adds no behaviour of its own.
 */
package view.neteaseim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The IM kit's round image view: the app's {@link com.mivetia.bratania.widget.CircleImageView}.
 */
public class CircleImageView extends com.mivetia.bratania.widget.CircleImageView {

    /**
     * Each constructor hands its arguments to the matching parent constructor.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
