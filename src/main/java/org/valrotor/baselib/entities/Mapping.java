/*
 * Holds a title and subtitle pair and converts it to and from the underscore-joined form
 * "title_subtitle". equals and hashCode compare both fields, so both must be non-null before
 * comparing or hashing.
 */
package org.valrotor.baselib.entities;

/**
 * Contains the attributes needed to later access an IDetailviewDescription for
 * a concrete entry in the {@link org.valrotor.baselib.description.IOverviewDescription} view
 */
public class Mapping {

    private String title            = null;
    private String subtitle         = null;

    public Mapping(String title, String subtitle) {
        this.title      = title;
        this.subtitle   = subtitle;
    }

    // Parses a string of the form "title_subtitle"
    public Mapping (String from) {
        // Only the first two parts are kept: "a_b_c" gives title "a" and subtitle "b"; "a" or "a_"
        // gives subtitle " " (one space), so toString then yields "a_ ".
        String[] fromSplit = from.split("_");

        title = fromSplit[0];
        if(fromSplit.length > 1)
            subtitle = fromSplit[1];
        else
            subtitle = " ";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isEqual(String title, String subtitle) {
        return this.title.equals(title)
                && this.subtitle.equals(subtitle);
    }

    @Override
    public boolean equals(Object other) {

        if (other instanceof Mapping) {
            Mapping otherMapping = (Mapping)other;
            return title.equals(otherMapping.getTitle())
                    && subtitle.equals(otherMapping.getSubtitle());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Equal titles and subtitles give equal sums, which keeps this consistent with equals.
        return title.hashCode() + subtitle.hashCode();
    }

    @Override
    public String toString() {
        return title + "_" + subtitle;
    }

}
