/*
 * Player-style calls such as start, pause and release can be chained on an instance, but none
 * takes an argument or changes any state.
 */
package com.mivetia.bratania.view.video.widget;

/**
 * Stub whose methods all return this for chaining.
 */
public class VPView {

	public VPView setPlaySource() {
		return this;

	}

	public VPView seekTo() {

		return this;
	}

	public VPView release() {

		return this;
	}

	public VPView pause() {

		return this;
	}

	public VPView stop() {

		return this;
	}

	public VPView onResume() {

		return this;
	}

	public VPView onPause() {

		return this;
	}

	public VPView start() {

		return this;
	}

}
