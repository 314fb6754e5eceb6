/*
 * A checked exception extending plain Exception; its message names a field, and optionally the
 * class before a colon.
 */
package com.mivetia.bratania.view.model.smartmodel;

public class NoSmartFieldException extends Exception {

    private static final long serialVersionUID = 1L;
    
    public NoSmartFieldException() {
        super();
    }
    
    public NoSmartFieldException(String fieldName) {
        super("" + fieldName);
    }
    
    public NoSmartFieldException(Class<?> theClass, String fieldName) {
        super(theClass + ":" + fieldName);
    }

}
