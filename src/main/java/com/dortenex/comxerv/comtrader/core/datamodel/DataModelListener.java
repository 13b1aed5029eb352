/*
 * Callbacks a DataModel runs before a removal; each answer decides whether that listener stays
 * registered afterwards.
 */
package com.dortenex.comxerv.comtrader.core.datamodel;

import java.util.Collection;

public interface DataModelListener<T> {

    enum NotificationResult {
        RETAIN_LISTENER, REMOVE_LISTENER
    }

    NotificationResult notifyRemove(T object);

    NotificationResult notifyRemoveAll(Collection<T> objects);

    NotificationResult notifyRemoveAll();
}
