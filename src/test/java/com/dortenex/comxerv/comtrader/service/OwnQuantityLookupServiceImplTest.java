/*
 * Exercises the Guice-supplied lookup service against two orders on product 20 and area 30: the
 * trader's own order in unassigned group 11, and another user's order in group 10, to which the
 * trader is assigned. Each test gets a new context from signIn, and the pair lets ownership by
 * assignment and ownership by entering user be told apart.
 */
package com.dortenex.comxerv.comtrader.service;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dortenex.comxerv.comtrader.core.ApplicationContext;
import com.dortenex.comxerv.comtrader.datamodel.OrderDataModel;
import com.dortenex.comxerv.comtrader.entities.BalancingGroup;
import com.dortenex.comxerv.comtrader.entities.Contract;
import com.dortenex.comxerv.comtrader.entities.DeliveryArea;
import com.dortenex.comxerv.comtrader.entities.Order;
import com.dortenex.comxerv.comtrader.entities.Product;
import com.dortenex.comxerv.comtrader.entities.User;
import com.dortenex.comxerv.comtrader.entities.type.OrderType;
import com.dortenex.comxerv.comtrader.service.user.UserService;

import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class OwnQuantityLookupServiceImplTest {

    /**
     * The contract type stays null, which does not stop the ownership checks below from
     * succeeding.
     */
    private static final Contract CONTRACT = new Contract(new Product(20, null), null);
    private static final DeliveryArea AREA = new DeliveryArea(30);
    private static final BalancingGroup ASSIGNED = new BalancingGroup(10);
    private static final BalancingGroup UNASSIGNED = new BalancingGroup(11);

    private final User trader = new User("trader");
    private final Order tradersOrder = new Order(1, 101L, trader, OrderType.REGULAR, CONTRACT, AREA, UNASSIGNED, null);
    private final Order assignedOrder = new Order(2, 102L, new User("other"), OrderType.REGULAR, CONTRACT, AREA, ASSIGNED, null);
    private ApplicationContext appContext;
    private OrderDataModel orderDataModel;
    private OwnQuantityLookupService service;

    @BeforeEach
    void signIn() {
        appContext = new ApplicationContext();
        orderDataModel = new OrderDataModel();
        orderDataModel.add(tradersOrder);
        orderDataModel.add(assignedOrder);
        appContext.registerDataModel(Order.class, orderDataModel);
        appContext.getService(UserService.class).setCurrentUser(trader);
        // Matches group 10, product 20 and area 30, so assignedOrder is own by assignment while
        // tradersOrder, in group 11, is not.
        appContext.getService(AssignmentService.class).assign(trader, 10, 20, 30);
        // Requested last, after the data model, the user and the assignment are in place.
        service = appContext.getService(OwnQuantityLookupService.class);
    }

    @Test
    void orderIsOwnByAssignment() {
        assertTrue(service.isOwnOrder(2L, false));
        assertFalse(service.isOwnOrder(1L, false));
    }

    @Test
    void orderIsOwnUserOrderWhenEnteredBySignedInUser() {
        assertTrue(service.isOwnUserOrder(1L, false));
        assertFalse(service.isOwnUserOrder(2L, false));
    }

    @Test
    void remoteIdIsLookedUpOnlyWhenEnabled() {
        assertTrue(service.isOwnOrder(2L, true));
        // With the property unset, ids are taken as local even when isRemote is true, so 102 finds
        // nothing.
        assertFalse(service.isOwnOrder(102L, true));
        System.setProperty(OwnQuantityLookupServiceImpl.REMOTE_ORDER_ID_ENABLED_PROPERTY, "true");
        try {
            // Builds a fresh context and service with the property already set.
            signIn();
            assertTrue(service.isOwnOrder(102L, true));
            orderDataModel.remove(assignedOrder);
            assertTrue(service.isOwnOrder(102L, true));
            // The removed order still resolves by remote id 102, while 2 is now read as a remote
            // id that no order has.
            assertFalse(service.isOwnOrder(2L, true));
        } finally {
            // System properties are JVM-wide, so clearing this one keeps other tests on the
            // default.
            System.clearProperty(OwnQuantityLookupServiceImpl.REMOTE_ORDER_ID_ENABLED_PROPERTY);
        }
    }

    @Test
    void assignmentCheckNeedsGroupContractAndAreaOrThePrearrangedGroup() {
        // A missing balancing group, contract or delivery area each makes the order not own.
        assertFalse(service.isOwnOrder(new Order(3, null, trader, OrderType.REGULAR, CONTRACT, AREA, null, null)));
        assertFalse(service.isOwnOrder(new Order(3, null, trader, OrderType.REGULAR, null, AREA, ASSIGNED, null)));
        assertFalse(service.isOwnOrder(new Order(3, null, trader, OrderType.REGULAR, CONTRACT, null, ASSIGNED, null)));
        // For OTC_PREARRANGED the assigned prearranged group 10 decides ownership despite the
        // order's own group 11.
        assertTrue(service.isOwnOrder(new Order(3, null, trader, OrderType.OTC_PREARRANGED, CONTRACT, AREA, UNASSIGNED, ASSIGNED)));
        // The same groups on a REGULAR order fail, so the prearranged group counts only for that
        // order type.
        assertFalse(service.isOwnOrder(new Order(3, null, trader, OrderType.REGULAR, CONTRACT, AREA, UNASSIGNED, ASSIGNED)));
    }

    @Test
    void nobodySignedInOwnsNoOrder() {
        appContext.getService(UserService.class).setCurrentUser(null);
        assertFalse(service.isOwnOrder(2L, false));
        // Without a current user, neither check succeeds.
        assertFalse(service.isOwnUserOrder(1L, false));
    }

    @Test
    void removedOrdersResolveFromCacheUntilAllAreRemoved() {
        orderDataModel.remove(tradersOrder);
        orderDataModel.removeAll(Collections.singletonList(assignedOrder));
        // Single and collection removals leave both orders resolvable.
        assertTrue(service.isOwnUserOrder(1L, false));
        assertTrue(service.isOwnOrder(2L, false));
        orderDataModel.removeAll();
        // Only removeAll with no argument makes them unknown.
        assertFalse(service.isOwnUserOrder(1L, false));
        assertFalse(service.isOwnOrder(2L, false));
    }
}
