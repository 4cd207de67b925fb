/*
 * Builds query, insert, update and delete statements over an overview-list table, a details table
 * and a purchase table, and runs them through a datasource manager that is created on first use
 * unless one was set. Overview reads and text searches filter by language and by the bundle IDs
 * from getPurchasedBundles, which holds "basis_packet" plus each stored purchase whose payload
 * verifies. Columns and sort order come from an optional sorting description, else from fixed
 * defaults. An insert takes MAX(ID)+1 and writes one overview row and one details row under that
 * ID, and updates and deletes address both tables by ID. The protected prepare and get methods let
 * subclasses swap single statements or tables, and the class also compares strings with a German
 * collator.
 */
package org.valrotor.baselib.db.std;

import static org.valrotor.baselib.logging.AppLogger.logDebug;
import static org.valrotor.baselib.logging.AppLogger.logWarning;

import android.content.Context;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.valrotor.baselib.comparator.ListComparator;
import org.valrotor.baselib.db.IDatabaseElementsManager;
import org.valrotor.baselib.db.IDatasourceManager;
import org.valrotor.baselib.db.expression.std.Aggregate;
import org.valrotor.baselib.db.expression.std.Aggregate.AggregateFunction;
import org.valrotor.baselib.db.expression.std.And;
import org.valrotor.baselib.db.expression.std.BooleanExpression;
import org.valrotor.baselib.db.expression.std.Column;
import org.valrotor.baselib.db.expression.std.ColumnValue;
import org.valrotor.baselib.db.expression.std.Comparison;
import org.valrotor.baselib.db.expression.std.Comparison.OperatorType;
import org.valrotor.baselib.db.expression.std.In;
import org.valrotor.baselib.db.expression.std.Join.JoinType;
import org.valrotor.baselib.db.expression.std.Like;
import org.valrotor.baselib.db.expression.std.Or;
import org.valrotor.baselib.db.expression.std.Order;
import org.valrotor.baselib.db.expression.std.QualifiedJoin;
import org.valrotor.baselib.db.expression.std.Table;
import org.valrotor.baselib.db.expression.std.Using;
import org.valrotor.baselib.db.expression.std.ValueExpression;
import org.valrotor.baselib.db.statements.std.DeleteStatement;
import org.valrotor.baselib.db.statements.std.InsertStatement;
import org.valrotor.baselib.db.statements.std.QueryStatement;
import org.valrotor.baselib.db.statements.std.UpdateStatement;
import org.valrotor.baselib.description.IOverviewDescription;
import org.valrotor.baselib.description.IOverviewSortingDescription;
import org.valrotor.baselib.exceptions.DatasourceOperationException;
import org.valrotor.baselib.exceptions.ElementsManagerException;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.view.IDetailsContent;
import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.std.DetailsContent;
import org.valrotor.baselib.view.std.RowHeader;
import org.valrotor.baselib.view.std.RowItem;
import org.valrotor.inappbilling.DeveloperPayloadGenerator;

/**
 * Implementation of {@link IElementsManager} backed by a database. Provides default implementation which can be used by subclasses creating
 * their own IElementsManager.
 */
public class DatabaseElementsManager implements Comparator<String>, IDatabaseElementsManager {

	/**
	 * Used to resolve the sorting description's columns and order, to build the default datasource
	 * manager and to verify purchase payloads.
	 */
	protected final Context mContext;
	/**
	 * Stays null until setDatasourceManager is called or getDatasourceManager first creates the
	 * default one.
	 */
	protected IDatasourceManager datasourceManager = null;

	public DatabaseElementsManager(Context context) {
		mContext = context;
	}

	@Override
	public List<IRowElement> readOverviewElements(String language, IOverviewDescription overviewDescription) throws ElementsManagerException {

		// A null parent key goes into the parent comparison. The purchase query inside
		// getPurchasedBundles runs before the overview query.
		QueryStatement qs = prepareDefaultOverviewQuery(null, language, getPurchasedBundles(), overviewDescription.getOverviewSorting());
		// Rows flagged as headers come back as RowHeader objects, the rest as the queried RowItem
		// objects, in query order.
		return convertHeaderRowsToHeaderElements(getDatasourceManager().queryList(RowItem.class, qs));
	}

