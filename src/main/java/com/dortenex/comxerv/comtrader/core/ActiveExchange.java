/*
 * Shares the exchange in use as an observable JavaFX property, one per Guice injector because the
 * class is a singleton.
 */
package com.dortenex.comxerv.comtrader.core;

import com.dortenex.comxerv.comtrader.core.entity.Exchange;
import com.google.inject.Singleton;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;

@Singleton
public class ActiveExchange {

    private final ObjectProperty<Exchange> activeExchange = new SimpleObjectProperty<>();

    /**
     * Returns the property itself typed as ObservableValue, so callers can listen but change the
     * value only through setActiveExchange.
     */
    public ObservableValue<Exchange> getActiveExchange() {
        return activeExchange;
    }

    public void setActiveExchange(final Exchange exchange) {
        activeExchange.set(exchange);
    }
}
