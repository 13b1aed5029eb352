/*
 * Base choice box whose items depend on a contract held in an observable property. It attaches no
 * listener itself, so subclasses decide when refresh recomputes the items.
 */
package com.dortenex.comxerv.comtrader.jfx.components.control;

import com.dortenex.comxerv.comtrader.entities.Contract;
import com.dortenex.comxerv.comtrader.entities.type.ContractType;

import java.util.Collection;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ChoiceBox;

public abstract class ContractDependentChoiceBox<T> extends ChoiceBox<T> {

    private final ObjectProperty<Contract> auctionContract = new SimpleObjectProperty<>();

    public ObjectProperty<Contract> auctionContractProperty() {
        return auctionContract;
    }

    public Contract getContract() {
        return auctionContract.get();
    }

    public ContractType getContractType() {
        // Null when no contract is set.
        return getContract() != null ? getContract().getContractType() : null;
    }

    public void setListedItems(final Collection<T> items) {
        // setAll replaces the whole item list in one change.
        getItems().setAll(items);
    }

    public abstract void refresh();
}
