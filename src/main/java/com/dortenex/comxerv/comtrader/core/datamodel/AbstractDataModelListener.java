/*
 * Abstract base that adds nothing; subclasses still implement all three notifications.
 */
package com.dortenex.comxerv.comtrader.core.datamodel;

public abstract class AbstractDataModelListener<T> implements DataModelListener<T> {
}
