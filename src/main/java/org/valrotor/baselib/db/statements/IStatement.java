package org.valrotor.baselib.db.statements;

import org.valrotor.baselib.db.visitor.IExpressionVisitor;

/**
 * Datasource statement
 * 
 * 
 */
public interface IStatement {

    /**
     * Call the visitor for this statement
     * 
     * @param visitor
     */
    void accept(IExpressionVisitor visitor);

}
