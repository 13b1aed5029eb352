/*
 * Decides whether an order falls under the current user's assignments or was entered by that user;
 * Guice supplies OwnQuantityLookupServiceImpl unless another binding exists.
 */
package com.dortenex.comxerv.comtrader.service;

import com.dortenex.comxerv.comtrader.entities.Order;
import com.google.inject.ImplementedBy;

@ImplementedBy(OwnQuantityLookupServiceImpl.class)
public interface OwnQuantityLookupService {

    boolean isOwnOrder(Long orderId, boolean isRemote);

    boolean isOwnUserOrder(Long orderId, boolean isRemote);

    boolean isOwnOrder(Order order);

    boolean isOwnUserOrder(Order order);
}
