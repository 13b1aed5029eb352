/*
 * Immutable pairing of a product and a contract type; the type separates hourly from block
 * contracts and may be null, as the lookup tests build it.
 */
package com.dortenex.comxerv.comtrader.entities;

import com.dortenex.comxerv.comtrader.entities.type.ContractType;

public class Contract {

    private final Product product;

    private final ContractType contractType;

    public Contract(final Product product, final ContractType contractType) {
        this.product = product;
        this.contractType = contractType;
    }

    public Product getProduct() {
        return product;
    }

    public ContractType getContractType() {
        return contractType;
    }
}
