/*
 * Bundles a Guice injector of its own, from which services come, with a registry of data models
 * keyed by entity class; Guice singletons are therefore shared only within one context.
 */
package com.dortenex.comxerv.comtrader.core;

import com.dortenex.comxerv.comtrader.core.datamodel.DataModel;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.HashMap;
import java.util.Map;

public class ApplicationContext {

    private final Injector injector;

    private final Map<Class<?>, DataModel<?, ?>> dataModels = new HashMap<>();

    public ApplicationContext() {
        // Binds the context to this very instance so injected classes can receive it; other
        // services are created on demand by Guice.
        this.injector = Guice.createInjector(binder -> binder.bind(ApplicationContext.class).toInstance(this));
    }

    public <T> T getService(final Class<T> serviceClass) {
        return injector.getInstance(serviceClass);
    }

    @SuppressWarnings("unchecked")
    public <K, T> DataModel<K, T> getDataModel(final Class<T> entityClass) {
        // Unchecked cast: returns null when nothing was registered for the class, and the key type
        // K is never verified.
        return (DataModel<K, T>) dataModels.get(entityClass);
    }

    public <K, T> void registerDataModel(final Class<T> entityClass, final DataModel<K, T> dataModel) {
        dataModels.put(entityClass, dataModel);
    }
}
