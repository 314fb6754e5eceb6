package view.neteaseim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.lt.namespace.R;

/**
 * A round avatar: the default head until a picture is loaded.
 */
public class HeadImageView extends CircleImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the avatar at the url, or the default head when there is none. */
    public void loadAvatar(String url) {
        // A null or empty url shows the default head at once, without starting a Glide request.
        if (TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.avatar_def);
        } else {
            // The default head shows while the picture loads and stays if the load fails.
            Glide.with(getContext()).load(url).placeholder(R.drawable.avatar_def).error(R.drawable.avatar_def).into(this);
        }
    }
}
