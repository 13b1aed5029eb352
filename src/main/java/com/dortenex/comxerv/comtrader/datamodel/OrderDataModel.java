/*
 * Stores orders keyed by their local id and adds a lookup by remote order id.
 */
package com.dortenex.comxerv.comtrader.datamodel;

import com.dortenex.comxerv.comtrader.core.datamodel.DataModel;
import com.dortenex.comxerv.comtrader.entities.Order;

public class OrderDataModel extends DataModel<Long, Order> {

    public OrderDataModel() {
        super(Order::getId);
    }

    public Order findByRemoteOrderId(final Long remoteOrderId) {
        // Linear scan returning null on no match; a null argument throws NullPointerException, and
        // orders without a remote id never match.
        return objects.values().stream().filter(order -> remoteOrderId.equals(order.getRemoteOrderId()))
                .findFirst().orElse(null);
    }
}
