/*
 * A message-less SQLException subtype, so any handler that catches SQLException also catches it.
 */
package com.mivetia.bratania.view.model.smartmodel;

import java.sql.SQLException;

public class CanNotGetFieldException extends SQLException {

    private static final long serialVersionUID = 1L;
    
    public CanNotGetFieldException() {
        super();
    }

}