	@Override
	public List<IRowElement> readChildElementsForParentKey(Long parentKey, String language, IOverviewDescription overviewDescription)
			throws ElementsManagerException {
		QueryStatement qs = prepareDefaultOverviewQuery(parentKey, language, getPurchasedBundles(), overviewDescription.getOverviewSorting());
		return convertHeaderRowsToHeaderElements(getDatasourceManager().queryList(RowItem.class, qs));

	}

	protected QueryStatement prepareDefaultOverviewQuery(Long parentKey, String language, List<String> bundleIDs,
			IOverviewSortingDescription sortingDataHolder) {
		QueryStatement qs = new QueryStatement(OVERVIEWLIST_TABLE);
		// All three conditions must hold. Here bundleIDs comes from getPurchasedBundles, so the IN
		// list always holds at least "basis_packet".
		And where = new And(new Comparison<Long>(OLT_PARENT, OperatorType.EQUALS, parentKey),
				new Comparison<String>(OLT_LANGUAGE, OperatorType.EQUALS, language), new In(OLT_PURCHASEID, bundleIDs));

		// Columns are set first because prepareColumns may also store an alternative field mapping
		// on the same statement.
		prepareColumns(qs, sortingDataHolder);
		qs.setWhere(where);
		qs.setOrderBy(prepareOrderBy(sortingDataHolder));

		return qs;
	}

	/**
	 * Prepares the columns for the overviewList query by default order or an optional {@link IOverviewSortingDescription} If the sortingDataHolder is present, prepares also the alternative
	 * column mapping for the RowItem. If the sortingDataHolder has null or an empty list of columns (from {@link IOverviewSortingDescription#getColumnOrder(Context)}), the default order will be used
	 * and no alternative column mapping will be set at the query statement.
	 * 
	 * @param qs
	 *            query statement which will be configured
	 * @param sortingDataHolder
	 *            the optional sorting and column order data holder @see
	 *            {@link IOverviewSortingDescription}
	 */

	protected void prepareColumns(QueryStatement qs, IOverviewSortingDescription sortingDataHolder) {
		List<ValueExpression> columnList = new ArrayList<ValueExpression>();
		// getColumnOrder is called up to three times here, so it has to return the same list each
		// time for the mapping and the selected columns to agree.
		if (sortingDataHolder != null && sortingDataHolder.getColumnOrder(mContext) != null && !sortingDataHolder.getColumnOrder(mContext).isEmpty()) {
			qs.setAlternativeColumnFieldMapping(prepareAlternativeColumnFieldMapping(sortingDataHolder.getColumnOrder(mContext)));
			columnList.addAll(sortingDataHolder.getColumnOrder(mContext));
		} else {
			// The default select list has five columns: ID, title, subtitle, module and the header
			// flag, matching the mapping keys used for a custom order.
			columnList.addAll(getOriginalColumnOrder());
		}
		qs.setColumns(columnList);
	}

	protected List<Order> prepareOrderBy(IOverviewSortingDescription sortingDataHolder) {
		List<Order> orderBy = new ArrayList<Order>();
		if (sortingDataHolder != null && sortingDataHolder.getOrderBy(mContext) != null && !sortingDataHolder.getOrderBy(mContext).isEmpty()) {
			orderBy.addAll(sortingDataHolder.getOrderBy(mContext));
		} else {
			// Without a usable sort description rows are sorted by title, then by subtitle for
			// equal titles.
			orderBy.addAll(Arrays.asList(new Order(OLT_TITLE), new Order(OLT_SUBTITLE)));
		}
		return orderBy;
	}

	/**
	 * Pairs columns by position, default name to custom name. For example, if the custom order is
	 * ID, OLT_SUBTITLE, OLT_TITLE, OLT_MODULE, OLT_IS_HEADER, the title name maps to the subtitle
	 * name and back. The loop reads the first five custom entries, so the custom list needs at
	 * least five.
	 */
	private Map<String, String> prepareAlternativeColumnFieldMapping(List<Column> alternativeColumnOrder) {
		List<Column> originalColumnOrder = getOriginalColumnOrder();
		Map<String, String> alternativeColumnFieldMapping = new HashMap<String, String>();
		for (int i = 0; i < originalColumnOrder.size(); i++) {
			Column originalColumn = originalColumnOrder.get(i);
			Column alternativeColumn = alternativeColumnOrder.get(i);
			alternativeColumnFieldMapping.put(originalColumn.getName(), alternativeColumn.getName());
		}
		return alternativeColumnFieldMapping;
	}

