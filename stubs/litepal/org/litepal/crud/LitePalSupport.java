// Stand-in for LitePal (org.litepal:core), which is not served: the part of LitePalSupport that the
// app calls. Rows live in a real SQLite table named after the model class.
package org.litepal.crud;

import android.database.SQLException;

import org.litepal.LitePal;

/**
 * Base of the LitePal models: the non-static, non-transient fields of the subclass are the
 * columns of its table.
 */
public class LitePalSupport {

    /**
     * Inserts this model as a new row; false when the database refuses it.
     */
    public boolean save() {
        try {
            // LitePal's save also records the new row id in the model. This stub leaves the model
            // unchanged.
            return LitePal.insert(this);
        } catch (SQLException e) {
            return false;
        }
    }
}
