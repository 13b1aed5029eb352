/*
 * Decides whether an order, given directly or found by local or remote id, belongs to the current
 * user, either as that user's own order or through the user's assignments to the order's balancing
 * group, product and delivery area. A listener registered on the order data model copies removed
 * orders into a size-bounded cache whose entries expire after a fixed time. Id lookups fall back
 * to that cache, so an order still counts as found for a while after it leaves the model. Lookup
 * by remote id is used only when the configuration property is on and the model is an
 * OrderDataModel.
 */
package com.dortenex.comxerv.comtrader.service;

import com.dortenex.comxerv.comtrader.core.ApplicationContext;
import com.dortenex.comxerv.comtrader.core.datamodel.AbstractDataModelListener;
import com.dortenex.comxerv.comtrader.core.datamodel.DataModel;
import com.dortenex.comxerv.comtrader.core.datamodel.DataModelListener;
import com.dortenex.comxerv.comtrader.datamodel.OrderDataModel;
import com.dortenex.comxerv.comtrader.entities.Order;
import com.dortenex.comxerv.comtrader.entities.User;
import com.dortenex.comxerv.comtrader.entities.type.OrderType;
import com.dortenex.comxerv.comtrader.service.user.UserService;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

@Singleton
public class OwnQuantityLookupServiceImpl implements OwnQuantityLookupService {

    private final UserService userService;

    private final DataModel<Long, Order> orderDataModel;

    private final AssignmentService assignmentService;

    /**
     * Cache entries expire 15 minutes after they were last written, and the cache holds at most
     * 5000 entries before evicting.
     */
    private static final long EXPIRE_TIME_IN_MINUTES = 15;
    private static final long MAXIMUM_SIZE = 5000;
    
    static final String REMOTE_ORDER_ID_ENABLED_PROPERTY = "remoteOrderId.enabled";
    
    /**
     * Read once in the constructor, so later changes to the property have no effect on this
     * instance.
     */
    private final boolean remoteOrderIdEnabled;
    
    private final Cache<Long, Order> removedOrdersCache;

    @Inject
    public OwnQuantityLookupServiceImpl(final ApplicationContext appContext) {
        this.userService = appContext.getService(UserService.class);
        this.remoteOrderIdEnabled = appContext.getService(ApplicationConfigurationService.class)
                .getBooleanApplicationProperty(REMOTE_ORDER_ID_ENABLED_PROPERTY);
        this.removedOrdersCache =
                CacheBuilder.newBuilder().expireAfterWrite(EXPIRE_TIME_IN_MINUTES, TimeUnit.MINUTES).maximumSize(MAXIMUM_SIZE)
                        .build();
        this.orderDataModel = appContext.getDataModel(Order.class);
        // The listener is built on the same cache instance that findOrderById reads, so removals
        // become visible to lookups at once.
        this.orderDataModel.registerHencePreOperationListener(new CacheMaintainer(removedOrdersCache));
        this.assignmentService = appContext.getService(AssignmentService.class);
    }

    @Override
    public boolean isOwnOrder(final Long orderId, final boolean isRemote) {
        final Order order = findOrderById(orderId, isRemote);
        // An id that matches no live or cached order yields false rather than an exception.
        return order != null ? isOwnOrder(order) : false;
    }
    
    @Override
    public boolean isOwnUserOrder(final Long orderId, final boolean isRemote) {
        final Order order = findOrderById(orderId, isRemote);
        return order != null ? isOwnUserOrder(order) : false;
    }

    @Override
    public boolean isOwnOrder(final Order order) {
        final User user = userService.getCurrentUser();
        // With no current user every order is treated as not owned.
        return user != null ? isOwnOrder(order, user) : false;
    }
    
    @Override
    public boolean isOwnUserOrder(final Order order) {
        final User user = userService.getCurrentUser();
        return user != null ? user.equals(order.getUser()) : false;
    }

    private boolean isOwnOrder(final Order order, final User user) {
        // Since && binds tighter than ||, this reads as full assignment permission, or else an OTC
        // prearranged order whose prearranged side the user may act for.
        return hasPermissions(order, user) || order.getOrderType() == OrderType.OTC_PREARRANGED &&
                prearrangedHasPermission(order, user);
    }

    private boolean hasPermissions(final Order order, final User user) {
        // Any missing balancing group, contract or delivery area gives false before the assignment
        // service is asked.
        return order.getBalancingGroup() != null && order.getContract() != null && order.getDeliveryArea() != null &&
                assignmentService.isUserAssignedToBgProductAndDa(user, order.getBalancingGroup().getId(),
                        order.getContract().getProduct().getId(), order.getDeliveryArea().getId());
    }

    private boolean prearrangedHasPermission(final Order order, final User user) {
        // Checks only balancing group and product; the delivery area plays no part for the
        // prearranged side.
        return order.getPreArrangedBalancingGroup() != null && order.getContract() != null &&
                assignmentService.isUserAssignedToBgAndProduct(user, order.getPreArrangedBalancingGroup().getId(),
                        order.getContract().getProduct().getId());
    }

    // Falls back to recently removed orders kept in the cache
    private Order findOrderById(final Long orderId, final boolean isRemote) {
        final Order order;
        
        // The cache is keyed by local id, so a remote id can only be matched by scanning every
        // cached value, up to 5000 of them.
        if (remoteOrderIdEnabled && isRemote && orderDataModel instanceof OrderDataModel) {
            order = ((OrderDataModel) orderDataModel).findByRemoteOrderId(orderId);  
            // This returns directly, so a remote lookup never tries the local-id fallback below;
            // if several cached orders share the remote id, whichever the scan meets first is
            // returned.
            return order != null ? order : removedOrdersCache.asMap().values().stream()
                    .filter(o -> orderId.equals(o.getRemoteOrderId())).findFirst().orElse(null);
        } else {
            order = orderDataModel.findById(orderId);
        }
        
        // getIfPresent only reads the cache and never loads, so an expired or evicted order gives
        // null.
        return order != null ? order : removedOrdersCache.getIfPresent(orderId);
    }

    protected Cache<Long, Order> getRemovedOrdersCache() {
        return removedOrdersCache;
    }

    private static final class CacheMaintainer extends AbstractDataModelListener<Order> implements
            DataModelListener<Order> {
        
        private final Cache<Long, Order> cache;

        public CacheMaintainer(final Cache<Long, Order> cache) {
            this.cache = cache;
        }

        @Override
        public NotificationResult notifyRemove(final Order object) {
            // A second removal with the same id replaces the cached order and restarts its expiry
            // time.
            cache.put(object.getId(), object);
            return NotificationResult.RETAIN_LISTENER;
        }

        @Override
        public NotificationResult notifyRemoveAll(final Collection<Order> objects) {
            objects.stream().forEach(o -> cache.put(o.getId(), o));              
            return NotificationResult.RETAIN_LISTENER;
        }
        
        @Override
        public NotificationResult notifyRemoveAll() {
            // Clearing the key view empties the whole cache, so after a remove-all with no
            // argument no earlier removed order can be found.
            cache.asMap().keySet().clear();         
            return NotificationResult.RETAIN_LISTENER;
        }
    }
}
