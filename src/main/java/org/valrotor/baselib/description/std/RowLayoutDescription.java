package org.valrotor.baselib.description.std;

import org.valrotor.baselib.description.IRowLayoutDescription;

/**
 * Mutable bean with layout resource ids; every id is 0 until it is set.
 */
public class RowLayoutDescription implements IRowLayoutDescription {

    private boolean scaleUpRowHeight;

    /**
     * Number of elements to display.
     */
    private int elementsToDisplay;

    /**
     * Layout resource for the header (column 1 title, column 2 subtitel) of the overview.
     */
    private int headerLayout;

    /**
     * Layout resource for the icon header (column 1 title, column 2 subtitel and an icon (column 4) ) of the overview.
     */
    private int iconHeaderLayout;

    /**
     * Layout resource for the title (column 1) with custom layout properties
     */
    private int titleLayout;

    /**
     * Layout resource for the title (column 1, subtitle (column 2) with custom layout properties
     */
    private int titleSubtitleLayout;

    /**
     * Layout resource for the title (column 1, subtitle (column 2), icon (column 4)  with custom layout properties
     */
    private int titleSubtitleIconLayout;

    /**
     * Layout resource for the title (column 1, icon (column 4)  with custom layout properties
     */
    private int titleIconLayout;

    @Override
    public boolean scaleUpRowHeight() {
        return scaleUpRowHeight;
    }

    public void setScaleUpRowHeight(final boolean scaleUpRowHeight) {
        this.scaleUpRowHeight = scaleUpRowHeight;
    }

    @Override
    public int getElementsToDisplay() {
        // No range check is made, so 0 or a negative count is passed through unchanged.
        return elementsToDisplay;
    }

    public void setElementsToDisplay(final int elementsToDisplay) {
        this.elementsToDisplay = elementsToDisplay;
    }

    @Override
    public int getHeaderLayout() {
        return headerLayout;
    }

    public void setHeaderLayout(final int headerLayout) {
        this.headerLayout = headerLayout;
    }

    @Override
    public int getHeaderIconLayout() {
        return iconHeaderLayout;
    }

    /**
     * The setter is named setIconHeaderLayout, while the getter is named getHeaderIconLayout.
     */
    public void setIconHeaderLayout(final int iconHeaderLayout) {
        this.iconHeaderLayout = iconHeaderLayout;
    }

    @Override
    public int getTitleLayout() {
        return titleLayout;
    }

    public void setTitleLayout(final int titleLayout) {
        this.titleLayout = titleLayout;
    }

    @Override
    public int getTitleSubtitleLayout() {
        return titleSubtitleLayout;
    }

    public void setTitleSubtitleLayout(final int titleSubtitleLayout) {
        this.titleSubtitleLayout = titleSubtitleLayout;
    }

    @Override
    public int getTitleSubtitleIconLayout() {
        return titleSubtitleIconLayout;
    }

    public void setTitleSubtitleIconLayout(final int titleSubtitleIconLayout) {
        this.titleSubtitleIconLayout = titleSubtitleIconLayout;
    }

    @Override
    public int getTitleIconLayout() {
        return titleIconLayout;
    }

    public void setTitleIconLayout(final int titleIconLayout) {
        this.titleIconLayout = titleIconLayout;
    }

}
