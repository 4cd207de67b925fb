package org.valrotor.baselib.description;

/**
 * Constants which can be selected to change the layout for each row. Be free to define you own layout resources.
 */
public interface IRowLayoutDescription {
    /**
     * Number of elements to display
     */
    public final static int NUM_OF_DISPLAYED_ELEMENTS = 2;

    /**
     * If the size of each row should be scaled up or not
     */
    boolean scaleUpRowHeight();

    /**
     * Get the number of elements in one row.
     *
     * @see NUM_OF_DISPLAYED_ELEMENTS If you use this option make sure all column layouts with the subtitle use the same layout resource. Otherwise the line spacing might differ.
     */
    int getElementsToDisplay();

    /**
     * Returns a layout resource to display the title (column 1), subtitle (column 2), subsubtitle (column 3), icon (column 4, optional) for current row. The header is the one on top of the
     * current displayed values.
     */
    int getHeaderLayout();

    /**
     * Returns a layout resource to display the title (column 1), subtitle (column 2), subsubtitle (column 3) AND icon (column 4) for current row. If you do not want an icon to be displayed
     * use "getHeaderLayout()".
     */
    int getHeaderIconLayout();

    /**
     * Returns a layout resource to display the title (column 1) for current row.
     */
    int getTitleLayout();

    /**
     * Returns a layout resource to display the title (column 1), subtitle (column 2) for current row.
     */
    int getTitleSubtitleLayout();

    /**
     * Returns a layout resource to display the title (column 1), subtitle (column 2) AND icon (column 4) for current row. If you do not want an icon to be displayed use
     * "getTitleSubtitleLayout()".
     */
    int getTitleSubtitleIconLayout();

    /**
     * Returns a layout resource to display the icon (column 4) AND title (column 1) for current row. If you do not want an icon to be displayed use "getTitleLayout()".
     */
    int getTitleIconLayout();
}
