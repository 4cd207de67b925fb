package org.valrotor.notes.db;

import org.valrotor.baselib.db.IElementsManager;
import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Table;

/**
 * Interface eines ElementsManagers, der als Datenbank-Connector verwendet wird.
 * Erweiterung des Basis-Interfaces um Werte, die speziell für dieses Modul gelten.
 */
public interface INotesDatabaseElementsManager extends IElementsManager {

    // std-db_details
    Table NOTES_DETAILS_TABLE = new Table("NotesDetails");

    /**
     * Note text, searched with LIKE in addition to the default search terms.
     */
    Column DT_CONTENT = new Column("content");
    /**
     * URI string of an attached image, or null when no image is attached.
     */
    Column DT_PATH = new Column("path");
}
