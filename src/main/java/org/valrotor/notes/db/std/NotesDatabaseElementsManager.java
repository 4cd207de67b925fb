/*
 * Supplies the notes-specific statements that the base DatabaseElementsManager runs for a note's
 * details. Each note has a row in the shared overview list table and a row in NotesDetails with
 * the same ID, which holds the content text and an image path. The details query joins the two
 * tables, while insert, update and delete touch only NotesDetails. Insert and update cast their
 * content to INotesDetailsContent, so callers must pass that type or the cast throws
 * ClassCastException.
 */
package org.valrotor.notes.db.std;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Comparison;
import org.valrotor.baselib.db.expression.std.Join;
import org.valrotor.baselib.db.expression.std.Like;
import org.valrotor.baselib.db.expression.std.QualifiedJoin;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.expression.std.Using;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;
import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.view.IDetailsContent;
import org.valrotor.notes.db.INotesDatabaseElementsManager;
import org.valrotor.notes.view.INotesDetailsContent;
import org.valrotor.notes.view.std.NotesDetailsContent;

public class NotesDatabaseElementsManager extends DatabaseElementsManager
        implements INotesDatabaseElementsManager {
    
    public NotesDatabaseElementsManager(Context context) {
        super(context);
    }

    @Override
    protected Class<? extends IDetailsContent> getDetailsContentClass() {
        return NotesDetailsContent.class;
    }



    @Override
    protected QueryStatement prepareDetailsContentQuery(long id) {
        // find entries by using a left join of the overview list and the
        // details table, joined with a USING construct instead of an ON construct
        Using usingClause = new Using(ID);
        // A LEFT JOIN keeps the overview row even when no NotesDetails row exists for it; content
        // and path then come back as null. USING(ID) makes both tables share a single ID column.
        QualifiedJoin qualifiedJoin = new QualifiedJoin(
                OVERVIEWLIST_TABLE, Join.JoinType.LEFT_JOIN, NOTES_DETAILS_TABLE, usingClause);
        QueryStatement queryStatement = new QueryStatement(qualifiedJoin);
        // This statement runs in raw query mode, unlike the single-table statements below, which
        // leave the flag unset.
        queryStatement.setUseRawQuery(true);
        
        // The query reads overview columns and details columns together, so one row holds
        // everything a NotesDetailsContent needs.
        queryStatement.setColumns(
                ID, OLT_TITLE, OLT_SUBTITLE, OLT_MODULE, DT_CONTENT, DT_PATH);
        // assume, that id is unique
        queryStatement.setWhere(new Comparison<>(ID, Comparison.OperatorType.EQUALS, id));
        
        return queryStatement;
    }


    @Override
    protected Table getDetailsTableForFindQuery() {
        return INotesDatabaseElementsManager.NOTES_DETAILS_TABLE;
    }

    
    @Override
    protected List<? extends BooleanExpression> getSearchTerms(String searchTerm) {
        // get default search terms
        List<BooleanExpression> searchTerms = new ArrayList<>();
        // Starts from the default search terms and appends a LIKE on the note content, so a search
        // also matches text inside the note body.
        searchTerms.addAll(getDefaultSearchTerms(searchTerm));

        // add extensions for this module
        searchTerms.add(new Like(DT_CONTENT, searchTerm));
        
        return searchTerms;
    }



    @Override
    protected InsertStatement prepareDetailviewInsertStatement(long id, IDetailsContent content) {
        // cast necessary, because notes module uses specialized IDetailsContent
        INotesDetailsContent contentCast = (INotesDetailsContent) content;

        // create values, that have to be inserted
        ColumnValue<Long> idValue = new ColumnValue<>(ID, id);
        // Path is null when no image was chosen: the add fragment leaves mSelectedPicturePath
        // null, and the null is stored as is.
        ColumnValue<String> contentValue = new ColumnValue<>(DT_CONTENT, contentCast.getContent());
        ColumnValue<String> pathValue = new ColumnValue<>(DT_PATH, contentCast.getPath());

        // create statement
        InsertStatement insertStatement = new InsertStatement(NOTES_DETAILS_TABLE);
        // The ID must be the same one the overview row uses, because the details query joins the
        // two tables on ID.
        insertStatement.setValues(idValue, contentValue, pathValue);

        return insertStatement;
    }

    @Override
    protected UpdateStatement prepareDetailviewUpdateStatement(IDetailsContent content) {
        // cast necessary, because notes module uses specialized IDetailsContent
        INotesDetailsContent contentCast = (INotesDetailsContent) content;

        // create values, that have to be updated
        ColumnValue<String> contentValue = new ColumnValue<>(DT_CONTENT, contentCast.getContent());
        ColumnValue<String> pathValue = new ColumnValue<>(DT_PATH, contentCast.getPath());

        // Only content and path are written here; title and subtitle live in the overview table.
        UpdateStatement updateStatement = new UpdateStatement(NOTES_DETAILS_TABLE);
        updateStatement.setValues(contentValue, pathValue);
        // The row is matched by the content's own ID. If that ID has no NotesDetails row, the
        // UPDATE matches nothing and the note's details stay missing.
        updateStatement.setWhere(new Comparison<>(
                ID, Comparison.OperatorType.EQUALS, content.getId()));

        return updateStatement;
    }

    @Override
    protected DeleteStatement prepareDetailviewDeleteStatement(long id) {
        // Deletes the NotesDetails row for this ID through the base helper.
        return prepareDeleteStatement(NOTES_DETAILS_TABLE, id);
    }
}
