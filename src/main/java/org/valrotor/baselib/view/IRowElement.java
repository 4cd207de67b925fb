package org.valrotor.baselib.view;

/**
 * Base element for the adapter used in recycle view.
 */
public interface IRowElement {

    /**
     * Module name reported by RowItemEmpty, so the placeholder row always belongs to this module.
     */
    String MODULE_GENERAL = "General";

    /**
     * Assigns an icon resource to the implementing row element.
     *
     * @param iconResource Resource id, pointing to the icon in the res folder.
     */
    void setIconResource(int iconResource);

    /**
     * Sets the position of the element in the list of elements it is part of.
     *
     * @param position position to be set.
     */
    void setElementPosition(int position);

    /**
     * Return the position of the current element in the adapter@getItems list. This position can differ from the getAdapterPosition of the view holder,
     * because of row headers.
     *
     * @return position in the adapter list.
     */
    int getElementPosition();

    /**
     * Returns the view type of this element. View type is used to customize view holders.
     */
    int getViewType();
}
