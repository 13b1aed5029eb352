/*
 * Immutable balancing group carrying only an id; with no equals override, compare groups by id.
 */
package com.dortenex.comxerv.comtrader.entities;

public class BalancingGroup {

    private final long id;

    public BalancingGroup(final long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
