/*
 * Hourly or block contract; isBlock simply tests for BLOCK.
 */
package com.dortenex.comxerv.comtrader.entities.type;

public enum ContractType {
    HOURLY, BLOCK;

    public boolean isBlock() {
        return this == BLOCK;
    }
}