	private List<Column> getOriginalColumnOrder() {
		return Arrays.asList(ID, OLT_TITLE, OLT_SUBTITLE, OLT_MODULE, OLT_IS_HEADER);
	}

	@Override
	public int getSelectedOverviewItemAtBaseIndex(int positionOfBaseIdInList) {
		// No selection is stored, so this returns 0 for every position.
		return 0;
	}

	@Override
	public void setSelectedOverviewItem(int position) {

	}

	@Override
	public boolean hasChildren(long parentKey) {
		QueryStatement qs = new QueryStatement(OVERVIEWLIST_TABLE);
		// COUNT of rows whose parent column equals the key, that is, how many direct children it
		// has.
		qs.setColumns(new Aggregate(OLT_PARENT, AggregateFunction.COUNT));
		qs.setWhere(new Comparison<Long>(OLT_PARENT, OperatorType.EQUALS, parentKey));
		Long childs = getDatasourceManager().querySingle(Long.class, qs);
		// A null count is treated like zero, so the result is false.
		return childs != null && childs > 0;
	}

	@Override
	public IDetailsContent readDetailsContentForKey(long primaryKey) {

		QueryStatement qs = prepareDetailsContentQuery(primaryKey);

		// The result type comes from getDetailsContentClass, so a subclass can map the row onto
		// its own IDetailsContent type.
		return getDatasourceManager().querySingle(getDetailsContentClass(), qs);
	}

	protected Class<? extends IDetailsContent> getDetailsContentClass() {
		return DetailsContent.class;
	}

	protected QueryStatement prepareDetailsContentQuery(long primaryKey) {

		Using using = new Using(ID);
		// A LEFT JOIN on the shared ID keeps an overview row that has no details row, with DT_DATA
		// then null.
		QualifiedJoin join = new QualifiedJoin(OVERVIEWLIST_TABLE, JoinType.LEFT_JOIN, DETAILS_TABLE, using);

		QueryStatement qs = new QueryStatement(join);
		qs.setUseRawQuery(true);
		qs.setColumns(ID, OLT_TITLE, OLT_SUBTITLE, DT_DATA);
		qs.setWhere(new Comparison<Long>(ID, OperatorType.EQUALS, primaryKey));

		return qs;
	}

	@Override
	public List<IRowElement> findOverviewElements(String searchText, String language) {

		QueryStatement qs = prepareFindQuery(searchText, language, getPurchasedBundles());

		// Unlike the overview reads, search results are not turned into header objects, and header
		// rows are not selected at all.
		return downcast(getDatasourceManager().queryList(RowItem.class, qs));
	}

	protected QueryStatement prepareFindQuery(String searchText, String language, List<String> bundleIDs) {
		Using using = new Using(ID);
		// An INNER JOIN, so only overview rows that have a matching row in the find-details table
		// can be found.
		QualifiedJoin join = new QualifiedJoin(OVERVIEWLIST_TABLE, JoinType.INNER_JOIN, getDetailsTableForFindQuery(), using);

		QueryStatement qs = new QueryStatement(join);
		qs.setUseRawQuery(true);
		qs.setColumns(ID, OLT_TITLE, OLT_SUBTITLE, OLT_MODULE);
		qs.setWhere(prepareWhereClauseForFindQuery(searchText, language, bundleIDs));

		return qs;
	}

	protected Table getDetailsTableForFindQuery() {
		return DETAILS_TABLE;
	}

	protected BooleanExpression prepareWhereClauseForFindQuery(String searchText, String language, List<String> bundleIDs) {
		// Wrapping in % makes each LIKE a substring match, for example "oak" becomes "%oak%".
		searchText = '%' + searchText + '%';
		List<? extends BooleanExpression> searchTerms = getSearchTerms(searchText);
		// A row matches if any single term matches, such as title, subtitle or details data.
		Or searchTerm = new Or(searchTerms.toArray(new BooleanExpression[searchTerms.size()]));
		Comparison<String> languageTerm = new Comparison<String>(OLT_LANGUAGE, OperatorType.EQUALS, language);
		// The text match is combined with the same language and bundle filters as the overview
		// reads.
		return new And(searchTerm, languageTerm, new In(OLT_PURCHASEID, bundleIDs));
	}

