package org.valrotor.baselib.db;

import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.Table;

/**
 * Interface eines ElementsManagers, der als Datenbank-Connector verwendet wird.
 * Enthaelt die Tabellen und Spalten, die alle Module gemeinsam nutzen.
 */
public interface IDatabaseElementsManager extends IElementsManager {

    // std-db_overviewlist, std-db_details, std-db_purchases
    Table OVERVIEWLIST_TABLE = new Table("OverviewList");
    /**
     * Table names as they stand in the database. These constants are shared by all modules, so
     * renaming one changes every statement using it.
     */
    Table DETAILS_TABLE = new Table("Details");
    /**
     * In this table, ID holds the bundle id, not an element key.
     */
    Table PURCHASE_TABLE = new Table("Purchases");

    /**
     * Key shared by the overview list and the details tables; in the purchases table it holds the
     * bundle id.
     */
    Column ID = new Column("_id");

    // overview list
    Column OLT_TITLE = new Column("title");
    Column OLT_SUBTITLE = new Column("subtitle");
    Column OLT_MODULE = new Column("module");
    Column OLT_IS_HEADER = new Column("is_header");
    /**
     * Holds the ID of the parent element, so the children of an element are the rows carrying its
     * key here.
     */
    Column OLT_PARENT = new Column("parent_key");
    Column OLT_LANGUAGE = new Column("language");
    /**
     * Bundle the element belongs to; only elements of purchased bundles are shown.
     */
    Column OLT_PURCHASEID = new Column("purchase_id");

    // details
    Column DT_DATA = new Column("data");

    // purchases
    Column PT_PURCHASES_DEVELOPERPAYLOAD = new Column("developerPayload");
}
