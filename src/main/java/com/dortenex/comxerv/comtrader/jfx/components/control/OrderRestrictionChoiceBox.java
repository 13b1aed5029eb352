/*
 * Keeps the list of execution restrictions offered for an order in step with the current contract,
 * the order type and the active exchange. A change to any of these calls refresh, which picks one
 * fixed set by testing the conditions in a set priority and then hands it to setItems. setItems
 * keeps the earlier selection when it is still in the new list and otherwise selects the default.
 * The listener is held in a field so that the weak registration on the exchange stays in force for
 * as long as this box exists.
 */
package com.dortenex.comxerv.comtrader.jfx.components.control;

import com.dortenex.comxerv.comtrader.core.ActiveExchange;
import com.dortenex.comxerv.comtrader.core.ApplicationContext;
import com.dortenex.comxerv.comtrader.core.entity.Exchange;
import com.dortenex.comxerv.comtrader.entities.type.ExecutionRestriction;
import com.dortenex.comxerv.comtrader.entities.type.OrderType;
import com.dortenex.comxerv.comtrader.entities.type.ProductExecutionRestriction;
import com.dortenex.comxerv.comtrader.jfx.FXMLLoaderWithContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import javafx.beans.InvalidationListener;
import javafx.beans.WeakInvalidationListener;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;

/**
 * Choice box for the execution restriction of an order. The listed options are:<br/>
 * - OTC prearranged, iceberg and stop orders: None only<br/>
 * - block contract: All or Nothing and Immediate or Cancel, default All or Nothing<br/>
 * - All or Nothing (product): All or Nothing, Fill or Kill and Immediate or Cancel<br/>
 * - Partial Execution (product): None, Fill or Kill and Immediate or Cancel<br/>
 * - otherwise: None only<br/>
 * The previous value is kept if it is still listed, otherwise the default value is selected.
 **/

public class OrderRestrictionChoiceBox extends ContractDependentChoiceBox<ExecutionRestriction> {

    /**
     * Each set is an EnumSet, so refresh lists its items in enum declaration order, not in the
     * order written here.
     */
    private static final Set<ExecutionRestriction> NONE_ITEM = EnumSet.of(ExecutionRestriction.NONE);

    private static final Set<ExecutionRestriction> AON_ITEMS =
            EnumSet.of(ExecutionRestriction.ALL_OR_NOTHING, ExecutionRestriction.FILL_OR_KILL,
                    ExecutionRestriction.IMMEDIATE_OR_CANCEL);

    private static final Set<ExecutionRestriction> PARTIAL_EXE_ITEMS =
            EnumSet.of(ExecutionRestriction.NONE, ExecutionRestriction.FILL_OR_KILL, ExecutionRestriction.IMMEDIATE_OR_CANCEL);

    private static final Set<ExecutionRestriction> BLOCK_ITEMS = EnumSet.of(ExecutionRestriction.ALL_OR_NOTHING,
            ExecutionRestriction.IMMEDIATE_OR_CANCEL);

    private final ObjectProperty<OrderType> orderType = new SimpleObjectProperty<>(OrderType.REGULAR);

    private final ObservableValue<Exchange> exchange;

    /**
     * This strong reference is what keeps the WeakInvalidationListener on the exchange alive;
     * without the field the weak wrapper could be cleared and exchange changes would stop
     * refreshing the box.
     */
    private final InvalidationListener invalidationListener;
    
    public OrderRestrictionChoiceBox() {
        this(FXMLLoaderWithContext.getAppContext());
    }
    
    public OrderRestrictionChoiceBox(final ApplicationContext appContext) {
        this.exchange = appContext.getService(ActiveExchange.class).getActiveExchange(); 
        // Seeds the box with every restriction and NONE selected; the narrowed list only appears
        // once refresh runs.
        setItems(EnumSet.allOf(ExecutionRestriction.class), ExecutionRestriction.NONE);
        
        invalidationListener = observable -> refresh();
        auctionContractProperty().addListener(invalidationListener);
        orderType.addListener(invalidationListener);
        
        // Registered weakly so that the exchange value does not keep this control reachable after
        // it is discarded.
        exchange.addListener(new WeakInvalidationListener(invalidationListener));
    }
        
    @Override
    public void refresh() {
        setItems(new ArrayList<>(computeListedItems()), computeDefaultValue());
    }

    private ExecutionRestriction computeDefaultValue() {
        // All or Nothing is the default wherever the listed set has no None (block contract or
        // All-or-Nothing product).
        if (!computeListedItems().contains(ExecutionRestriction.NONE)) {
            return ExecutionRestriction.ALL_OR_NOTHING;
        }

        return ExecutionRestriction.NONE;
    }

    private Set<ExecutionRestriction> computeListedItems() {
        // The order of the checks decides ties: a STOP order on a block contract matches the first
        // test and gets only NONE, not the block set.
        if (isExecutionRestrictionDeactivated()) {
            return NONE_ITEM;
        } else if (isBlockContract()) {
            return BLOCK_ITEMS;
        } else if (isAllOrNothingProduct()) {
            return AON_ITEMS;
        } else if (isPartialExecutionProduct()) {
            return PARTIAL_EXE_ITEMS;
        }
        
        return NONE_ITEM;
    }

    private boolean isBlockContract() {
        // With no contract type the contract counts as not block and the product checks decide.
        return getContractType() != null && getContractType().isBlock();
    }

    private boolean isPartialExecutionProduct() {
        // Assumes a contract always has a product; only the contract itself is null-checked.
        return getContract() != null &&
                getContract().getProduct().getExecutionRestriction() == ProductExecutionRestriction.PARTIAL_EXECUTION;
    }

    private boolean isAllOrNothingProduct() {
        return getContract() != null &&
                getContract().getProduct().getExecutionRestriction() == ProductExecutionRestriction.ALL_OR_NOTHING;
    }

    private boolean isExecutionRestrictionDeactivated() {
        return orderType.get() == OrderType.OTC_PREARRANGED || orderType.get() == OrderType.ICEBERG ||
                orderType.get() == OrderType.STOP;
    }
    
    private void setItems(Collection<ExecutionRestriction> items, ExecutionRestriction defaultValue) {
        // Example: FILL_OR_KILL is selected and the contract changes from an All-or-Nothing
        // product to a block contract; BLOCK_ITEMS lacks it, so ALL_OR_NOTHING is selected. A
        // change to a partial-execution product instead keeps FILL_OR_KILL.
        ExecutionRestriction oldValue = getValue();
        setListedItems(items);
        if (items.contains(oldValue)) {
            setValue(oldValue);
        } else {
            setValue(defaultValue);
        }
    }
    
    public OrderType getOrderType() {
        return orderType.get();
    }

    public ObjectProperty<OrderType> orderTypeProperty() {
        return orderType;
    }

    public void setOrderType(OrderType orderType) {
        this.orderType.set(orderType);
    }
}
