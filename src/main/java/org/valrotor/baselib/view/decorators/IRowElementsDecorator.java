package org.valrotor.baselib.view.decorators;

import java.util.List;

import org.valrotor.baselib.view.IRowElement;

/**
 * Interface for row elements decorators.
 */
public interface IRowElementsDecorator {

    /**
     * Decorates the row elements list. Decoration is conducted by adding, removing, reordering items of the list.
     *
     * @param items Items to be decorated.
     * @return Decorated collection.
     */
    List<IRowElement> decorateRowElements(List<IRowElement> items);
}
