/*
 * Grid that lets the user reorder items by dragging a floating snapshot of one cell. On a down
 * touch, onInterceptTouchEvent records coordinates and calls setOnItemClickListener, which runs
 * the long-press detector and, while AllChannelActivity.mode is 2, calls onDown to start a drag.
 * During a drag, onTouchEvent moves the snapshot window through onDrag and lets OnMove animate the
 * cells between the dragged item and the hovered one, swapping adapter data when the last
 * animation ends. On release, stopDrag removes the window and onDrop turns the adapter's drop-item
 * display back on.
 */
package com.mivetia.bratania.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lt.namespace.R;
import com.mivetia.bratania.view.activity.AllChannelActivity;
import com.mivetia.bratania.view.home.adapter.DragAdapter;
import com.mivetia.bratania.view.home.adapter.GridDragAdapter;

import org.puremvc.java.patterns.facade.Facade;

public class DragGridView extends GridView {
  private View dragImageView = null;
  private ViewGroup dragItemView = null;
  /**
   * Obtained in startDrag; the drag window is added and removed through it.
   */
  private WindowManager windowManager = null;
  private WindowManager.LayoutParams windowParams = null;
  /**
   * Number of items in a partial last row; onDown uses it to round nRows up.
   */
  private int Remainder;

  int dragOffsetX;

  int dragOffsetY;
  private int nColumns = 4;
  private int nRows;
  private boolean isMoving = false;
  private int itemWidth;
  private int itemHeight;
  private int itemTotalCount;
  /**
   * Scale of the floating window over the snapshot: a cell 200 pixels wide gives a window 240
   * pixels wide.
   */
  private double dragScale = 1.2;
  public int downX;
  public int downY;
  public int windowX;
  public int windowY;

  /**
   * Touch offset inside the dragged cell, taken in onDown. Subtracting it from raw coordinates
   * keeps the snapshot under the finger at the point where it was grabbed.
   */
  private int win_view_x;

  private int win_view_y;

  /**
   * Converted from dip to pixels in init. OnMove divides it by the item width to get one cell step
   * in item widths.
   */
  private int mHorizontalSpacing = 15;

  private int mVerticalSpacing = 15;

  private Vibrator mVibrator;

  /**
   * String form of the animation started for the drop cell. onAnimationEnd compares against it, so
   * only that animation triggers the data swap.
   */
  private String LastAnimationID;

  /**
   * dragPosition is the cell being dragged, startPosition is the adapter index where it now sits
   * after any swaps, holdPosition is the cell being shifted in the loop and dropPosition is the
   * hovered target.
   */
  public int dragPosition;

  private int startPosition;

  private int holdPosition;

  private int dropPosition;

  public DragGridView(Context context) {
    super(context);
    init(context);
  }

  public DragGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DragGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  public void init(Context context) {
    mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    mHorizontalSpacing = SizeUtil.dip2px(context, mHorizontalSpacing);
  }