	protected List<? extends BooleanExpression> getSearchTerms(String searchValue) {
		List<BooleanExpression> searchTerms = new ArrayList<BooleanExpression>();

		searchTerms.addAll(getDefaultSearchTerms(searchValue));

		// The details data term is always appended after the default terms, so overriding
		// getDefaultSearchTerms changes only the title and subtitle part.
		searchTerms.add(new Like(DT_DATA, searchValue));
		return searchTerms;
	}

	protected List<? extends BooleanExpression> getDefaultSearchTerms(String searchValue) {
		return Arrays.asList(new Like(OLT_TITLE, searchValue), new Like(OLT_SUBTITLE, searchValue));
	}

	@Override
	public List<String> getPurchasedBundles() {
		QueryStatement qs = getPurchasesQuery();
		List<String> purchasessIDs = new ArrayList<String>();
		// The base bundle is listed even when there are no purchases, so rows tagged
		// "basis_packet" are always visible.
		purchasessIDs.add("basis_packet");
		List<Purchase> dbPurchases = getDatasourceManager().queryList(Purchase.class, qs);
		if (dbPurchases != null && !dbPurchases.isEmpty()) {
			// The public key is read only when there is at least one stored purchase.
			String base64EncodedPublicKey = AppConfigurationInstanceHolder.get().getInAppPurchaseDescription().getBase64EncodedPublicKey();
			for (Purchase purchase : dbPurchases) {
				String bundleID = purchase.getBundleId();
				String devPayLoad = purchase.getPayload();
				// A purchase is counted only if its payload verifies for its bundle ID with the
				// configured key; otherwise it is left out without notice.
				if (DeveloperPayloadGenerator.getInstance(mContext).verifyDeveloperPayload(bundleID, devPayLoad, base64EncodedPublicKey)) {
					purchasessIDs.add(bundleID);
				}
			}
		}
		return purchasessIDs;

	}

	protected QueryStatement getPurchasesQuery() {
		QueryStatement qs = new QueryStatement(PURCHASE_TABLE);
		// These two columns are read into Purchase objects by the names in its column annotations.
		qs.setColumns(ID, PT_PURCHASES_DEVELOPERPAYLOAD);
		return qs;
	}

	/**
	 * Downcasts a list of children of {@link IRowElement} into a list of {@link IRowElement}
	 * 
	 * @param listToCast
	 *            the list to be downcasted
	 * @return {@link List} of {@link IRowElement}
	 */
	private <T> List<IRowElement> downcast(List<? extends IRowElement> listToCast) {
		// Null or empty input gives an empty list, never null.
		List<IRowElement> castedList = new ArrayList<IRowElement>();
		if (listToCast != null && !listToCast.isEmpty()) {
			for (IRowElement rowItem : listToCast) {
				castedList.add(rowItem);
			}
		}
		return castedList;
	}

	private List<IRowElement> convertHeaderRowsToHeaderElements(List<RowItem> overviewItemList) {
		// A header row keeps only its title in the new RowHeader; other rows are passed through
		// unchanged.
		List<IRowElement> resultList = new ArrayList<IRowElement>(overviewItemList.size());
		for (RowItem curr : overviewItemList) {
			if (curr.isHeader()) {
				resultList.add(new RowHeader(curr.getTitle()));
			} else {
				resultList.add(curr);
			}
		}
		return resultList;
	}

	@Override
	public long insertOverviewDetailsItem(IDetailsContent dataHolder, Long parentKey, String languageKey) throws ElementsManagerException {

		// Example: if the largest overview ID is 41, the new item gets 42 in both tables. The ID
		// is read before validation.
		long newId = getNextAvailableId();

		validateInputForInsert(dataHolder, parentKey, languageKey);

		// The overview row comes first, then the details row, both with the same new ID.
		List<InsertStatement> statements = prepareInsertStatements(newId, parentKey, dataHolder, languageKey);
		try {
			getDatasourceManager().insertEntries(statements.toArray(new InsertStatement[statements.size()]));
			return newId;
		} catch (DatasourceOperationException e) {
			// On a datasource failure no ID is returned and the cause is kept in the thrown
			// exception.
			throw new ElementsManagerException("Cannot insert overview details item", e);
		}
	}

