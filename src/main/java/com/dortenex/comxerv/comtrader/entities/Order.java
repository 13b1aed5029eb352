/*
 * Immutable order record: a local id used as the data-model key, an optional remote id, the
 * entering user, and the contract, delivery area and balancing groups that ownership checks
 * compare against assignments.
 */
package com.dortenex.comxerv.comtrader.entities;

import com.dortenex.comxerv.comtrader.entities.type.OrderType;

public class Order {

    private final long id;

    /**
     * Boxed so an order can lack a remote id; OrderDataModel's remote lookup never matches such an
     * order.
     */
    private final Long remoteOrderId;

    private final User user;

    private final OrderType orderType;

    private final Contract contract;

    private final DeliveryArea deliveryArea;

    private final BalancingGroup balancingGroup;

    /**
     * Null on the regular orders the example and tests build; OwnQuantityLookupServiceImplTest
     * shows it counts for ownership only on OTC_PREARRANGED orders.
     */
    private final BalancingGroup preArrangedBalancingGroup;

    public Order(final long id, final Long remoteOrderId, final User user, final OrderType orderType,
            final Contract contract, final DeliveryArea deliveryArea, final BalancingGroup balancingGroup,
            final BalancingGroup preArrangedBalancingGroup) {
        this.id = id;
        this.remoteOrderId = remoteOrderId;
        this.user = user;
        this.orderType = orderType;
        this.contract = contract;
        this.deliveryArea = deliveryArea;
        this.balancingGroup = balancingGroup;
        this.preArrangedBalancingGroup = preArrangedBalancingGroup;
    }

    public long getId() {
        return id;
    }

    public Long getRemoteOrderId() {
        return remoteOrderId;
    }

    public User getUser() {
        return user;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public Contract getContract() {
        return contract;
    }

    public DeliveryArea getDeliveryArea() {
        return deliveryArea;
    }

    public BalancingGroup getBalancingGroup() {
        return balancingGroup;
    }

    public BalancingGroup getPreArrangedBalancingGroup() {
        return preArrangedBalancingGroup;
    }
}