  /**
   * Only down events are inspected here. Returning the superclass result leaves ordinary scrolling
   * and clicks alone until onDown starts a drag.
   */
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      downX = (int) ev.getX();
      downY = (int) ev.getY();
      windowX = (int) ev.getX();
      windowY = (int) ev.getY();
      setOnItemClickListener(ev);
    }
    return super.onInterceptTouchEvent(ev);
  }

  public boolean onTouchEvent(MotionEvent ev) {
    // Without a live snapshot, or with an invalid drag position, the grid behaves normally.
    if (dragImageView == null || dragPosition == AdapterView.INVALID_POSITION) {
      return super.onTouchEvent(ev);
    }
    int x = (int) ev.getX();
    int y = (int) ev.getY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = (int) ev.getX();
        windowX = (int) ev.getX();
        downY = (int) ev.getY();
        windowY = (int) ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY());
        // Skipped while a shift animation runs, so sweeping quickly over several cells does not
        // start overlapping shifts.
        if (!isMoving) {
          OnMove(x, y);
        }

        pointToPosition(x, y);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Removes the window before onDrop refreshes the adapter, and lifts the block on parent
        // interception that onDown set.
        stopDrag();
        onDrop(x, y);
        requestDisallowInterceptTouchEvent(false);
        break;
    }
    // Returning true consumes every event of an active drag, so the grid does not scroll or click
    // underneath it.
    return true;
  }

  // 更具坐标开启拖拽
  private boolean onDown(final int x, final int y, int rx, int ry) {
    startPosition = pointToPosition(x, y);
    dragPosition = startPosition;
    // Positions up to and including the adapter's getCanMoveStartPos are fixed and never start a
    // drag.
    if (startPosition <= ((DragAdapter) getAdapter()).getCanMoveStartPos())
      return false;
    // 获取开始移动的Item
    ViewGroup touchView = (ViewGroup) getChildAt(dragPosition
                                                 - getFirstVisiblePosition());
    TextView item = (TextView) touchView.findViewById(R.id.text_item);
    item.setSelected(true);
    item.setEnabled(false);
    itemHeight = touchView.getHeight();
    itemWidth = touchView.getWidth();
    itemTotalCount = getCount();
    // Rows are rounded up: 10 items in 4 columns give 2 full rows with remainder 2, so 3 rows.
    nRows = itemTotalCount / nColumns;
    Remainder = itemTotalCount % nColumns;
    if (Remainder != 0) {
      nRows = nRows + 1;
    }

    if (dragPosition != AdapterView.INVALID_POSITION) {
      win_view_x = windowX - touchView.getLeft();
      win_view_y = windowY - touchView.getTop();
      dragOffsetX = rx - x;
      dragOffsetY = ry - y;
      dragItemView = touchView;
      // If the adapter reports the touch as a delete tap, no drag starts and the touch keeps its
      // normal handling.
      if (((GridDragAdapter) getAdapter()).isClickDelete(dragPosition,
                                                         dragItemView,
                                                         rx,
                                                         ry))
        return false;
      // Refreshes the drawing cache so the snapshot shows the cell as it looks now, selected and
      // disabled as set above.
      touchView.destroyDrawingCache();
      touchView.setDrawingCacheEnabled(true);
      Bitmap bm = Bitmap.createBitmap(touchView.getDrawingCache());
      mVibrator.vibrate(50);
      startDrag(bm, rx, ry);
      // Tells the adapter to stop showing the drop item until onDrop turns it back on, then hides
      // the original cell. Parents are barred from intercepting so the drag keeps getting move
      // events.
      hideDropItem();
      touchView.setVisibility(View.INVISIBLE);
      isMoving = false;
      requestDisallowInterceptTouchEvent(true);
      return true;
    }
    return false;
  }

  // 拖拽中
  private void onDrag(int x, int y, int rx, int ry) {
    if (dragImageView != null) {
      // Follows the raw finger position minus the grab offset, dimmed to 60% opacity.
      windowParams.alpha = 0.6f;
      windowParams.x = rx - win_view_x;
      windowParams.y = ry - win_view_y;
      windowManager.updateViewLayout(dragImageView, windowParams);
    }
  }

  // 拖拽结束 由于开启了DragAdapter中的ShowDropItem标志，因此恢复交换后的Item
  private void onDrop(int x, int y) {
    // Stores the cell under the release point as dropPosition, then turns the adapter's drop-item
    // display back on and refreshes it.
    int tempPosition = pointToPosition(x, y);
    dropPosition = tempPosition;
    DragAdapter adapter = (DragAdapter) getAdapter();
    adapter.setShowDropItem(true);
    adapter.notifyDataSetChanged();
  }

  /**
   * Rejects any adapter that is not a GridDragAdapter, since onDown casts to it; other methods
   * cast the same adapter to DragAdapter.
   */
  public void setAdapter(ListAdapter adapter)
      throws IllegalArgumentException {
    if (!(adapter instanceof GridDragAdapter)) {
      throw new IllegalArgumentException("need GridDragAdapter");
    }
    super.setAdapter(adapter);
  }

  /**
   * A long press anywhere on the grid only posts the switch_channel notification through the
   * PureMVC facade. It does not start a drag by itself.
   */
  private GestureDetector detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
    @Override
    public void onLongPress(MotionEvent e) {
      super.onLongPress(e);
      Facade.getInstance().sendNotification("com.mivetia.bratania.notification.switch_channel");
    }
  });

  public void setOnItemClickListener(MotionEvent ev) {
    detector.onTouchEvent(ev);
    // A drag starts only while AllChannelActivity.mode is 2; in other modes down events only reach
    // the gesture detector.
    if (AllChannelActivity.mode == 2)
      onDown((int) ev.getX(),
             (int) ev.getY(),
             (int) ev.getRawX(),
             (int) ev.getRawY());
  }

  // 开启拖拽
  public void startDrag(Bitmap bm, int x, int y) {
    // Removes any previous window first, so only one snapshot floats at a time.
    stopDrag();
    windowParams = new WindowManager.LayoutParams();
    windowParams.gravity = Gravity.TOP | Gravity.LEFT;
    windowParams.x = x - win_view_x;
    windowParams.y = y - win_view_y;

    windowParams.width = (int) (dragScale * bm.getWidth());
    windowParams.height = (int) (dragScale * bm.getHeight());

    // The window cannot take focus or touches, so move events keep going to the grid while it
    // floats above.
    windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                         | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                         | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                         | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

    windowParams.format = PixelFormat.TRANSLUCENT;
    windowParams.windowAnimations = 0;

    ImageView iv = new ImageView(getContext());
    iv.setImageBitmap(bm);
    windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    windowManager.addView(iv, windowParams);
    dragImageView = iv;
  }

  // 停止拖拽
  private void stopDrag() {
    if (dragImageView != null) {
      windowManager.removeView(dragImageView);
      dragImageView = null;
    }
  }

  // 解决嵌套的问题（不加上面的onMeasure ，and mHeight=h-相当于只有一个屏幕的高度大小，就无法完整显示）
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measuring with AT_MOST and a very large height makes the grid report the full height of all
    // its rows, so a scrolling parent can show every item.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                                 MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }

  // 拖拽开始时隐藏放置位置的Item
  private void hideDropItem() {
    ((DragAdapter) getAdapter()).setShowDropItem(false);
  }

  /**
   * Offsets are fractions of the view's own size, and fillAfter keeps the view at the shifted
   * place after the 300 ms run.
   */
  public Animation getMoveAnimation(float posX, float posY)
  {
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                                                                   0,
                                                                   Animation.RELATIVE_TO_SELF,
                                                                   posX,
                                                                   Animation.RELATIVE_TO_SELF,
                                                                   0,
                                                                   Animation.RELATIVE_TO_SELF,
                                                                   posY);
    translateAnimation.setFillAfter(true);
    translateAnimation.setDuration(300);
    return translateAnimation;
  }

  // 拖动时候的移动效果
  public void OnMove(int x, int y) {
    int tempPosition = pointToPosition(x, y);

    if (tempPosition <= ((DragAdapter) getAdapter()).getCanMoveStartPos())
      return;
    if (tempPosition == AdapterView.INVALID_POSITION
        || tempPosition == dragPosition)
      return;

    dropPosition = tempPosition;
    // Movement is always measured from startPosition, the dragged item's current adapter index, so
    // moveCount works out to tempPosition minus startPosition.
    if (dragPosition != startPosition) {
      dragPosition = startPosition;
    }
    // 假设不需要重新排序，或者恢复到开始的位置，那么dragPosition == startPosition
    int moveCount = (dragPosition != startPosition && tempPosition == dragPosition) ? 0
                                                                                   : tempPosition
                                                                                     - dragPosition;
    if (moveCount == 0)
      return;
    // 获取绝对值，因为如果向后移动一位也是代表要移动的数量
    int moveCountAbs = Math.abs(moveCount);
    if (tempPosition != dragPosition) {
      // 注意下面这一句不能放在下面for循环内部，否则移动会出问题，因为要刷新dragPosition的值，如果放在循环内部，dragPosition和holdPosition就全是同样的值了。
      getChildAt(dragPosition).setVisibility(View.INVISIBLE);
      // 将移动的元素归位：从前向后inverse，那么只需要对元素前面的一个元素做处理就OK了
      float x_vlaue = (float) mHorizontalSpacing / (float) itemWidth + 1f;
      float y_vlaue = (float) mVerticalSpacing / (float) itemHeight + 1f;
      Log.d("x_vlaue", "x_vlaue = " + x_vlaue);
      // Example with 4 columns, dragging from 5 to 8: cells 6 and 7 shift left by one step. Cell 8
      // starts a new row (8 % 4 == 0), so it moves three steps right and one up, to the end of the
      // row above. Moving backward mirrors this.
      for (int i = 0; i < moveCountAbs; i++) {
        float posX = 0f;
        float posY = 0f;
        // 水平移动
        if (moveCount > 0) {
          holdPosition = (dragPosition + i + 1);
          if (dragPosition / nColumns != holdPosition / nColumns) {
            if (holdPosition % 4 == 0) {
              posX = x_vlaue * 3;
              posY = -y_vlaue;
            } else
              posX = -x_vlaue;

          } else
            posX = -x_vlaue;

        } else if (moveCount < 0) {
          holdPosition = (dragPosition - i - 1);
          if (dragPosition / nColumns != holdPosition / nColumns) {
            // 向左移动
            if ((holdPosition + 1) % 4 == 0) {
              posX = -x_vlaue * 3;
              posY = y_vlaue;
            } else
              posX = x_vlaue;
          } else
            posX = x_vlaue;
        }
        // 获得要移动位置的item
        ViewGroup moveView = (ViewGroup) getChildAt(holdPosition);

        Animation moveAnimation = getMoveAnimation(posX, posY);
        moveView.startAnimation(moveAnimation);
        // 假如移动到了最后的位置，那么需要记住，在结束的时候要交换数据
        if (holdPosition == dropPosition) {
          LastAnimationID = moveAnimation.toString();
        }
        moveAnimation.setAnimationListener(new Animation.AnimationListener() {

          @Override
          public void onAnimationStart(Animation animation) {
            // 设置正在移动的标志
            isMoving = true;
          }

          @Override
          public void onAnimationRepeat(Animation animation) {
          }

          @Override
          public void onAnimationEnd(Animation animation) {
            // 交换两个item的显示
            if (animation.toString().equalsIgnoreCase(LastAnimationID)) {

              // Swaps the dragged item to the drop index in the adapter and makes that index the
              // new start, so the next shift is measured from there. Clearing isMoving then lets
              // OnMove run again.
              DragAdapter adapter = (DragAdapter) getAdapter();
              adapter.exchange(startPosition, dropPosition);
              startPosition = dropPosition;
              dragPosition = dropPosition;

              // 恢复可以移动标志
              isMoving = false;
            }
          }

        });
      }

    }
  }
}
