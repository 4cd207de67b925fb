package org.valrotor.notes.view.std;

import java.util.Objects;

import org.valrotor.baselib.annotation.Column;
import org.valrotor.baselib.view.std.DetailsContent;
import org.valrotor.notes.view.INotesDetailsContent;

/**
 * Default class describing a notes entry.
 */
@SuppressWarnings("WeakerAccess")
public class NotesDetailsContent extends DetailsContent implements INotesDetailsContent {

    /**
     * The content of the note.
     */
    @Column(name = "content")
    private String content;

    /**
     * The file path of an image which is associated with this note.
     */
    @Column(name = "path")
    private String path;

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {

        //if this object is equals to itself,
        // they are the same so return true
        if (this == o) {
            return true;
        }

        /*
         * If the object is null -> false
         * or they are NOT of the same type -> false
         */
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        //check for equality without unique id
        NotesDetailsContent that = (NotesDetailsContent) o;
        // super.equals compares the inherited DetailsContent state; content and path are then
        // compared null-safely, so two notes with null paths count as equal.
        return super.equals(o)
                && Objects.equals(getContent(), that.getContent())
                && Objects.equals(getPath(), that.getPath())
                ;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: the same fields feed the hash, so equal notes give
        // equal hash codes. Overflow of the sum simply wraps.
        return super.hashCode() + Objects.hash(getContent(), getPath());
    }
}
