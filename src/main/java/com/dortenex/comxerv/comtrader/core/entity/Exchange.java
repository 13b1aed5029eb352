/*
 * Immutable holder of an exchange name, set once at construction.
 */
package com.dortenex.comxerv.comtrader.core.entity;

public class Exchange {

    private final String name;

    public Exchange(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
