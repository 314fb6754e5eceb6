package com.mivetia.bratania.core.mode.publication;

/**
 * What PaperCacheBSSave writes to paper.dat with Kryo and PaperCacheBSLoad reads back.
 */
public class PaperCache {
	/**
	 * Null until setPaper is called, so check it before reading pages.
	 */
	private Paper paper;

	public Paper getPaper() {
		return paper;
	}

	public void setPaper(Paper paper) {
		this.paper = paper;
	}
}
