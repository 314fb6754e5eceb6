/*
 * Sizes a SurfaceView so it keeps a camera preview's aspect ratio. setPreviewSize stores the
 * preview size turned to match the screen and its height-to-width ratio, then requests a new
 * layout. onMeasure picks a width from the parent's constraint and takes the height from the
 * ratio. Until a positive size is set, it measures like a plain SurfaceView.
 */
package com.mivetia.bratania.androidrecording.video;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class AdaptiveSurfaceView extends SurfaceView {
	private int previewWidth;
	private int previewHeight;
	private float ratio;

	public AdaptiveSurfaceView(Context context) {
		super(context);
	}

	public AdaptiveSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdaptiveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * In portrait the shorter side becomes the width, and in landscape the longer side does. For
	 * example, a 1280x720 size on a portrait screen gives previewWidth 720 and previewHeight 1280.
	 */
	public void setPreviewSize(Camera.Size size) {
		if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
			previewWidth = size.width < size.height ? size.width : size.height;
			previewHeight = size.width < size.height ? size.height : size.width;
		} else {
			previewWidth = size.width > size.height ? size.width : size.height;
			previewHeight = size.width > size.height ? size.height : size.width;
		}

		// Height over width; 1280/720 gives about 1.778.
		ratio = (float) previewHeight / previewWidth;

		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

		if (previewWidth > 0 && previewHeight > 0) {

			int measureWidth = defineWidth(specSizeWidth, specModeWidth);
			int measureHeight = (int) (measureWidth * ratio);
			// If the bounded height would be too tall, height takes the limit and width is scaled
			// down to keep the ratio: width 1080 gives 1920, so with a 1600 limit the result is
			// 900x1600.
			if (specModeHeight != MeasureSpec.UNSPECIFIED && measureHeight > specSizeHeight) {
				measureHeight = specSizeHeight;
				measureWidth = (int) (measureHeight / ratio);
			}
			setMeasuredDimension(measureWidth, measureHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

	}

	/**
	 * EXACTLY keeps the parent's width, UNSPECIFIED uses the preview width, and AT_MOST or any
	 * other mode takes the smaller of the two.
	 */
	private int defineWidth(int specSizeWidth, int specModeWidth) {
		int width = specSizeWidth;
		switch (specModeWidth) {
		case MeasureSpec.EXACTLY:
			break;

		case MeasureSpec.UNSPECIFIED:
			width = previewWidth;
			break;

		case MeasureSpec.AT_MOST:
		default:
			width = Math.min(specSizeWidth, previewWidth);
			break;
		}

		return width;
	}
}
