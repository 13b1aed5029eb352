/*
 * Builds a context with one order data model, a signed-in trader and a single assignment. It then
 * stores the trader's order and another user's order, prints how the lookup service classifies
 * both, and finally loads the order-entry FXML into a window and gives its restriction box a
 * contract.
 */
package com.dortenex.comxerv.comtrader.example;

import com.dortenex.comxerv.comtrader.core.ApplicationContext;
import com.dortenex.comxerv.comtrader.datamodel.OrderDataModel;
import com.dortenex.comxerv.comtrader.entities.BalancingGroup;
import com.dortenex.comxerv.comtrader.entities.Contract;
import com.dortenex.comxerv.comtrader.entities.DeliveryArea;
import com.dortenex.comxerv.comtrader.entities.Order;
import com.dortenex.comxerv.comtrader.entities.Product;
import com.dortenex.comxerv.comtrader.entities.User;
import com.dortenex.comxerv.comtrader.entities.type.ContractType;
import com.dortenex.comxerv.comtrader.entities.type.OrderType;
import com.dortenex.comxerv.comtrader.entities.type.ProductExecutionRestriction;
import com.dortenex.comxerv.comtrader.jfx.FXMLLoaderWithContext;
import com.dortenex.comxerv.comtrader.jfx.components.control.OrderRestrictionChoiceBox;
import com.dortenex.comxerv.comtrader.service.AssignmentService;
import com.dortenex.comxerv.comtrader.service.OwnQuantityLookupService;
import com.dortenex.comxerv.comtrader.service.user.UserService;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class OrderEntryExample extends Application {

    @Override
    public void start(final Stage stage) throws Exception {
        final ApplicationContext appContext = new ApplicationContext();
        final OrderDataModel orderDataModel = new OrderDataModel();
        // Registered before the lookup service is requested, in the same order
        // OwnQuantityLookupServiceImplTest sets things up.
        appContext.registerDataModel(Order.class, orderDataModel);

        final User trader = new User("trader");
        appContext.getService(UserService.class).setCurrentUser(trader);
        // Assigns the trader balancing group 10, product 20 and delivery area 30, which order 1
        // matches exactly.
        appContext.getService(AssignmentService.class).assign(trader, 10, 20, 30);

        final Contract contract =
                new Contract(new Product(20, ProductExecutionRestriction.ALL_OR_NOTHING), ContractType.HOURLY);
        orderDataModel.add(new Order(1, 101L, trader, OrderType.REGULAR, contract, new DeliveryArea(30),
                new BalancingGroup(10), null));
        // Order 2 differs in user, balancing group (11) and area (31), so it matches neither
        // check.
        orderDataModel.add(new Order(2, 102L, new User("other"), OrderType.REGULAR, contract, new DeliveryArea(31),
                new BalancingGroup(11), null));

        final OwnQuantityLookupService lookupService = appContext.getService(OwnQuantityLookupService.class);
        for (long orderId = 1; orderId <= 2; orderId++) {
            // Passing false means the loop counter is read as a local id; under the rules
            // OwnQuantityLookupServiceImplTest checks, order 1 prints true twice and order 2 false
            // twice.
            System.out.println("Order " + orderId + ": isOwnOrder=" + lookupService.isOwnOrder(orderId, false)
                    + ", isOwnUserOrder=" + lookupService.isOwnUserOrder(orderId, false));
        }

        final FXMLLoaderWithContext loader =
                new FXMLLoaderWithContext(getClass().getResource("order-entry.fxml"), appContext);
        stage.setScene(new Scene(loader.load(), 300, 100));
        ((OrderRestrictionChoiceBox) loader.getNamespace().get("restrictionBox")).auctionContractProperty()
                .set(contract);
        stage.show();
    }
}
