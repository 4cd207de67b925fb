/*
 * Tests the database layer in two parts. First it builds query statements from expression objects
 * and renders them with the two visitors: the selection visitor gives columns, selection,
 * arguments and order, and the raw visitor gives one SQL text. It then checks that the SQL text
 * has exactly one bound argument for each placeholder, in the order of the text. Then it runs the
 * elements and datasource managers against the app's database under Robolectric, covering deletes,
 * single-value queries, batch inserts that fail, and entries refused before they are written.
 */
package org.valrotor.baselib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.valrotor.baselib.db.IDatabaseElementsManager.DETAILS_TABLE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.DT_DATA;
import static org.valrotor.baselib.db.IDatabaseElementsManager.ID;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_LANGUAGE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_MODULE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_PARENT;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_PURCHASEID;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_SUBTITLE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OLT_TITLE;
import static org.valrotor.baselib.db.IDatabaseElementsManager.OVERVIEWLIST_TABLE;
import static org.valrotor.baselib.db.expression.std.Comparison.OperatorType.EQUALS;
import static org.valrotor.baselib.db.expression.std.Comparison.OperatorType.NOT_EQUALS;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.valrotor.baselib.db.expression.std.Aggregate;
import org.valrotor.baselib.db.expression.std.And;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Comparison;
import org.valrotor.baselib.db.expression.std.In;
import org.valrotor.baselib.db.expression.std.Join;
import org.valrotor.baselib.db.expression.std.Like;
import org.valrotor.baselib.db.expression.std.On;
import org.valrotor.baselib.db.expression.std.Or;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.QualifiedJoin;
import org.valrotor.baselib.db.expression.std.Using;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.std.DatabaseDatasourceManager;
import org.valrotor.baselib.db.std.DatabaseElementsManager;
import org.valrotor.baselib.db.visitor.std.QueryStatementVisitor;
import org.valrotor.baselib.db.visitor.std.RawQueryStatementVisitor;
import org.valrotor.baselib.exceptions.DatasourceOperationException;
import org.valrotor.baselib.exceptions.ElementsManagerException;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.view.std.DetailsContent;

@RunWith(RobolectricTestRunner.class)
public class DatabaseLayerTest {

