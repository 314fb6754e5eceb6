package com.mivetia.bratania.core.mode.publication;

/**
 * An image of a news item, given by its plain url.
 */
public class ReusableImage extends Resource {

}
