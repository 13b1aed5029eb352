/*
 * Immutable product with an id, which assignments are matched on, and a restriction saying whether
 * partial execution or only all-or-nothing execution applies.
 */
package com.dortenex.comxerv.comtrader.entities;

import com.dortenex.comxerv.comtrader.entities.type.ProductExecutionRestriction;

public class Product {

    private final long id;

    private final ProductExecutionRestriction executionRestriction;

    public Product(final long id, final ProductExecutionRestriction executionRestriction) {
        this.id = id;
        this.executionRestriction = executionRestriction;
    }

    public long getId() {
        return id;
    }

    public ProductExecutionRestriction getExecutionRestriction() {
        return executionRestriction;
    }
}
