/*
 * Section header element for the row list. It holds a fixed name, a mutable position and an
 * optional icon resource. Its view type picks between two header layouts, depending on whether a
 * positive icon resource is set.
 */
package org.valrotor.baselib.view.std;

import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowHeader;

/**
 * Base implementation of an adapter item, which is used as a header or section divider for the list of items.
 */
public class RowHeader implements IRowElement, IRowHeader {

    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_HEADER_ICON = 1;

    private final String name;
    private int position;
    /**
     * -1 marks "no icon"; only values above zero count as an icon.
     */
    private int iconResource = -1;

    public RowHeader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void setElementPosition(int position) {
        this.position = position;
    }

    @Override
    public int getElementPosition() {
        return position;
    }

    @Override
    public int getViewType() {
        // Any value of 0 or less, including the default -1, gives VIEW_TYPE_HEADER (0). For
        // example, setIconResource(5) gives VIEW_TYPE_HEADER_ICON (1).
        if (getIconResource() > 0) {
            return VIEW_TYPE_HEADER_ICON;
        }

        return VIEW_TYPE_HEADER;
    }

    public int getIconResource() {
        return iconResource;
    }

    @Override
    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    @Override
    public String toString() {
        return "RowHeader[Pos=" + getElementPosition() + "]: Name='" + getName() + "'; ViewType=" + getViewType() + "; Icon: " + getIconResource() + "; ";
    }
}
