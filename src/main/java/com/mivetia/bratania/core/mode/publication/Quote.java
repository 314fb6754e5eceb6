package com.mivetia.bratania.core.mode.publication;

/**
 * A resource named in the paper XML; QuoteBSGet downloads it from its decoded url.
 */
public class Quote extends Resource {

}
