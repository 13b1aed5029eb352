/*
 * Restrictions an order can carry; the choice-box tests list subsets of them.
 */
package com.dortenex.comxerv.comtrader.entities.type;

public enum ExecutionRestriction {
    NONE, ALL_OR_NOTHING, FILL_OR_KILL, IMMEDIATE_OR_CANCEL
}
