package com.dortenex.comxerv.comtrader.service;

import com.google.inject.Singleton;

/** The application's properties are Java system properties. */
@Singleton
public class ApplicationConfigurationService {

    public boolean getBooleanApplicationProperty(final String name) {
        // True only when the system property equals "true", ignoring case; a missing property
        // gives false.
        return Boolean.getBoolean(name);
    }
}
