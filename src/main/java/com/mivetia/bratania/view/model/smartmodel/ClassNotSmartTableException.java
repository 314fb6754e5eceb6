/*
 * A checked exception that extends Exception rather than SQLException; its optional message is the
 * class's text form.
 */
package com.mivetia.bratania.view.model.smartmodel;

public class ClassNotSmartTableException extends Exception {

    private static final long serialVersionUID = 1L;
    
    public ClassNotSmartTableException() {
        super();
    }
    
    public ClassNotSmartTableException(Class<?> theClass) {
        super("" + theClass);
    }

}
