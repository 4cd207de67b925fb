package org.valrotor.baselib.builder.std;

import org.valrotor.baselib.R;
import org.valrotor.baselib.description.IRowLayoutDescription;
import org.valrotor.baselib.description.std.RowLayoutDescription;

/**
 * Builder for row layout resource ids and the number of elements per row. Every id defaults to a
 * layout in this library.
 */
public class RowLayoutDescriptionBuilder {

    private boolean scaleUpRowHeight = false;
    private int elementsToDisplay = IRowLayoutDescription.NUM_OF_DISPLAYED_ELEMENTS;
    private int headerLayout = R.layout.overview_row_header_layout;
    private int headerIconLayout = R.layout.overview_row_header_icon_layout;
    private int titleLayout = R.layout.overview_row_item_title_layout;
    private int titleSubtitleLayout = R.layout.overview_row_item_title_subtitle_layout;
    private int titleSubtitleIconLayout = R.layout.overview_row_item_title_subtitle_icon_layout;
    private int titleIconLayout = R.layout.overview_row_item_title_icon_layout;

    /**
     * Optional - default is false
     * This specifies that the height of the lines will be set by the lines with the most element
     *
     * @param scaleUpRowHeight
     * @return fluent interface
     */
    public RowLayoutDescriptionBuilder scaleUpRowHeight(boolean scaleUpRowHeight) {
        this.scaleUpRowHeight = scaleUpRowHeight;
        return this;
    }

    /**
     * Optional - default is 2 - Is the number of elements that should be displayed per line
     *
     * @param elementsToDisplay
     * @return fluent interface
     */
    public RowLayoutDescriptionBuilder withElementsToDisplay(int elementsToDisplay) {
        // Values of 0 or below are rejected, so the minimum is 1 element per row, despite the ">=
        // 0" in the message.
        if (elementsToDisplay < 1) {
            throw new IllegalArgumentException("The number must be positiv >= 0");
        }
        this.elementsToDisplay = elementsToDisplay;
        return this;
    }

    /**
     * Optional - default is overview_row_header_layout
     * Layout of header without headerIcon
     *
     * @param headerLayout
     * @return fluent interface
     */
    public RowLayoutDescriptionBuilder withHeaderLayout(int headerLayout) {
        // Resource ids that are 0 or negative are refused. The same check guards every layout
        // setter below.
        if (headerLayout < 1) {
            throw new IllegalArgumentException("Layout is not defined!");
        }
        this.headerLayout = headerLayout;
        return this;
    }

    /**
     * Optional - default is overview_row_header_icon_layout
     * Layout of header with headerIcon
     *
     * @param headerIconLayout
     * @return fluent interface
     */
    public RowLayoutDescriptionBuilder withHeaderIconLayout(int headerIconLayout) {
        if (headerIconLayout < 1) {
            throw new IllegalArgumentException("Layout is not defined!");
        }
        this.headerIconLayout = headerIconLayout;
        return this;
    }

    /**
     * Optional - default is overview_row_item_title_layout
     * Layout of title item without subtitle and icon
     *
     * @param titleLayout
     * @return fluent interface
     */
    public RowLayoutDescriptionBuilder withTitleLayout(int titleLayout) {
        if (titleLayout < 1) {
            throw new IllegalArgumentException("Layout is not defined!");
        }
        this.titleLayout = titleLayout;
        return this;
    }

    /**
     * Optional - default is overview_row_item_title_subtitle_layout
     * Layout of title and subtitle item
     *
     * @param titleSubtitleLayout
     * @return fluent interface
     */
    public RowLayoutDescriptionBuilder withTitleSubtitleLayout(int titleSubtitleLayout) {
        if (titleSubtitleLayout < 1) {
            throw new IllegalArgumentException("Layout is not defined!");
        }
        this.titleSubtitleLayout = titleSubtitleLayout;
        return this;
    }

    /**
     * Optional - default is overview_row_item_title_subtitle_icon_layout
     * Layout of title, subtitle and icon
     *
     * @param titleSubtitleIconLayout
     * @return fluent interface
     */
    public RowLayoutDescriptionBuilder withTitleSubtitleIconLayout(int titleSubtitleIconLayout) {
        if (titleSubtitleIconLayout < 1) {
            throw new IllegalArgumentException("Layout is not defined!");
        }
        this.titleSubtitleIconLayout = titleSubtitleIconLayout;
        return this;
    }

    /**
     * Optional - default is overview_row_item_title_icon_layout
     * Layout of title and icon without subtitle
     *
     * @param titleIconLayout
     * @return fluent interface
     */
    public RowLayoutDescriptionBuilder withTitleIconLayout(int titleIconLayout) {
        if (titleIconLayout < 1) {
            throw new IllegalArgumentException("Layout is not defined!");
        }
        this.titleIconLayout = titleIconLayout;
        return this;
    }

    public IRowLayoutDescription build() {
        RowLayoutDescription rowLayoutDescription = new RowLayoutDescription();
        rowLayoutDescription.setScaleUpRowHeight(scaleUpRowHeight);
        rowLayoutDescription.setElementsToDisplay(elementsToDisplay);
        rowLayoutDescription.setHeaderLayout(headerLayout);
        // The header icon layout goes to setIconHeaderLayout, whose name is ordered differently
        // from the field.
        rowLayoutDescription.setIconHeaderLayout(headerIconLayout);
        rowLayoutDescription.setTitleLayout(titleLayout);
        rowLayoutDescription.setTitleSubtitleLayout(titleSubtitleLayout);
        rowLayoutDescription.setTitleSubtitleIconLayout(titleSubtitleIconLayout);
        rowLayoutDescription.setTitleIconLayout(titleIconLayout);
        return rowLayoutDescription;
    }
}
