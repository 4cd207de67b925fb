package org.valrotor.baselib.view;

/**
 * Interface to be implemented from row items used as row headers in lists.
 */
public interface IRowHeader extends IRowElement {

    // No methods for now, marker interface only.
}
