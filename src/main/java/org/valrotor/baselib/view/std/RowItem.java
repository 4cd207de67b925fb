/*
 * Standard list row implementing IRowItem. Its id, title, subtitle, module and is_header fields
 * carry @Column mappings; position and icon resource are not mapped. getViewType picks one of four
 * layout constants, based on whether a subtitle is present and whether the icon resource is
 * positive. equals and hashCode compare only id, title, subtitle and module, so position, icon and
 * the header flag do not affect equality.
 */
package org.valrotor.baselib.view.std;

import java.util.Objects;

import org.valrotor.baselib.annotation.Column;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.IRowItem;

/**
 * Basic implementation of a row item, basically an element of an adapter.
 */
public final class RowItem implements IRowElement, IRowItem {

    /**
     * Values 10 to 13 are distinct from the header values 0 and 1 and from the empty-item value
     * 20.
     */
    public static final int VIEW_TYPE_ITEM_TITLE = 10;
    public static final int VIEW_TYPE_ITEM_TITLE_SUBTITLE = 11;
    public static final int VIEW_TYPE_ITEM_TITLE_SUBTITLE_IMAGE = 12;
    public static final int VIEW_TYPE_ITEM_TITLE_IMAGE = 13;

    @Column(name = "_id")
    private Long id = null;

    @Column(name = "title")
    private String title = null;

    @Column(name = "subtitle")
    private String subtitle = null;

    @Column(name = "module")
    private String module = null;

    /**
     * getViewType does not read this flag, so it has no effect on the chosen layout.
     */
    @Column(name = "is_header")
    private boolean isHeader = false;

    private int position;
    /**
     * -1 means no icon. Only positive values select an image layout.
     */
    private int iconResource = -1;

    public RowItem() {
        // No init logic needed.
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getModule() {
        return module;
    }

    @Override
    public void setModule(String module) {
        this.module = module;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean header) {
        isHeader = header;
    }

    @Override
    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    @Override
    public void setElementPosition(int position) {
        this.position = position;
    }

    @Override
    public int getElementPosition() {
        return this.position;
    }

    public int getIconResource() {
        return this.iconResource;
    }

    @Override
    public int getViewType() {
        // The checks run in order, so the combined case must come first. Examples: subtitle set
        // and icon 7 gives 12; subtitle set and icon -1 gives 11; no subtitle and icon 7 gives 13;
        // neither gives 10.
        if (getSubtitle() != null && iconResource > 0) {
            return RowItem.VIEW_TYPE_ITEM_TITLE_SUBTITLE_IMAGE;
        } else if (getSubtitle() != null) {
            return RowItem.VIEW_TYPE_ITEM_TITLE_SUBTITLE;
        } else if (iconResource > 0) {
            return RowItem.VIEW_TYPE_ITEM_TITLE_IMAGE;
        }

        return VIEW_TYPE_ITEM_TITLE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The class is final, so the getClass check only admits other RowItem instances.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RowItem rowItem = (RowItem) o;
        return Objects.equals(getId(), rowItem.getId()) &&
                Objects.equals(getTitle(), rowItem.getTitle()) &&
                Objects.equals(getSubtitle(), rowItem.getSubtitle()) &&
                Objects.equals(getModule(), rowItem.getModule());
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so the equals/hashCode contract holds.
        return Objects.hash(getId(), getTitle(), getSubtitle(), getModule());
    }

    @Override
    public String toString() {
        return "RowItem[ID=" + getId() + "; Pos=" + getElementPosition() + "]: Title='" + getTitle() + "'; " +
                "Module='" + getModule() + "'; Subtitle='" + getSubtitle() + "'; ViewType=" + getViewType();
    }
}
