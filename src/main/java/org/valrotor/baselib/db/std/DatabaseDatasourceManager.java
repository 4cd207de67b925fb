package org.valrotor.baselib.db.std;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.conf.InstantiationHelper;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;
import org.valrotor.baselib.db.visitor.std.DeleteStatementVisitor;
import org.valrotor.baselib.db.visitor.std.InsertStatementVisitor;
import org.valrotor.baselib.db.visitor.std.QueryStatementVisitor;
import org.valrotor.baselib.db.visitor.std.RawQueryStatementVisitor;
import org.valrotor.baselib.db.visitor.std.UpdateStatementVisitor;
import org.valrotor.baselib.exceptions.DatasourceOperationException;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.inappbilling.Purchase;

/**
 * The standard database datasource manager with a QueryStatement
 * 
 * 
 */
public class DatabaseDatasourceManager implements IDatasourceManager {

    // Database helper
    protected final CustomSQLiteAssetHelper mHelper;

    // The application context
    protected final Context mContext;

    /**
     * Constructor
     * 
     * @param context the app application context
     */
    public DatabaseDatasourceManager(final Context context) {
        super();
        this.mContext = context;
        this.mHelper = new CustomSQLiteAssetHelper(mContext);
    }

    @Override
    public void insertProduct(final Purchase item) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public boolean updateProduct(final Purchase item) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void deleteProduct(final String sku) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public <T> List<T> queryList(final Class<T> dataContainer, final QueryStatement query) {
        // Results
        List<T> results = null;

        // Cursor and database
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            // A new readable database is opened per call and closed in the finally block, along
            // with the cursor.
            db = mHelper.getReadableDatabase();
            // The statement chooses between the raw SQL path and the structured query path; both
            // return a cursor read the same way.
            if (query.isUseRawQuery()) {
                c = raw(db, query);
            } else {
                c = query(db, query);
            }
            // With a null cursor the result stays null, not an empty list; an empty result set
            // gives an empty list.
            if (c != null) {
                results = handleMultipleRowResults(c, dataContainer, query.getAlternativeColumnFieldMapping());
            }
        } finally {
            closeCursor(c);
            closeDatabase(db);
        }

