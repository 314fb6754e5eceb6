/*
 * Lays out up to two rows of five circular avatars, each with an optional one-line caption
 * underneath, sized from the measured width. Subclasses supply image loading and click handling
 * through the three abstract methods. setUrlList copies entries into mUrlList, and the first
 * onLayout or any later setUrlList posts a refresh. The refresh removes all children, picks the
 * row count and places each avatar and caption at absolute coordinates derived from singleWidth.
 * onMeasure must therefore run before a refresh so that singleWidth is set.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lt.namespace.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import view.neteaseim.main.domain.UrlListData;

public abstract class UserGridLayout extends ViewGroup {
    /**
     * mSpacing is the gap around and between avatars; mSpacing2 is the extra vertical band under
     * each row that holds the caption.
     */
    private float mSpacing = DEFUALT_SPACING;
    private float mSpacing2 = DEFUALT_SPACING2;
    private static final float DEFUALT_SPACING = 30F;
    private static final float DEFUALT_SPACING2 = 60F;
    private boolean mIsFirst = true;
    private static final int MAX_COUNT = 5;
    private static final int MAX_LINE= 2;
    protected Context mContext;
    private final List<UrlListData> mUrlList = new ArrayList<>();
    private int mRows;
    private int singleWidth;
    CircleImageView imageView;
    public UserGridLayout(Context context) {
        super(context);
        init(context);
    }

    public UserGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both spacings read attribute index 0 of the NineGridLayout styleable, falling back to 30
        // and 60 when it is not set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        mSpacing = a.getDimension(0, DEFUALT_SPACING);
        mSpacing2 = a.getDimension(0, DEFUALT_SPACING2);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // mUrlList is always empty at construction, so the view starts GONE until setUrlList
        // supplies entries.
        if (getListSize(mUrlList) == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Five cells plus six gaps fill the width: for 1080 px and a spacing of 30, (1080 - 180) /
        // 5 = 180 px per avatar.
        singleWidth = (int)((width-mSpacing*(MAX_COUNT+1))/MAX_COUNT);
        // Height depends on the entry count, using a 1080 px width: up to 5 entries give 180+60+60
        // = 300; 6 or 7 give 360+90+60 = 510; 8 or more add a second caption band, giving 570.
        if (mUrlList.size() > MAX_COUNT) {
            if(mUrlList.size() > MAX_COUNT+2) {
                setMeasuredDimension(widthMeasureSpec, (int)(singleWidth * 2 +mSpacing*3+mSpacing2*2));
            }else{
                setMeasuredDimension(widthMeasureSpec, (int)(singleWidth * 2 +mSpacing*3+mSpacing2));
            }
        } else {
            setMeasuredDimension(widthMeasureSpec, (int)(singleWidth*1+mSpacing*2+mSpacing2));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are positioned directly in refresh, so onLayout only triggers the first refresh
        // and otherwise does nothing.
        if (mIsFirst) {
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }

    public void setUrlList(List<UrlListData> urlList) {
        // A null or empty list hides the view and leaves the previous mUrlList contents in place.
        if (getListSize(urlList) == 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        mUrlList.clear();
        mUrlList.addAll(urlList);

        if (!mIsFirst) {
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        // Posting defers refresh to the view's message queue, after the current measure pass has
        // set singleWidth; the TimerTask serves only as a Runnable.
        post(new TimerTask() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        removeAllViews();
        textViewList =  new ArrayList<>();
        int urlListSize = getListSize(mUrlList);

        if (urlListSize > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        generateChildrenLayout(urlListSize);
        for (int i=0; i<urlListSize; i++) {
            imageView = createImageView(mUrlList.get(i));
            // The avatar values "add" and "delete" are markers that show bundled drawables without
            // a caption instead of loading a URL.
            if(mUrlList.get(i).getAvatar().equals("add")){
                layoutImageView(imageView, i, R.drawable.circle_add_user);
            }else if(mUrlList.get(i).getAvatar().equals("delete")){
                layoutImageView(imageView, i, R.drawable.circle_del_user);
            }else{
                layoutImageView(imageView, i, mUrlList.get(i).getAvatar(),mUrlList.get(i).getName());
            }
        }
    }

    private CircleImageView createImageView(UrlListData url) {
        CircleImageView imageView = new CircleImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The click passes the entry captured at creation together with the live mUrlList, which
        // later setUrlList calls change in place.
        imageView.setOnClickListener(v -> onClickImage(url,mUrlList));
        return imageView;
    }
    List<TextView> textViewList =  new ArrayList<>();
    /**
     * The index counts captions only, which exist just for entries that are not "add" or "delete";
     * if the first entry is "add", index 0 names the second entry. Out-of-range indexes are
     * ignored.
     */
    public void upDataName(int index , String newName){
        if(textViewList.size()>index&&index>=0){
            textViewList.get(index).setText(newName);
        }
    }
    private void layoutImageView(CircleImageView imageView, int position, String url,String name) {
        int[] xy = findPosition(position);

        // Position 6 falls at row 1, column 1: left = 30 + 1*(180+30) = 240, top = 30 +
        // 1*(180+30+60) = 300.
        int left = (int) (mSpacing + xy[1]*(singleWidth+mSpacing));
        int top = (int) (mSpacing +
                xy[0]*(singleWidth+mSpacing+mSpacing2));
        int right = left + singleWidth;
        int bottom = top + singleWidth;

        imageView.layout(left, top, right, bottom);
        addView(imageView);
        displayImage(imageView, url);

        TextView textView =  new TextView(mContext);
        float padding = mSpacing/5;
        textView.layout(left, (int) (bottom+padding), right, (int) (bottom+mSpacing2));
        textView.setText(name);
        textView.setTextColor(0xff969696);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView);
        textViewList.add(textView);
    }

    private void layoutImageView(CircleImageView imageView, int position, int urlId) {
        int[] xy = findPosition(position);

        int left = (int) (mSpacing + xy[1]*(singleWidth+mSpacing));
        int top = (int) (mSpacing +
                xy[0]*(singleWidth+mSpacing+mSpacing2));
        int right = left + singleWidth;
        int bottom = top + singleWidth;

        imageView.layout(left, top, right, bottom);
        addView(imageView);
        displayImage(imageView, urlId);
    }


    private int[] findPosition(int childNum) {
        int[] position = new int[2];

        // Scans the row-major grid for the cell numbered childNum; a number outside mRows*5
        // matches nothing and returns {0, 0}.
        for(int i = 0;i<mRows;i++){
            for(int j = 0;j<MAX_COUNT;j++){
                if((i*MAX_COUNT)+j==childNum){
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;
    }

    private void generateChildrenLayout(int length) {
        // Picks the fewest rows that hold length entries: 0 to 5 give one row, 6 to 10 give two;
        // above 10, mRows keeps its earlier value.
        for(int i = 1;i<=MAX_LINE;i++){
            if(length <=i*MAX_COUNT){
                mRows = i;
                break;
            }
        }
    }

    private int getListSize(List<UrlListData> list) {
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    protected abstract void displayImage(CircleImageView imageView, String url);

    protected abstract void displayImage(CircleImageView imageView, int urlId);

    protected abstract void onClickImage(UrlListData url, List<UrlListData> imageList);
}
