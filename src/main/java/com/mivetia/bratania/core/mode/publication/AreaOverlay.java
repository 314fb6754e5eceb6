package com.mivetia.bratania.core.mode.publication;

import java.io.Serializable;

/**
 * What is drawn over an area; the paper XML gives none, so areas keep it null.
 */
public class AreaOverlay implements Serializable {

}
