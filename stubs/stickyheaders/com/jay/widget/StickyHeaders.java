// Stand-in for StickyHeaders (com.jay.widget, sticky-layoutmanager): StickyHeaders.
package com.jay.widget;

/**
 * Implemented by an adapter: tells which adapter positions are section headers that stay pinned on top.
 */
public interface StickyHeaders {

    boolean isStickyHeader(int position);
}
