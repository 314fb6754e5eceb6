/*
 * Builds a title bar by inflating the navigation_bar layout into this RelativeLayout and exposing
 * three LinearLayout slots: left, center and right. Each constructor runs initComponent, which
 * looks up the slots and title views and then adds a default back button to the left slot. The
 * back button's listener comes from generateBackButtonOnClickListener: it is customOnClickListener
 * when that is set, or else a listener that hides the soft keyboard and finishes the hosting
 * Activity. The color mode methods combine a title color, a back-button image and a background,
 * and they apply that background to the inflated root.
 */
package com.mivetia.bratania.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lt.namespace.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratania.android.utils.LogUtil;
import com.bratania.android.utils.StringUtil;
import com.mivetia.bratania.core.mode.app.AppItem;
import com.mivetia.bratania.utils.ImageLoaderFactory;
import com.mivetia.bratania.utils.SizeUtil;

import java.util.ArrayList;

/**
 * 自定义导航条
 */
public class NavigationBar extends RelativeLayout {

    protected LayoutInflater layoutInflater;
    protected LinearLayout leftLinearLayout;
    protected LinearLayout centerLinearLayout;
    protected LinearLayout rightLinearLayout;
    protected ArrayList<View> leftViews;
    protected ArrayList<View> rightViews;
    protected TextView titleTextView;
    protected ImageView backButton;
    protected ImageView titleImageView;
    /**
     * The inflated navigation_bar layout. The background and padding setters act on this view, not
     * on the RelativeLayout around it.
     */
    protected View rootView;
    /**
     * When non-null, this replaces the default back action. It is read only when a listener is
     * generated, so assigning it takes effect only through setBackButtonOnClickListener or
     * setBackButton.
     */
    protected View.OnClickListener customOnClickListener;
    /**
     * Becomes true once setContentView replaces the center content, and nothing shown sets it back
     * to false.
     */
    private boolean isUseContentView;
    private Context context;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initComponent();
    }

    public NavigationBar(Context context) {
        super(context);
        this.context = context;
        initComponent();
    }

    /**
     * 在右边添加view.
     *
     * @param view
     */
    public void addRightView(View view) {
        // The view is appended after the slot's existing children.
        rightLinearLayout.addView(view);
    }

    /**
     * 移除右边的view.
     *
     * @param view
     */
    public void removeRightView(View view) {
        rightLinearLayout.removeView(view);
    }

    /**
     * 清除右边所有view.
     */
    public void clearRightViews() {
        rightLinearLayout.removeAllViews();
    }

    /**
     * 在左边添加view.
     *
     * @param view
     */
    public void addLeftView(View view) {
        leftLinearLayout.addView(view);
    }

    /**
     * 移除左边的view.
     *
     * @param view
     */
    public void removeLeftView(View view) {
        leftLinearLayout.removeView(view);
    }

    /**
     * 清除左边所有view.
     */
    public void clearLeftViews() {
        leftLinearLayout.removeAllViews();
    }

    /**
     * 显示back button.
     */
    public void showBackButton() {
        // Removing the button first keeps addView from failing on a view that already has a
        // parent. Re-adding it at index 0 places it before the other left views. removeView does
        // nothing if the button was hidden.
        leftLinearLayout.removeView(backButton);
        leftLinearLayout.addView(backButton, 0);
    }

    /**
     * 隐藏back button.
     *
     */
    public void hideBackButton() {
        leftLinearLayout.removeView(backButton);
    }

    /**
     * 得到右边view的数目.
     *
     * @return
     */
    public int getRightViewsCount() {
        // Counts the slot's real children. For the left slot this includes the back button while
        // it is shown.
        return rightLinearLayout.getChildCount();
    }

    /**
     * 得到左边view的数目.
     *
     * @return
     */
    public int getLeftViewsCount() {
        return leftLinearLayout.getChildCount();
    }

    /**
     * 初始化.
     */
    protected void initComponent() {
        leftViews = new ArrayList<View>();
        rightViews = new ArrayList<View>();
        layoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
        // addView then gives it this RelativeLayout's default layout parameters.
        rootView = layoutInflater.inflate(R.layout.navigation_bar, null);
        addView(rootView);
        // findViewById searches this view's tree, so these lookups only find the inflated views
        // after addView has run.
        leftLinearLayout = (LinearLayout) findViewById(R.id.leftLinearLayout);
        centerLinearLayout = (LinearLayout) findViewById(R.id.centerLinearLayout);
        rightLinearLayout = (LinearLayout) findViewById(R.id.rightLinearLayout);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleImageView = (ImageView) findViewById(R.id.titleImageView);
        // add default back button
        backButton = (ImageView) layoutInflater.inflate(R.layout.navigation_bar_back_button, null);
        // During construction customOnClickListener is still null, so the default
        // close-the-Activity listener is attached.
        backButton.setOnClickListener(generateBackButtonOnClickListener());
        leftLinearLayout.addView(backButton);
    }

    /**
     * 产生返回按钮的点击事件.
     *
     * @return
     */
    private View.OnClickListener generateBackButtonOnClickListener() {
        // The choice is made once, when the listener is generated, not on each click. A later
        // change to customOnClickListener needs a rebind.
        return customOnClickListener == null ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭软键盘.
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden through the clicked view's window token before the
                // Activity closes.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                // getContext() must be an Activity; any other Context makes this cast throw
                // ClassCastException on click.
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        } : customOnClickListener;
    }

    /**
     * Sets navigation bar's title.
     *
     * @param name
     */
    public void setTitle(String name) {
        // Only the text changes. If setTitleImageView hid the text view earlier, it stays hidden.
        titleTextView.setText(name);
    }

    /**
     * Sets navigation bar's image title.
     *
     * @param resId
     */
    public void setTitleImageView(int resId) {
        // Switches the title from text to image: the TextView becomes GONE and the ImageView
        // VISIBLE.
        titleImageView.setImageResource(resId);
        titleTextView.setVisibility(View.GONE);
        titleImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets navigation bar's image title.
     *
     * @param appItem
     */
    public void setTitle(final AppItem appItem) {
        // The text is set first, so it shows while the image loads, and it stays if there is no
        // image URL or the load fails.
        titleTextView.setText(appItem.getTopTitle());
        String title = appItem.getTopImg();
        if (StringUtil.isNullOrEmpty(title)) {
            // do nothing.
        } else {
            // The load is asynchronous. The title switches to the image only in onLoadingComplete,
            // while failure and cancel only log, which leaves the text title in place.
            ImageLoaderFactory.getImageLoader().displayImage(title, titleImageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String paramString, View paramView) {
                }

                @Override
                public void onLoadingFailed(String paramString, View paramView, FailReason paramFailReason) {
                    LogUtil.debug("onLoadingFailed==");
                }

                @Override
                public void onLoadingComplete(String paramString, View paramView, Bitmap paramBitmap) {
                    // A null bitmap keeps the text title and skips the visibility swap.
                    if (paramBitmap == null) {
                        return;
                    }
                    titleImageView.setImageBitmap(paramBitmap);
                    titleTextView.setVisibility(View.GONE);
                    titleImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String paramString, View paramView) {
                    LogUtil.debug("onLoadingCancelled==");
                }
            });
        }
        if (!StringUtil.isNullOrEmpty(appItem.getTopUrl())) {
            centerLinearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Gets title TextView.
     *
     * @return
     */
    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * 设置title的宽
     *
     * @param width px
     */
    public void setTitleWidth(int width) {
        width = SizeUtil.pixToDpiPix(context, width);
        // The slot's existing params are changed in place and set back, and setLayoutParams
        // requests a new layout.
        ViewGroup.LayoutParams param = centerLinearLayout.getLayoutParams();
        param.width = width;
        centerLinearLayout.setLayoutParams(param);
    }

    /**
     * Sets title color.
     *
     * @param color
     */
    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    /**
     * 设置标题大小 dp
     *
     * @param size
     */
    public void setTitleSize(float size) {
        // The size is in dp, but getTitleSize returns pixels. For example, 16 dp on a screen with
        // density 2 reads back as 32.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * 设置标题居中 左 右
     *
     * @param gravity
     */
    public void setTitleGravity(int gravity) {
        // CENTER_VERTICAL is always ORed in, so callers pass only the horizontal part. For
        // example, Gravity.LEFT becomes LEFT|CENTER_VERTICAL.
        titleTextView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    /**
     * 获取标题大小 px
     */
    public float getTitleSize() {
        return titleTextView.getTextSize();
    }

    /**
     * Sets back button's click event.
     *
     * @param onClickListener
     */
    public void setBackButtonOnClickListener(View.OnClickListener onClickListener) {
        // The listener is stored first and then rebound. Passing null restores the default
        // keyboard-hide and finish behavior.
        customOnClickListener = onClickListener;
        backButton.setOnClickListener(generateBackButtonOnClickListener());
    }

    /**
     * Sets navigation bar's content view.
     *
     * @param view
     */
    public void setContentView(View view) {
        // Every current child of the center slot is removed first, so the given view becomes its
        // only child.
        centerLinearLayout.removeAllViews();
        centerLinearLayout.addView(view);
        isUseContentView = true;
    }

    /**
     * Whether use content view.
     *
     * @return
     */
    public boolean isUseContentView() {
        return isUseContentView;
    }

    /**
     * Sets navigation bar 's background.
     *
     * @param resId
     */
    public void setBackgroundImage(int resId) {
        rootView.setBackgroundResource(resId);
    }

    /**
     * 设置NavigationBar的Padding 注意本方法设置的是 NavigationBar的backgroud的padding.
     * 如果你直接 setPadding(0,0,0,0)出现padding默认还存在的情况 请使用本方法
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setBackgroundPadding(int left, int top, int right, int bottom) {
        rootView.setPadding(left, top, right, bottom);
    }

    /**
     * Overrides View.setBackgroundColor so that callers and the mode methods color the inflated
     * root instead of this outer view.
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        rootView.setBackgroundColor(bgColor);
    }

    /**
     * Sets customized back button.
     *
     * @param backButton
     */
    public void setBackButton(ImageView backButton) {
        // The old button is removed and the new one gets the current listener (custom or default).
        // It is inserted at index 0 even if the old button had been hidden.
        leftLinearLayout.removeView(this.backButton);
        this.backButton = backButton;
        this.backButton.setOnClickListener(generateBackButtonOnClickListener());
        leftLinearLayout.addView(this.backButton, 0);
    }

    /**
     * Sets back button background image.
     *
     * @param resId
     */
    public void setBackButtonBg(int resId) {
        // Changes the button's image source, not its View background.
        backButton.setImageResource(resId);
    }

    /**
     * Sets white mode.
     */
    public void setWhiteMode() {
        setTitleColor(getResources().getColor(R.color.dark_gray));
        setBackButtonBg(R.drawable.back_button_black);
        setBackgroundImage(R.drawable.navigation_bar_white);
    }

    /**
     * Sets red title mode.
     */
    public void setRedTitleMode() {
        setTitleColor(getResources().getColor(R.color.red));
        setBackButtonBg(R.drawable.back_button_black);
        setBackgroundImage(R.drawable.navigation_bar_white);
    }

    /**
     * Sets blue mode.
     */
    public void setBlueMode() {
        setTitleColor(getResources().getColor(R.color.white));
        setBackButtonBg(R.drawable.back_button_white);
        setBackgroundColor(getResources().getColor(R.color.shopping_blue));
    }

    /**
     * Sets orange mode.
     */
    public void setOrangeMode() {
        setTitleColor(getResources().getColor(R.color.black));
        setBackButtonBg(R.drawable.back_button_black);
        // A color resource ID works here because setBackgroundResource accepts any drawable
        // resource, including a color.
        setBackgroundImage(R.color.white_no_color);
    }

    /**
     * Sets red mode.
     */
    public void setRedMode() {
        setTitleColor(getResources().getColor(R.color.white));
        setBackButtonBg(R.drawable.back_button_white);
        setBackgroundImage(R.color.red);
    }

    /**
     * Sets black mode.
     */
    public void setBlackMode() {
        setTitleColor(getResources().getColor(R.color.white));
        setBackButtonBg(R.drawable.back_button_white);
        setBackgroundColor(getResources().getColor(R.color.black));
    }

    /**
     * Adds a TextView to Navigation Bar
     *
     * @param resource 字符串的id
     * @return
     */
    public TextView addTextViewToRight(int resource) {
        // The new TextView is appended to the right slot and returned so the caller can attach a
        // click listener.
        TextView right = new TextView(context);
        right.setText(resource);
        right.setTextAppearance(context, R.style.rightTextStyle);
        addRightView(right);
        return right;
    }

    /**
     * 在左边添加一个文本框
     *
     * @return
     */
    public TextView addTextViewToLeft() {
        TextView text = new TextView(context);
        // Uses a fixed submit label, the category_bold color and 16 dp text, and appends the view
        // after any existing left views, including the back button.
        text.setText(R.string.submit_txt);
        text.setTextColor(getResources().getColor(R.color.category_bold));
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addLeftView(text);
        return text;
    }

    /**
     * 在右边添加一个文本按钮
     *
     * @param textId 字符串的id
     */
    public TextView addRightTextButton(int textId, int textColor) {
        // 8 dp is converted to pixels for the horizontal padding. textColor is a color resource ID
        // resolved through getColor, not an ARGB value.
        int padding = SizeUtil.dip2px(context, 8);
        TextView submitTextButton = new TextView(context);
        submitTextButton.setPadding(padding, 0, padding, 0);
        submitTextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        submitTextButton.setText(textId);
        submitTextButton.setTextColor(context.getResources().getColor(textColor));
        addRightView(submitTextButton);
        return submitTextButton;
    }

}
