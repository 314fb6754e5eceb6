package com.mivetia.bratania.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.library.ILoadingLayout;

/**
 * Header (start) or footer (end) of a pull-to-refresh view: a label that follows the pull state,
 * an optional second line, and a spinner while refreshing.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final TextView label;
    private final TextView subLabel;
    private final ProgressBar progress;
    private CharSequence pullLabel;
    private CharSequence refreshingLabel;
    private CharSequence releaseLabel;
    private boolean subTextVisible;

    /**
     * start picks the header strings; false picks the footer strings.
     */
    public LoadingLayout(Context context, boolean start) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The spinner is added before the text column, so it sits left of the labels.
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        addView(progress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        label.setSingleLine(true);
        subLabel = new TextView(context);
        subLabel.setSingleLine(true);
        subLabel.setTextSize(12);
        subLabel.setVisibility(GONE);
        texts.addView(label);
        texts.addView(subLabel);
        addView(texts);
        pullLabel = context.getString(start ? R.string.general_start_PullLabel : R.string.general_end_PullLabel);
        refreshingLabel = context.getString(start ? R.string.general_start_RefreshingLabel
                : R.string.general_end_RefreshingLabel);
        releaseLabel = context.getString(start ? R.string.general_start_ReleaseLabel : R.string.general_end_ReleaseLabel);
        // The layout starts idle: spinner hidden, pull label shown.
        reset();
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        // While refreshing (spinner visible), the text is only stored; it shows on the next reset
        // or pullToRefresh.
        if (progress.getVisibility() != VISIBLE) {
            label.setText(pullLabel);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        // Only stored; it shows on the next refreshing call.
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        // Only stored; it shows on the next releaseToRefresh call.
        this.releaseLabel = releaseLabel;
    }

    /**
     * Text shown while pulling and ready to release, e.g. the title of the page that the pull
     * opens.
     */
    public void setPullToLayoutText(CharSequence text) {
        // One text serves both pulling and ready-to-release; the refreshing label is left as it
        // was.
        releaseLabel = text;
        setPullLabel(text);
    }

    /** second line under the label, shown when {@link #setSubTextVisible} is on */
    public void setSubHeaderText(CharSequence text) {
        subLabel.setText(text);
        // The line shows only when turned on and the text is non-empty; null or "" hides it.
        subLabel.setVisibility(subTextVisible && text != null && text.length() > 0 ? VISIBLE : GONE);
    }

    public void setSubTextVisible(boolean visible) {
        subTextVisible = visible;
        // Re-applies the current text so the visibility follows the new flag at once.
        setSubHeaderText(subLabel.getText());
    }

    public void reset() {
        progress.setVisibility(GONE);
        label.setText(pullLabel);
    }

    public void pullToRefresh() {
        label.setText(pullLabel);
    }

    public void releaseToRefresh() {
        label.setText(releaseLabel);
    }

    public void refreshing() {
        progress.setVisibility(View.VISIBLE);
        label.setText(refreshingLabel);
    }
}