	protected List<InsertStatement> prepareInsertStatements(long newId, Long parentKey, IDetailsContent dataHolder, String languageKey) {
		List<InsertStatement> statements = new ArrayList<InsertStatement>();

		statements.add(prepareOverviewInsertStatement(newId, dataHolder, parentKey, languageKey));
		statements.add(prepareDetailviewInsertStatement(newId, dataHolder));

		return statements;
	}

	protected void validateInputForInsert(IDetailsContent dataHolder, Long parentKey, String languageKey) throws ElementsManagerException {
		if (dataHolder == null) {
			throw new ElementsManagerException("A DetailsContent must be given");
		}
		if (dataHolder.getTitle() == null || dataHolder.getTitle().isEmpty()) {
			throw new ElementsManagerException("At least the title must be set for INSERT operation");
		}
		// A null parent is allowed and is stored as is, only logged as a warning.
		if (parentKey == null) {
			logWarning("ParentKey is null. This may be intended so a warning instead of an exception is issued!");
		}
		if (languageKey == null || languageKey.isEmpty()) {
			throw new ElementsManagerException("A language key must be submitted!");
		}
	}

	protected InsertStatement prepareOverviewInsertStatement(long newId, IDetailsContent dataHolder, Long parentKey, String languageKey) {

		ColumnValue<Long> cvID = new ColumnValue<Long>(ID, newId);
		ColumnValue<String> cvTitle = new ColumnValue<String>(OLT_TITLE, dataHolder.getTitle());
		ColumnValue<String> cvSubtitle = new ColumnValue<String>(OLT_SUBTITLE, dataHolder.getSubtitle());
		ColumnValue<String> cvModule = new ColumnValue<String>(OLT_MODULE, dataHolder.getModule());
		ColumnValue<Long> cvParent = new ColumnValue<Long>(OLT_PARENT, parentKey);
		ColumnValue<String> cvLanguage = new ColumnValue<String>(OLT_LANGUAGE, languageKey);
		// New rows are always tagged with the base bundle, so they show up for their language
		// whatever has been purchased.
		ColumnValue<String> cvBundleID = new ColumnValue<String>(OLT_PURCHASEID, "basis_packet");

		InsertStatement is = new InsertStatement(OVERVIEWLIST_TABLE);
		is.setValues(cvID, cvTitle, cvSubtitle, cvModule, cvParent, cvLanguage, cvBundleID);
		return is;
	}

	protected InsertStatement prepareDetailviewInsertStatement(long newId, IDetailsContent dataHolder) {
		ColumnValue<Long> cvID = new ColumnValue<Long>(ID, newId);
		ColumnValue<String> cvData = new ColumnValue<String>(DT_DATA, dataHolder.getData());

		InsertStatement is = new InsertStatement(DETAILS_TABLE);
		is.setValues(cvID, cvData);
		return is;
	}

	@Override
	public void updateOverviewDetailsItem(IDetailsContent content, String languageKey) throws ElementsManagerException {

		// Rejects null content, a null or -1 ID, an empty title or an empty language before any
		// statement is built.
		validateInputForUpdate(content, languageKey);

		UpdateStatement overviewUpdateStatement = prepareOverviewUpdateStatement(content, languageKey);
		UpdateStatement detailviewUpdateStatement = prepareDetailviewUpdateStatement(content);
		// The overview update matches ID and language but the details update matches ID only, so
		// with another language the details data still changes while the overview row does not.
		getDatasourceManager().updateEntries(overviewUpdateStatement, detailviewUpdateStatement);
	}

	protected void validateInputForUpdate(IDetailsContent content, String languageKey) throws ElementsManagerException {
		if (content == null) {
			throw new ElementsManagerException("A DetailsContent must be given");
		}
		if (content.getId() == null || content.getId() == -1) {
			throw new ElementsManagerException("ID must be set for update operation");
		}
		if (content.getTitle() == null || content.getTitle().isEmpty()) {
			throw new ElementsManagerException("At least a title must be set for update operation");
		}
		if (languageKey == null || languageKey.isEmpty()) {
			throw new ElementsManagerException("A language key must be submitted!");
		}
	}

