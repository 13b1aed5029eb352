/*
 * Kinds of order that an Order carries and the restriction box filters on.
 */
package com.dortenex.comxerv.comtrader.entities.type;

public enum OrderType {
    REGULAR, OTC_PREARRANGED, ICEBERG, STOP
}
