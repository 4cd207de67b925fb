package org.valrotor.notes;

/**
 * In dieser Klasse werden die Konstanten des Notes-Moduls definiert, darunter
 * die Sprache, der Modulname und der parent_key für die Datenbank.
 */
public interface INotesConfiguration {
    /*
     * Interne Modul-Konstanten
     */
    String MODULE_NAME = "notes";


    /*
     * Für die Datenbank
     */
    String LANGUAGE = "de";                     // Sprachcode
    /**
     * All note entries are stored and read under this parent key, so changing it hides existing
     * notes.
     */
    Long PARENT_KEY = 100101L;                  // parent_key
}