	protected UpdateStatement prepareOverviewUpdateStatement(IDetailsContent content, String languageKey) {

		ColumnValue<String> cvTitle = new ColumnValue<String>(OLT_TITLE, content.getTitle());
		ColumnValue<String> cvSubtitle = new ColumnValue<String>(OLT_SUBTITLE, content.getSubtitle());
		Comparison<Long> cIDWhere = new Comparison<Long>(ID, OperatorType.EQUALS, content.getId());
		Comparison<String> cLangWhere = new Comparison<String>(OLT_LANGUAGE, OperatorType.EQUALS, languageKey);

		UpdateStatement us = new UpdateStatement(OVERVIEWLIST_TABLE);
		// Only title and subtitle change; module, parent, language and bundle keep their stored
		// values.
		us.setValues(cvTitle, cvSubtitle);
		us.setWhere(new And(cIDWhere, cLangWhere));

		return us;
	}

	protected UpdateStatement prepareDetailviewUpdateStatement(IDetailsContent content) {
		ColumnValue<String> cvData = new ColumnValue<String>(DT_DATA, content.getData());

		UpdateStatement us = new UpdateStatement(DETAILS_TABLE);
		us.setValues(cvData);
		us.setWhere(new Comparison<Long>(ID, OperatorType.EQUALS, content.getId()));

		return us;
	}

	@Override
	public boolean deleteOverviewDetailsItem(long id) {

		DeleteStatement overviewDeleteStatement = prepareOverviewDeleteStatement(id);
		DeleteStatement detailviewDeleteStatement = prepareDetailviewDeleteStatement(id);

		// The overview row and the details row with this ID are deleted, and the count adds up
		// rows from both statements.
		int affectedRows = getDatasourceManager().deleteEntries(overviewDeleteStatement, detailviewDeleteStatement);

		logDebug("Deleted rows: " + affectedRows);

		// Returns true when any row was removed from either table.
		return affectedRows > 0;
	}

	protected DeleteStatement prepareOverviewDeleteStatement(long id) {
		return prepareDeleteStatement(OVERVIEWLIST_TABLE, id);
	}

	protected DeleteStatement prepareDetailviewDeleteStatement(long id) {
		return prepareDeleteStatement(DETAILS_TABLE, id);
	}

	/**
	 * Both delete helpers share this, so each removes only rows whose ID column equals the given
	 * id.
	 */
	protected DeleteStatement prepareDeleteStatement(Table table, long id) {
		DeleteStatement ds = new DeleteStatement(table);
		ds.setWhere(new Comparison<Long>(ID, OperatorType.EQUALS, id));
		return ds;
	}

	protected long getNextAvailableId() {
		QueryStatement qs = prepareMaxIdQuery();

		// MAX(ID) over the overview table plus one; this scheme assumes no other writer inserts
		// between this query and the insert.
		long nextId = getDatasourceManager().querySingle(Long.class, qs) + 1;
		logDebug("Next Available ID: " + nextId);

		return nextId;
	}

	protected QueryStatement prepareMaxIdQuery() {
		QueryStatement qs = new QueryStatement(OVERVIEWLIST_TABLE);
		qs.setColumns(new Aggregate(ID, AggregateFunction.MAX));
		return qs;
	}

	@Override
	public int compare(String object1, String object2) {
		// SECONDARY strength ignores case but keeps accents, so "Apfel" and "apfel" compare equal
		// while "a" and "ä" differ. A new collator is made on each call.
		Collator coll = Collator.getInstance(Locale.GERMAN);
		coll.setStrength(Collator.SECONDARY);
		return coll.compare(object1, object2);
	}

	protected Comparator getComparator(int field) {
		return new ListComparator(0);
	}

	@Override
	public void setDatasourceManager(IDatasourceManager dm) {
		// Replaces the default created lazily; setting it before the first query means no default
		// is ever built.
		datasourceManager = dm;
	}

	protected IDatasourceManager getDatasourceManager() {

		if (this.datasourceManager == null) {
			// Created once and reused by every later call on this instance.
			this.datasourceManager = new DatabaseDatasourceManager(mContext);
		}

		return datasourceManager;
	}

	@Override
	public String getTitle(long overviewID) {
		QueryStatement qs = new QueryStatement(OVERVIEWLIST_TABLE);
		qs.setColumns(OLT_TITLE);
		qs.setWhere(new Comparison<Long>(ID, OperatorType.EQUALS, overviewID));

		// Looks up the title by overview ID only, without a language filter.
		return getDatasourceManager().querySingle(String.class, qs);
	}
}
