package org.valrotor.baselib.view;

/**
 * Interface to be implemented for recycle view items which are editable inline (User can change the content of one item).
 */
public interface IEditableRowItem {

    // No methods for now, marker interface only.
}