    /**
     * Robolectric gives each test its own application, so the managers in every test open the
     * database through this context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void configure() {
        // @Before runs this ahead of every test, so the configuration holder is set up from the
        // test application before any statement or manager is built.
        AppConfigurationInstanceHolder.initialize(context);
    }

    @Test
    public void statementsRenderSqlWithOneArgumentPerPlaceholder() {
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        query.setColumns(ID, new Aggregate(OLT_PARENT, Aggregate.AggregateFunction.COUNT));
        // A comparison with a null value renders as IS NULL or IS NOT NULL and binds nothing, so
        // of the four conditions only the language value and the two list values become arguments.
        query.setWhere(new And(new Comparison<Long>(OLT_PARENT, EQUALS, null), new Comparison<String>(OLT_MODULE, NOT_EQUALS, null),
                new Comparison<String>(OLT_LANGUAGE, NOT_EQUALS, "en"), new In(OLT_PURCHASEID, Arrays.asList("a", "b"))));
        query.setOrderBy(new Order(OLT_TITLE), new Order(OLT_SUBTITLE));
        QueryStatementVisitor visitor = new QueryStatementVisitor();
        query.accept(visitor);

        assertArrayEquals(new String[] {"_id", "COUNT(parent_key)"}, visitor.getColumns());
        // Traced: the two null checks give no placeholder, language <> gives one, and the
        // two-element In list gives (?,?), which makes three placeholders in all.
        assertEquals("(parent_key IS NULL AND module IS NOT NULL AND language <> ? AND purchase_id IN (?,?))", visitor.getSelection());
        // The arguments follow the order of the placeholders in the selection: language first,
        // then the In values in list order.
        assertArrayEquals(new String[] {"en", "a", "b"}, visitor.getSelectionArgs());
        assertEquals("title,subtitle", visitor.getOrderBy());

        // A left join with Using renders its column list in parentheses, with a space before the
        // closing one, as the expected text shows.
        QueryStatement join = new QueryStatement(new QualifiedJoin(OVERVIEWLIST_TABLE, Join.JoinType.LEFT_JOIN, DETAILS_TABLE, new Using(ID)));
        join.setColumns(ID, OLT_TITLE);
        join.setWhere(new And(new Or(new Like(OLT_TITLE, "%x%"), new Like(DT_DATA, "%y%")), new Comparison<String>(OLT_LANGUAGE, EQUALS, "de")));
        RawQueryStatementVisitor raw = new RawQueryStatementVisitor();
        join.accept(raw);

        // The raw visitor joins columns, source and WHERE into one statement, and the nested Or
        // keeps its own parentheses inside the And.
        assertEquals("SELECT _id, title FROM OverviewList LEFT JOIN Details USING (_id ) WHERE ((title LIKE ? OR data LIKE ?) AND language = ?)",
                raw.getRawQuery());
        assertArrayEquals(new String[] {"%x%", "%y%", "de"}, raw.getSelectionArgs());
    }

    @Test
    public void nestedGroupsJoinOnlyTheirOwnChildren() {
        QueryStatement andOr = new QueryStatement(OVERVIEWLIST_TABLE);
        // An Or nested in an And is bracketed on its own, so the AND joins only the comparison and
        // the group, never the inner LIKE terms.
        andOr.setWhere(new And(new Comparison<String>(OLT_LANGUAGE, EQUALS, "de"), new Or(new Like(OLT_TITLE, "A%"), new Like(OLT_TITLE, "H%"))));
        QueryStatementVisitor visitor = new QueryStatementVisitor();
        andOr.accept(visitor);
        assertEquals("(language = ? AND (title LIKE ? OR title LIKE ?))", visitor.getSelection());

        QueryStatement orAnd = new QueryStatement(OVERVIEWLIST_TABLE);
        // An empty In list still renders as IN () but binds no argument.
        orAnd.setWhere(new Or(new Like(OLT_TITLE, "A%"), new And(new Like(OLT_SUBTITLE, "K%"), new In(OLT_PURCHASEID, Collections.<String>emptyList()))));
        visitor = new QueryStatementVisitor();
        orAnd.accept(visitor);
        assertEquals("(title LIKE ? OR (subtitle LIKE ? AND purchase_id IN ()))", visitor.getSelection());
        // Only the two LIKE patterns are bound, because the empty In list adds nothing to the
        // arguments.
        assertArrayEquals(new String[] {"A%", "K%"}, visitor.getSelectionArgs());
    }

    @Test
    public void rawQueriesBindOnValuesAndSkipEmptyLists() {
        QueryStatement join = new QueryStatement(new QualifiedJoin(OVERVIEWLIST_TABLE, Join.JoinType.INNER_JOIN, DETAILS_TABLE,
                new On(new Comparison<String>(OLT_LANGUAGE, EQUALS, "de"))));
        // With an empty column list the raw query selects *, and the empty order list below adds
        // no ORDER BY clause.
        join.setColumns(Collections.emptyList());
        join.setWhere(new Like(OLT_TITLE, "A%"));
        join.setOrderBy(Collections.emptyList());
        RawQueryStatementVisitor raw = new RawQueryStatementVisitor();
        join.accept(raw);

        // The On condition's value is bound before the WHERE value because it comes first in the
        // text, so the arguments are "de" then "A%".
        assertEquals("SELECT * FROM OverviewList INNER JOIN Details ON language = ? WHERE title LIKE ?", raw.getRawQuery());
        assertArrayEquals(new String[] {"de", "A%"}, raw.getSelectionArgs());
    }

    @Test
    public void deletingAnItemReportsItsRemoval() {
        // Works on the app's own database contents, where an entry with id 11 is expected to
        // exist.
        DatabaseElementsManager elements = new DatabaseElementsManager(context);

        // The delete returns true for the removed entry, and the lookup afterwards finds no title
        // for that id.
        assertTrue(elements.deleteOverviewDetailsItem(11));
        assertNull(elements.getTitle(11));
    }

    @Test
    public void simpleTypesTakeExactlyOneColumn() {
        QueryStatement query = new QueryStatement(OVERVIEWLIST_TABLE);
        query.setColumns(OLT_TITLE, OLT_SUBTITLE);
        query.setWhere(new Comparison<Long>(ID, EQUALS, 11L));

        // Two selected columns cannot map onto a single String, so querySingle refuses the query
        // with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new DatabaseDatasourceManager(context).querySingle(String.class, query));
    }

    @Test
    public void aFailedInsertLeavesNothingOfItsBatch() {
        DatabaseDatasourceManager datasource = new DatabaseDatasourceManager(context);
        InsertStatement added = new InsertStatement(DETAILS_TABLE);
        added.setValues(new ColumnValue<Long>(ID, 500L), new ColumnValue<String>(DT_DATA, "neu"));
        InsertStatement duplicate = new InsertStatement(DETAILS_TABLE);
        // Id 11 already exists in Details, so this second insert of the batch fails.
        duplicate.setValues(new ColumnValue<Long>(ID, 11L), new ColumnValue<String>(DT_DATA, "doppelt"));

        // Both inserts run as one batch, and the failure surfaces as DatasourceOperationException.
        DatasourceOperationException error = assertThrows(DatasourceOperationException.class, () -> datasource.insertEntries(added, duplicate));

        // The message names the failing statement with its values, here the duplicate insert.
        assertTrue(error.getMessage().contains("INSERT INTO Details SET _id=11,data=doppelt"));
        QueryStatement query = new QueryStatement(DETAILS_TABLE);
        query.setColumns(DT_DATA);
        query.setWhere(new Comparison<Long>(ID, EQUALS, 500L));
        // Id 500 came from the first insert of the same batch; finding no data for it shows the
        // whole batch was undone, not just the failing statement.
        assertNull(datasource.querySingle(String.class, query));
    }

    @Test
    public void entriesWithoutTitleLanguageOrIdAreRefused() {
        DatabaseElementsManager elements = new DatabaseElementsManager(context);
        DetailsContent untitled = new DetailsContent();
        DetailsContent titled = new DetailsContent();
        titled.setTitle("Neu");

        // Inserting without a title, or with an empty language, is refused with
        // ElementsManagerException.
        assertThrows(ElementsManagerException.class, () -> elements.insertOverviewDetailsItem(untitled, 1L, "de"));
        assertThrows(ElementsManagerException.class, () -> elements.insertOverviewDetailsItem(titled, 1L, ""));
        // A details item without an id cannot be updated, so this call is refused as well.
        assertThrows(ElementsManagerException.class, () -> elements.updateOverviewDetailsItem(titled, "de"));
        // The refused calls leave no entry under id 20.
        assertNull(elements.getTitle(20));
    }
}
