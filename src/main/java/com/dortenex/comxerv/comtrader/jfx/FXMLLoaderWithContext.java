/*
 * Keeps the context in a static field that every loader shares and that controls read through
 * getAppContext; each newly constructed loader replaces it for all later lookups.
 */
package com.dortenex.comxerv.comtrader.jfx;

import com.dortenex.comxerv.comtrader.core.ApplicationContext;

import java.net.URL;

import javafx.fxml.FXMLLoader;

/** Hands its context to the controls that FXML builds. */
public class FXMLLoaderWithContext extends FXMLLoader {

    private static ApplicationContext appContext;

    public FXMLLoaderWithContext(final URL location, final ApplicationContext appContext) {
        super(location);
        FXMLLoaderWithContext.appContext = appContext;
    }

    public static ApplicationContext getAppContext() {
        return appContext;
    }
}
