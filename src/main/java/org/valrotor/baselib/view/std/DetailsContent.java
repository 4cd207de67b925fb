/*
 * Mutable implementation of IDetailsContent. Its five fields carry @Column annotations naming the
 * columns _id, title, subtitle, module and data. equals and hashCode use all five fields, while
 * toString leaves out data.
 */
package org.valrotor.baselib.view.std;

import java.util.Objects;

import org.valrotor.baselib.annotation.Column;
import org.valrotor.baselib.view.IDetailsContent;

public class DetailsContent implements IDetailsContent {

    @Column(name = "_id")
    private Long id;

    @Column(name = "title")
    private String title;

    @Column(name = "subtitle")
    private String subtitle;

    @Column(name = "module")
    private String module;

    @Column(name = "data")
    private String data;

    /**
     * The primitive argument is autoboxed into the Long field. So id is null until this is called,
     * and this setter cannot reset it to null.
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getModule() {
        return module;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void setModule(String module) {
        this.module = module;
    }

    @Override
    public void setData(String data) {
        this.data = data;
    }

    /**
     * The getClass comparison means a subclass instance never equals a DetailsContent. All five
     * fields must match, with nulls counting as equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DetailsContent that = (DetailsContent) o;
        return Objects.equals(getId(), that.getId()) &&
                Objects.equals(getTitle(), that.getTitle()) &&
                Objects.equals(getSubtitle(), that.getSubtitle()) &&
                Objects.equals(getModule(), that.getModule()) &&
                Objects.equals(getData(), that.getData());
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects get equal hash codes.
        return Objects.hash(getId(), getTitle(), getSubtitle(), getModule(), getData());
    }

    @Override
    public String toString() {
        // data is not included, which keeps long payloads out of log output.
        return "DetailsContent[ID=" + getId() + "]: Title='" + getTitle() + "'; Subtitle='" + getSubtitle() + "'; Module='" + getModule() + "';";
    }
}
