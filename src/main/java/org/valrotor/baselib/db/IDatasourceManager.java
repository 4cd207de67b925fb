package org.valrotor.baselib.db;

import java.util.List;

import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;
import org.valrotor.baselib.exceptions.DatasourceOperationException;
import org.valrotor.inappbilling.Purchase;

/**
 * Runs statements against a datasource and maps the results into data containers.
 */
public interface IDatasourceManager {

    /**
     * Stores a purchase of the billing service.
     */
    void insertProduct(Purchase item);

    /**
     * Updates a stored purchase; returns true if it was changed.
     */
    boolean updateProduct(Purchase item);

    /**
     * Deletes the stored purchase of the given product.
     */
    void deleteProduct(String sku);

    /**
     * Runs the query and maps every row into a new instance of the data container (or a simple type).
     */
    <T> List<T> queryList(Class<T> dataContainer, QueryStatement query);

    /**
     * Runs the query and maps the first row into a new instance of the data container (or a simple type).
     */
    <T> T querySingle(Class<T> dataContainer, QueryStatement query);

    /**
     * Runs the inserts in one transaction.
     */
    void insertEntries(InsertStatement... statements) throws DatasourceOperationException;

    /**
     * Runs the updates in one transaction and returns the number of changed rows.
     */
    int updateEntries(UpdateStatement... statements);

    /**
     * Runs the deletes in one transaction and returns the number of deleted rows.
     */
    int deleteEntries(DeleteStatement... statements);
}
