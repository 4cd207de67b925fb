package org.valrotor.baselib;

/**
 * Keys for the extras a details activity reads from its intent.
 */
public interface IDetailsActivity extends IBaseActivity {

	/** Bundle key of details view title. */
	String	BUNDLE_KEY_DETAILS_TITLE	= "title";

	/** Bundle key of details view fetching fragment. */
	String	BUNDLE_KEY_DETAILS_FRAGMENT	= "detailsFragment";

}
