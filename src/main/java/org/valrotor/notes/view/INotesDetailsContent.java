package org.valrotor.notes.view;

import org.valrotor.baselib.view.IDetailsContent;

/**
 * Interface describing a table row (string entry) from which the details (form) should be generated (when triggered from list).
 */
public interface INotesDetailsContent extends IDetailsContent {

    /**
     * Getter of the content of the note.
     */
    String getContent();

    /**
     * Getter of the file path of an image which is associated with this note.
     */
    String getPath();

    /**
     * Setter of the content of the note.
     */
    void setContent(String string);

    /**
     * Setter of the file path of an image which is associated with this note.
     */
    void setPath(String path);
}