        return results;
    }

    @Override
    public <T> T querySingle(final Class<T> dataContainer, final QueryStatement query) {
        // Results
        T obj = null;

        // Cursor and database
        Cursor c = null;
        SQLiteDatabase db = null;
        try {
            db = mHelper.getReadableDatabase();
            if (query.isUseRawQuery()) {
                c = raw(db, query);
            } else {
                c = query(db, query);
            }
            if (c != null) {
                // Only the first row is mapped; any further rows in the cursor are ignored.
                obj = handleSingleRowResult(c, dataContainer, query.getAlternativeColumnFieldMapping());
            }
        } finally {
            closeCursor(c);
            closeDatabase(db);
        }

        return obj;
    }

    /**
     * Do a raw query and return the cursor found
     * 
     * @param db SQLite database
     * @param query the query to execute
     * @return cursor for reading the database
     */
    protected Cursor raw(final SQLiteDatabase db, final QueryStatement query) {
        final RawQueryStatementVisitor queryVisitor = new RawQueryStatementVisitor();
        query.accept(queryVisitor);
        return db.rawQuery(queryVisitor.getRawQuery(), queryVisitor.getSelectionArgs());
    }

    /**
     * Do a normal query and return the cursor found
     * 
     * @param db SQLite database
     * @param query the query to execute
     * @return cursor for reading the database
     */
    protected Cursor query(final SQLiteDatabase db, final QueryStatement query) {
        final QueryStatementVisitor queryVisitor = new QueryStatementVisitor();
        query.accept(queryVisitor);
        // The table's toString is used as the table name; grouping and having are not supported
        // and are passed as null.
        return db.query(query.getTable().toString(), queryVisitor.getColumns(), queryVisitor.getSelection(),
            queryVisitor.getSelectionArgs(), null, null, queryVisitor.getOrderBy());
    }

    /**
     * Handle a query resulting in a multiple row result
     * 
     * @param cursor the cursor used for navigating through the result set
     * @param clazz the data container to instantiate
     * @param alternativeColumnFieldMapping the different column names to give to the mapping function
     * @return list of objects
     */
    protected <T> List<T> handleMultipleRowResults(final Cursor cursor, final Class<T> clazz,
        Map<String, String> alternativeColumnFieldMapping) {
        // Result
        final List<T> objs = new ArrayList<T>();

        // Fill the data container
        while (cursor.moveToNext()) {
            T obj = fillDataContainer(cursor, clazz, alternativeColumnFieldMapping);
            objs.add(obj);
        }

        return objs;
    }

    /**
     * Handle a query resulting in a single row result
     * 
     * @param cursor the cursor used for navigating through the result set
     * @param clazz the data container to instantiate
     * @param alternativeColumnFieldMapping the different column names to give to the mapping function
     * @return a single object or null if it is not possible to return an object
     */
    protected <T> T handleSingleRowResult(final Cursor cursor, final Class<T> clazz,
        Map<String, String> alternativeColumnFieldMapping) {
        // Result object
        T obj = null;

        // Fill the data container
        if (cursor != null && cursor.moveToNext()) {
            obj = fillDataContainer(cursor, clazz, alternativeColumnFieldMapping);
        }

        return obj;
    }

    /**
     * Fill the data container with the values coming from the cursor
     * 
     * @param cursor the cursor used for navigating through the result set
     * @param clazz the data container to instantiate
     * @param alternativeColumnFieldMapping the different column names to give to the mapping function
     * @return the instantiated data container
     */
    protected <T> T fillDataContainer(final Cursor cursor, final Class<T> clazz,
        Map<String, String> alternativeColumnFieldMapping) {
        T result = null;
        // Simple types are read straight from column 0 and need exactly one selected column;
        // boolean is not counted as a simple type here.
        if (isSimpleType(clazz)) {
            if (cursor.getColumnCount() > 1) {
                throw new IllegalStateException("Cannot use simple type " + clazz.getName()
                    + " with multiple selection columns");
            }
            result = mapSingleSimpleType(cursor, clazz);
        } else {
            // Fill the object
            final Map<String, Field> mapping = new HashMap<String, Field>();
            // Fills the map from column names to the container's fields; "*" may act as a
            // catch-all entry.
            InstantiationHelper.getColumnMapping(mapping, clazz);

            // Create the object to return
            result = InstantiationHelper.instantiateClass(clazz);
            final int nbColumns = cursor.getColumnCount();
            // Every selected column must find a field, directly or through "*", or mapping fails
            // with an exception.
            for (int i = 0; i < nbColumns; i++) {
                mapColumnValueIntoField(cursor, result, i, mapping, alternativeColumnFieldMapping);
            }
        }

        return result;
    }

    /**
     * Map the data in the cursor into the corresponding field. The column name (or its alternative name, if an
     * alternative mapping is given) is searched in the field mapping; if it is not found, the field mapped to
     * <b>*</b> is used.
     * 
     * @param cursor the cursor positioned at the right row
     * @param dataContainer the data container to instantiate
     * @param column the column number
     * @param mapping the mapping between the columns and the fields in the data container
     * @param alternativeColumnFieldMapping the list of table to columns for alternative mapping in the data
     *        container
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected <T> void mapColumnValueIntoField(final Cursor cursor, final T dataContainer, final int column,
        final Map<String, Field> mapping, final Map<String, String> alternativeColumnFieldMapping) {
        final String columnName = cursor.getColumnName(column);
        // With a non-empty alternative mapping, a column missing from it gives a null key, so it
        // can then only match the "*" field.
        Field field = mapping.get(getAlternativeColumnName(alternativeColumnFieldMapping, columnName));
        if (field == null) {
            field = mapping.get("*");
        }
        if (field == null) {
            throw new IllegalStateException("Column " + columnName + " was not mapped to a field in the data container "
                + dataContainer.getClass().getName());
        }
        final Class type = field.getType();

        if (isTypeByteArray(type)) {
            InstantiationHelper.setField(field, dataContainer, cursor.getBlob(column));
        } else if (isTypeDouble(type)) {
            InstantiationHelper.setField(field, dataContainer, cursor.getDouble(column));
        } else if (isTypeFloat(type)) {
            InstantiationHelper.setField(field, dataContainer, cursor.getFloat(column));
        } else if (isTypeInteger(type)) {
            InstantiationHelper.setField(field, dataContainer, cursor.getInt(column));
        } else if (isTypeLong(type)) {
            InstantiationHelper.setField(field, dataContainer, cursor.getLong(column));
        } else if (isTypeShort(type)) {
            InstantiationHelper.setField(field, dataContainer, cursor.getShort(column));
        } else if (isTypeString(type)) {
            final String value = cursor.getString(column);
            // Null, empty or whitespace-only strings leave the field at its default; other strings
            // are stored trimmed.
            if (value != null && value.trim().length() > 0) {
                InstantiationHelper.setField(field, dataContainer, value.trim());
            }
        } else if (isTypeBoolean(type)) {
            // Booleans are stored as integers; any non-zero value becomes true.
            InstantiationHelper.setField(field, dataContainer, convertBooleanColumn(cursor.getInt(column)));
        } else {
            throw new IllegalStateException("Cannot map the given type " + type.getName());
        }
    }

    /**
     * @param alternativeColumnFieldMapping
     * @param columnName
     * @return the converted column name
     */
    private String getAlternativeColumnName(Map<String, String> alternativeColumnFieldMapping, final String columnName) {
        String newColumnName = columnName;
        // A null or empty map keeps the column name as it is.
        if (alternativeColumnFieldMapping != null && !alternativeColumnFieldMapping.isEmpty()) {
            newColumnName = alternativeColumnFieldMapping.get(columnName);
        }
        return newColumnName;
    }

    /**
     * Map a single simple type
     * 
     * @param cursor the cursor used
     * @param clazz the simple type to convert
     * @return the instantiated and filled simple type object
     */
    @SuppressWarnings("unchecked")
    protected <T> T mapSingleSimpleType(final Cursor cursor, final Class<T> clazz) {
        Object value = null;
        if (isTypeByteArray(clazz)) {
            value = cursor.getBlob(0);
        } else if (isTypeDouble(clazz)) {
            value = cursor.getDouble(0);
        } else if (isTypeFloat(clazz)) {
            value = cursor.getFloat(0);
        } else if (isTypeInteger(clazz)) {
            value = cursor.getInt(0);
        } else if (isTypeLong(clazz)) {
            value = cursor.getLong(0);
        } else if (isTypeShort(clazz)) {
            value = cursor.getShort(0);
        } else if (isTypeString(clazz)) {
            final String str = cursor.getString(0);
            // Blank strings are returned as null, and other strings are trimmed, as for field
            // mapping.
            value = str != null && str.trim().length() > 0 ? str.trim() : null;
        } else {
            throw new IllegalStateException("Cannot map the given type " + clazz.getName());
        }
        return (T) value;
    }

    /**
     * The given class is a simple type and could be used directly without resorting to any fields
     * 
     * @param clazz the simple type class
     * @return true if it is a simple type, return false otherwise
     */
    protected <T> boolean isSimpleType(final Class<T> clazz) {
        return isTypeByteArray(clazz) || isTypeDouble(clazz) || isTypeFloat(clazz) || isTypeInteger(clazz)
            || isTypeLong(clazz) || isTypeShort(clazz) || isTypeString(clazz);
    }

    /**
     * The given class is a string
     * 
     * @param clazz the simple type class
     * @return true if it is a string
     */
    protected boolean isTypeString(final Class<?> clazz) {
        return String.class.equals(clazz);
    }

    /**
     * The given class is a short
     * 
     * @param clazz the simple type class
     * @return true if it is a short
     */
    protected boolean isTypeShort(final Class<?> clazz) {
        return short.class.equals(clazz) || Short.class.equals(clazz);
    }

    /**
     * The given class is a long
     * 
     * @param clazz the simple type class
     * @return true if it is a long
     */
    protected boolean isTypeLong(final Class<?> clazz) {
        return long.class.equals(clazz) || Long.class.equals(clazz);
    }

    /**
     * The given class is a integer
     * 
     * @param clazz the simple type class
     * @return true if it is a integer
     */
    protected boolean isTypeInteger(final Class<?> clazz) {
        return int.class.equals(clazz) || Integer.class.equals(clazz);
    }

    /**
     * The given class is a float
     * 
     * @param clazz the simple type class
     * @return true if it is a float
     */
    protected boolean isTypeFloat(final Class<?> clazz) {
        return float.class.equals(clazz) || Float.class.equals(clazz);
    }

    /**
     * The given class is a double
     * 
     * @param clazz the simple type class
     * @return true if it is a double
     */
    protected boolean isTypeDouble(final Class<?> clazz) {
        return double.class.equals(clazz) || Double.class.equals(clazz);
    }

    /**
     * The given class is a byte array
     * 
     * @param clazz the simple type class
     * @return true if it is a byte array
     */
    protected boolean isTypeByteArray(final Class<?> clazz) {
        return byte[].class.equals(clazz);
    }

    /**
     * The given class is a boolean
     * 
     * @param clazz the simple type class
     * @return true if it is a boolean
     */
    protected boolean isTypeBoolean(final Class<?> clazz) {
        return boolean.class.equals(clazz) || Boolean.class.equals(clazz);
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.valrotor.baselib.db.IDatasourceManager#insertEntries(org.valrotor.baselib.db.statements.std.InsertStatement[])
     */
    @Override
    public void insertEntries(final InsertStatement... statements) throws DatasourceOperationException {
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            // All inserts share one transaction: if any insert throws, none of them are committed.
            db.beginTransaction();
            for (InsertStatement statement : statements) {
                insert(db, statement);
            }
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            closeDatabase(db);
        }
    }

    /**
     * Do the insert
     * 
     * @param db database to use to insert the values
     * @param statement statement to execute
     * @throws DatasourceOperationException if the operation failed
     */
    protected void insert(final SQLiteDatabase db, final InsertStatement statement)
        throws DatasourceOperationException {
        // Create the insert query
        final InsertStatementVisitor statementVisitor = new InsertStatementVisitor();
        statementVisitor.visit(statement);
        final ContentValues contentValues = statementVisitor.getContentValues();

        // Insert the value in the database
        long newRowId;
        newRowId = db.insert(statement.getTable().getName(), null, contentValues);
        // SQLiteDatabase.insert returns -1 on failure, so a negative id is turned into an
        // exception that rolls back the batch.
        if (newRowId < 0) {
            throw new DatasourceOperationException("Insert was not successful: " + statement);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.valrotor.baselib.db.IDatasourceManager#updateEntries(org.valrotor.baselib.db.statements.std.UpdateStatement[])
     */
    @Override
    public int updateEntries(final UpdateStatement... statements) {
        int nbChanged = 0;
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            // All updates share one transaction and are committed together only if every statement
            // runs without an exception.
            db.beginTransaction();
            for (UpdateStatement statement : statements) {
                // The returned count is the sum of rows changed by all statements in the batch.
                nbChanged += update(db, statement);
            }
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            closeDatabase(db);
        }
        return nbChanged;
    }

    /**
     * Do the update
     * 
     * @param db database to use to insert the values
     * @param statement statement to execute
     * @return number of element changed
     */
    protected int update(final SQLiteDatabase db, final UpdateStatement statement) {
        // Create the update query
        final UpdateStatementVisitor statementVisitor = new UpdateStatementVisitor();
        statementVisitor.visit(statement);

        // Update the entries in the database
        return db.update(statement.getTable().getName(), statementVisitor.getContentValues(),
            statementVisitor.getWhereClause(), statementVisitor.getWhereArgs());
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.valrotor.baselib.db.IDatasourceManager#deleteEntries(org.valrotor.baselib.db.statements.std.DeleteStatement[])
     */
    @Override
    public int deleteEntries(final DeleteStatement... statements) {
        int nbChanged = 0;
        SQLiteDatabase db = null;
        try {
            db = mHelper.getWritableDatabase();
            // All deletes share one transaction and are committed together only if every statement
            // runs without an exception.
            db.beginTransaction();
            for (DeleteStatement statement : statements) {
                // The returned count is the sum of rows deleted by all statements in the batch.
                nbChanged += delete(db, statement);
            }
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            closeDatabase(db);
        }
        return nbChanged;
    }

    /**
     * Do the delete
     * 
     * @param db database to use to delete the values
     * @param statement statement to execute
     * @return number of entries impacted
     */
    protected int delete(final SQLiteDatabase db, final DeleteStatement statement) {
        // Create the delete query
        final DeleteStatementVisitor statementVisitor = new DeleteStatementVisitor();
        statementVisitor.visit(statement);

        // Delete the entry
        return db.delete(statement.getTable().getName(), statementVisitor.getWhereClause(),
            statementVisitor.getWhereArgs());
    }

    /**
     * Close the cursor
     * 
     * @param cursor the cursor to close
     */
    protected void closeCursor(final Cursor cursor) {
        try {
            // Close failures are only logged, so cleanup in a finally block does not hide the
            // exception that is already being thrown.
            cursor.close();
        } catch (Exception e) {
            AppLogger.logError("Unable to close cursor", e);
        }
    }

    /**
     * Close the database
     * 
     * @param db database to close
     */
    protected void closeDatabase(final SQLiteDatabase db) {
        try {
            // Close failures are only logged, so cleanup in a finally block does not hide the
            // exception that is already being thrown.
            db.close();
        } catch (Exception e) {
            AppLogger.logError("Unable to close database", e);
        }
    }

    /**
     * Convert a boolean column to a boolean object
     * 
     * @param value the value
     * @return true if value is not 0, false otherwise
     */
    protected boolean convertBooleanColumn(final int value) {
        return value != 0;
    }
}
