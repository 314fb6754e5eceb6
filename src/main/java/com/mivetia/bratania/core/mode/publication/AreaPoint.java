package com.mivetia.bratania.core.mode.publication;

import java.io.Serializable;

/**
 * One corner of an area's outline, in page image pixels.
 */
public class AreaPoint implements Serializable {
	private float x;
	private float y;

	/**
	 * Leaves the point at (0, 0); the point has no setters after that.
	 */
	public AreaPoint() {
	}

	public AreaPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
