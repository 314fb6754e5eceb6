/*
 * An SQLException subtype whose message, when given, names a class.
 */
package com.mivetia.bratania.view.model.smartmodel;

import java.sql.SQLException;

public class ClassNotDefaultConstructorException extends SQLException {

    private static final long serialVersionUID = 1L;
    
    public ClassNotDefaultConstructorException() {
        super();
    }
    
    /**
     * Concatenating with "" turns the Class into text such as "class com.x.Foo", or "null" for a
     * null argument.
     */
    public ClassNotDefaultConstructorException(Class<?> theClass) {
        super("" + theClass);
    }

}
