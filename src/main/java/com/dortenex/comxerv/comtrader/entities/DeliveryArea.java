/*
 * Immutable delivery area carrying only a numeric id.
 */
package com.dortenex.comxerv.comtrader.entities;

public class DeliveryArea {

    private final long id;

    public DeliveryArea(final long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
