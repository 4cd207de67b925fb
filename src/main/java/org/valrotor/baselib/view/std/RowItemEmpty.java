/*
 * Placeholder row meaning "no content". It always reports view type 20. It returns null for id,
 * title and subtitle, and MODULE_GENERAL for module. Every setter except setElementPosition
 * ignores its argument.
 */
package org.valrotor.baselib.view.std;

import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;

/**
 * Empty row item used to indicate no information.
 */
public class RowItemEmpty implements IRowItem {

    public static final int VIEW_TYPE_ITEM_EMPTY = 20;

    /**
     * Stays at -1 until setElementPosition is called.
     */
    private int position = -1;

    public RowItemEmpty() {
        // No init logic needed.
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
    public void setIconResource(int iconResource) {
        // Not supported.
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE_ITEM_EMPTY;
    }

    @Override
    public Long getId() {
        return null;
    }

    @Override
    public void setId(Long id) {
        // Not supported.
    }

    @Override
    public String getTitle() {
        // Because the title is always null, AlphabetSectionDecorator puts this item in no section
        // and adds it separately at the end.
        return null;
    }

    @Override
    public void setTitle(String title) {
        // Not supported.
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public void setSubtitle(String subtitle) {
        // Not supported.
    }

    @Override
    public String getModule() {
        // The module is fixed regardless of any earlier setModule call.
        return IRowElement.MODULE_GENERAL;
    }

    @Override
    public void setModule(String module) {
        // Not supported.
    }
}
