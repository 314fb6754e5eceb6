// Stand-in for LitePal (org.litepal:core), which is not served: the query object returned by
// LitePal.where(...), with the find call the app makes.
package org.litepal;

import java.util.List;

/**
 * A where clause with its arguments, waiting for the model class to query.
 */
public class FluentQuery {

    private final String[] conditions;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /**
     * The rows of modelClass's table matching the conditions, in insertion order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions);
    }
}
