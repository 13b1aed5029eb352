/*
 * Immutable user with a name; no equals override, so identity decides equality.
 */
package com.dortenex.comxerv.comtrader.entities;

public class User {

    private final String name;

    public User(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
