/*
 * Whether a product allows partial execution or only all-or-nothing execution.
 */
package com.dortenex.comxerv.comtrader.entities.type;

public enum ProductExecutionRestriction {
    PARTIAL_EXECUTION, ALL_OR_NOTHING
}
