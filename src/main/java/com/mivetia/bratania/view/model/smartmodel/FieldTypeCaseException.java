/*
 * An SQLException subtype whose message names a field, optionally prefixed by its class.
 */
package com.mivetia.bratania.view.model.smartmodel;

import java.sql.SQLException;

public class FieldTypeCaseException extends SQLException {

    private static final long serialVersionUID = 1L;
    
    public FieldTypeCaseException() {
        super();
    }
    
    public FieldTypeCaseException(String fieldName) {
        super("" + fieldName);
    }
    
    /**
     * The message joins the class and field with a colon, for example "class com.x.Foo:name".
     */
    public FieldTypeCaseException(Class<?> theClass, String fieldName) {
        super(theClass + ":" + fieldName);
    }

}
