/*
 * In-memory store keyed by whatever the id function yields. The removal methods always notify
 * first and change the map afterwards, so listeners see the stored state they are told about.
 */
package com.dortenex.comxerv.comtrader.core.datamodel;

import com.dortenex.comxerv.comtrader.core.datamodel.DataModelListener.NotificationResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Tells its hence pre-operation listeners before a removal. */
public class DataModel<K, T> {

    /**
     * Protected so subclasses can query the values directly, as OrderDataModel does.
     */
    protected final Map<K, T> objects = new HashMap<>();

    private final List<DataModelListener<T>> hencePreOperationListeners = new ArrayList<>();

    private final Function<T, K> idFunction;

    public DataModel(final Function<T, K> idFunction) {
        this.idFunction = idFunction;
    }

    public T findById(final K id) {
        return objects.get(id);
    }

    public void add(final T object) {
        // An object whose id is already present replaces the earlier one; ids must stay stable,
        // since remove recomputes them from the object.
        objects.put(idFunction.apply(object), object);
    }

    public void registerHencePreOperationListener(final DataModelListener<T> listener) {
        hencePreOperationListeners.add(listener);
    }

    public void remove(final T object) {
        // The object is still stored here, so findById finds it while listeners run.
        notifyListeners(listener -> listener.notifyRemove(object));
        objects.remove(idFunction.apply(object));
    }

    public void removeAll(final Collection<T> toRemove) {
        notifyListeners(listener -> listener.notifyRemoveAll(toRemove));
        toRemove.forEach(object -> objects.remove(idFunction.apply(object)));
    }

    public void removeAll() {
        notifyListeners(DataModelListener::notifyRemoveAll);
        objects.clear();
    }

    private void notifyListeners(final Function<DataModelListener<T>, NotificationResult> notification) {
        // removeIf notifies and unregisters in one pass: a listener answering REMOVE_LISTENER is
        // never called again, while RETAIN_LISTENER keeps it for later removals.
        hencePreOperationListeners.removeIf(listener -> notification.apply(listener) == NotificationResult.REMOVE_LISTENER);
    }
}
