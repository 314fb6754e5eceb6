// Stand-in for XBanner (com.stx.xhb.xbanner): Transformer.
package com.stx.xhb.xbanner.transformers;

/**
 * Page transition of a banner; {@code Default} is the plain side-by-side slide.
 */
public enum Transformer {
    /**
     * Only Default here; XBanner's enum offers many more page transitions.
     */
    Default
}
