// Stand-in for ZLoading (com.zyao89.view.zloading): Z_TYPE.
package com.zyao89.view.zloading;

/**
 * The loading animations: a ring of dots chasing round, or four leaves turning.
 */
public enum Z_TYPE {
    CIRCLE,
    LEAF_ROTATE
}
