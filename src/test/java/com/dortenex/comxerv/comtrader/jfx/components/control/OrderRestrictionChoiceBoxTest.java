/*
 * Checks which execution restrictions the order restriction box lists and selects as its contract
 * and order type change, both for a box built directly and for one loaded from the example FXML.
 * assertListed takes the expected selection first, then the expected items in order.
 */
package com.dortenex.comxerv.comtrader.jfx.components.control;

import static com.dortenex.comxerv.comtrader.entities.type.ExecutionRestriction.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dortenex.comxerv.comtrader.core.ApplicationContext;
import com.dortenex.comxerv.comtrader.entities.Contract;
import com.dortenex.comxerv.comtrader.entities.Product;
import com.dortenex.comxerv.comtrader.entities.type.ContractType;
import com.dortenex.comxerv.comtrader.entities.type.ExecutionRestriction;
import com.dortenex.comxerv.comtrader.entities.type.OrderType;
import com.dortenex.comxerv.comtrader.entities.type.ProductExecutionRestriction;
import com.dortenex.comxerv.comtrader.example.OrderEntryExample;
import com.dortenex.comxerv.comtrader.jfx.FXMLLoaderWithContext;

import java.util.Arrays;

import javafx.application.Platform;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OrderRestrictionChoiceBoxTest {

    private static final Contract PARTIAL_EXECUTION =
            new Contract(new Product(1, ProductExecutionRestriction.PARTIAL_EXECUTION), ContractType.HOURLY);
    /**
     * The suffix keeps it apart from the statically imported ExecutionRestriction.ALL_OR_NOTHING
     * used in the assertions.
     */
    private static final Contract ALL_OR_NOTHING_PRODUCT =
            new Contract(new Product(2, ProductExecutionRestriction.ALL_OR_NOTHING), ContractType.HOURLY);
    /**
     * Same product as PARTIAL_EXECUTION, so only the contract type differs.
     */
    private static final Contract BLOCK = new Contract(PARTIAL_EXECUTION.getProduct(), ContractType.BLOCK);

    /**
     * JUnit makes a new test instance per test, so each test starts with a fresh box and context.
     */
    private OrderRestrictionChoiceBox box = new OrderRestrictionChoiceBox(new ApplicationContext());

    @BeforeAll
    static void startToolkit() {
        // Platform.startup may run only once per JVM, hence a class-level hook rather than one per
        // test.
        Platform.startup(() -> { });
    }

    @Test
    void boxBuiltByFxmlListsTheRestrictionsOfTheContract() throws Exception {
        final FXMLLoaderWithContext loader =
                new FXMLLoaderWithContext(OrderEntryExample.class.getResource("order-entry.fxml"), new ApplicationContext());
        loader.load();
        box = (OrderRestrictionChoiceBox) loader.getNamespace().get("restrictionBox");
        box.auctionContractProperty().set(PARTIAL_EXECUTION);
        // A partial-execution hourly contract lists NONE, FILL_OR_KILL and IMMEDIATE_OR_CANCEL and
        // selects NONE.
        assertListed(NONE, NONE, FILL_OR_KILL, IMMEDIATE_OR_CANCEL);
    }

    @Test
    void deactivatedOrderTypeWinsOverBlockContract() {
        box.auctionContractProperty().set(BLOCK);
        for (final OrderType orderType : Arrays.asList(OrderType.OTC_PREARRANGED, OrderType.ICEBERG, OrderType.STOP)) {
            box.setOrderType(orderType);
            // Every order type other than REGULAR narrows the list to NONE, even for a block
            // contract.
            assertListed(NONE, NONE);
        }
        box.setOrderType(OrderType.REGULAR);
        // Back on REGULAR, the block contract lists ALL_OR_NOTHING and IMMEDIATE_OR_CANCEL and
        // selects ALL_OR_NOTHING.
        assertListed(ALL_OR_NOTHING, ALL_OR_NOTHING, IMMEDIATE_OR_CANCEL);
    }

    @Test
    void contractDecidesListedRestrictionsKeepingAStillListedValueElseTheDefault() {
        box.auctionContractProperty().set(ALL_OR_NOTHING_PRODUCT);
        assertListed(ALL_OR_NOTHING, ALL_OR_NOTHING, FILL_OR_KILL, IMMEDIATE_OR_CANCEL);
        box.setValue(FILL_OR_KILL);
        box.auctionContractProperty().set(PARTIAL_EXECUTION);
        // FILL_OR_KILL is still listed for the partial-execution contract, so the selection
        // survives instead of falling back to NONE.
        assertListed(FILL_OR_KILL, NONE, FILL_OR_KILL, IMMEDIATE_OR_CANCEL);
        box.auctionContractProperty().set(BLOCK);
        // Block contracts do not list FILL_OR_KILL, so the selection resets to their default,
        // ALL_OR_NOTHING.
        assertListed(ALL_OR_NOTHING, ALL_OR_NOTHING, IMMEDIATE_OR_CANCEL);
        box.auctionContractProperty().set(null);
        // With no contract, only NONE remains.
        assertListed(NONE, NONE);
    }

    private void assertListed(final ExecutionRestriction selected, final ExecutionRestriction... listed) {
        assertEquals(Arrays.asList(listed), box.getItems());
        assertEquals(selected, box.getValue());
    }
}
