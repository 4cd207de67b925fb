/*
 * Shows a list of products and connects it to in-app billing through IabHelper. On activity
 * creation it binds the controls and fills the adapter with just the installed product. Only when
 * the app configuration declares in-app purchases does it show the account email, create the
 * helper with the configured public key and start its asynchronous setup. Activity results are
 * forwarded to the helper so its listeners can be called. A list click either consumes a stored
 * purchase or starts a purchase flow tagged with RC_REQUEST. The helper is disposed in onDestroy,
 * and onBackPressed reports through the activity result whether the overview should reload.
 */
package org.valrotor.baselib.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.IMainOverviewActivity;
import org.valrotor.baselib.R;
import org.valrotor.baselib.adapter.std.InAppPurchaseListAdapter;
import org.valrotor.baselib.helper.ActivityHelper;
import org.valrotor.baselib.instanceholder.std.AppConfigurationInstanceHolder;
import org.valrotor.baselib.logging.AppLogger;
import org.valrotor.baselib.view.std.Product;
import org.valrotor.inappbilling.DeveloperPayloadGenerator;
import org.valrotor.inappbilling.IabHelper;
import org.valrotor.inappbilling.IabResult;
import org.valrotor.inappbilling.Inventory;
import org.valrotor.inappbilling.Purchase;
import org.valrotor.inappbilling.SkuDetails;

public class InAppPurchaseFragment extends Fragment implements IBaseFragment
{

	/**
	 * Request code handed to launchPurchaseFlow, so the purchase result that arrives in
	 * onActivityResult can be recognised by the helper.
	 */
	private static final int RC_REQUEST = 10001;

	// lists of products and purchases (billing system)
	private Map<String, Product> billingProducts = null;

	private TextView mEmailAddress;
	private TextView mEmailAddressUserNotice;
	private InAppPurchaseListAdapter mInAppPurchaseListAdapter;
	private RecyclerView mInAppPurchaseList;
	/**
	 * Stays null unless renderInAppPurchaseProducts runs with in-app purchases configured; it is
	 * reset to null in onDestroy.
	 */
	private IabHelper mHelper = null;
	private boolean mReloadOverview = false;
	/**
	 * Looked up by product id in the click listener to find the purchase that should be consumed.
	 */
	private Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{
			AppLogger.logDebug("Query inventory finsihed");

			// Is it a failure?
			if (result.isFailure())
			{
				complain("Failed to queryList inventory: " + result);
				return;
			}

			// evaluating the queried inventory is not supported yet
			throw new UnsupportedOperationException("Not yet implemented!");
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			AppLogger.logDebug("Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure())
			{
				complain("Error purchasing: " + result);
				return;
			}

			// handling a successful purchase is not supported yet
			throw new UnsupportedOperationException("Not yet implemented!");
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			AppLogger.logDebug("Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (result.isSuccess())
			{
				// successfully consumed, so mark the product as no longer installed
				AppLogger.logDebug("Consumption successful. Provisioning.");

				// The consumed purchase's SKU selects the product entry to flag as no longer
				// installed.
				billingProducts.get(purchase.getSku()).setInstalled(false);
				// Refreshes the list so the changed installed state shows on screen.
				mInAppPurchaseListAdapter.notifyDataSetChanged();

				throw new UnsupportedOperationException("Not set fully implemented!");
			}
			else
			{
				// On failure the product state is left unchanged and the error is only logged.
				complain("Error while consuming: " + result);
			}

			AppLogger.logDebug("End consumption flow.");
		}
	};

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_inapppurchases, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState)
	{
		AppLogger.traceActivityStart();
		AppLogger.traceMethodStart();
		// Runs before super.onActivityCreated; the layout from onCreateView is already in the
		// activity hierarchy, so the activity-level view lookups in initControls succeed.
		init();
		AppLogger.traceMethodStop();
		super.onActivityCreated(savedInstanceState);
	}

	private void init()
	{
		// Must come before renderInAppPurchaseProducts, which uses the adapter and the email text
		// views created here.
		this.initControls();

		renderInAppPurchaseProducts();

		return;
	}

	/**
	 * Initialize required UI controls for later usage
	 */
	private void initControls()
	{
		// Views are found through the activity, not through this fragment's view, so these ids
		// must be unique in the activity's layout.
		this.mEmailAddress = (TextView) getActivity().findViewById(R.id.iapf_emailAddress_value);
		this.mEmailAddressUserNotice = (TextView) getActivity().findViewById(R.id.iapf_emailAddress_userNotice);
		this.mInAppPurchaseListAdapter = new InAppPurchaseListAdapter();
		this.mInAppPurchaseList = (RecyclerView) getActivity().findViewById(R.id.iapf_inAppPurchase_list);
		this.mInAppPurchaseList.setAdapter(mInAppPurchaseListAdapter);
		// LinearLayoutManager gives a simple vertical list.
		this.mInAppPurchaseList.setLayoutManager(new LinearLayoutManager(getContext()));
		return;
	}

	/**
	 * Renders the user's account email and the related notice into the appropriate UI elements
	 */
	private void initAccountEmail()
	{
		// The email comes from the DeveloperPayloadGenerator singleton for this context.
		mEmailAddress.setText(DeveloperPayloadGenerator.getInstance(getContext()).getUsersAccountEmail());
		// The notice resource holds HTML markup, which is rendered into styled text.
		mEmailAddressUserNotice.setText(Html.fromHtml(getString(R.string.iapf_txt_emailAddressUserNotice)));
	}

	private void renderInAppPurchaseProducts()
	{
		// get me the default product - the fully installed app
		Product installedProduct = Product.getInstalledProduct();
		// Arrays.asList yields a fixed-size one-element list, so the list always starts with only
		// the installed product, even when billing is not configured.
		mInAppPurchaseListAdapter.setDataset(Arrays.asList(new Product[] { installedProduct }));

		// set base64 key to accept purchases
		if (AppConfigurationInstanceHolder.get().getInAppPurchaseDescription().hasInAppPurchases())
		{
			// Reached only when purchases are configured; otherwise no helper exists and the email
			// views keep their layout text.
			String base64EncodedPublicKey = AppConfigurationInstanceHolder.get().getInAppPurchaseDescription()
					.getBase64EncodedPublicKey();

			Toast.makeText(getContext(), getString(R.string.iapf_info_InAppBillingCheckPurchases),
					Toast.LENGTH_SHORT).show();
			this.initAccountEmail();

			AppLogger.logDebug("Creating IAB mHelper");
			// The helper is bound to the hosting activity and to the key from the app
			// configuration.
			mHelper = new IabHelper(getActivity(), base64EncodedPublicKey);

			// enable debug logging
			mHelper.enableDebugLogging(true);

			AppLogger.logDebug("Starting setup");
			// Setup is asynchronous; the listener below runs later and checks the result before
			// anything else.
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result)
				{
					AppLogger.logDebug("Setup finished.");

					// Every failure is logged; only response 3 also shows a dialog to the user.
					if (result.isFailure())
					{
						complain("Problem setting up in-app billing: " + result);

						// response code 3: billing unavailable
						if (result.getResponse() == 3)
						{
							alert(getString(R.string.iapf_error_InAppBillingBillingUnavailable));
						}

						return;
					}

					// querying the inventory is not supported yet
					throw new UnsupportedOperationException("Not yet implemented!");
				}
			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		AppLogger.logDebug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// When the helper does not claim the result, it goes to the default fragment handling.
		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
		{
			// not handled by the billing helper, so pass it on
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			AppLogger.logDebug("onActivityResult handled by IABUtil.");
		}
	}

	/**
	 * Merges data from sku details into the product model
	 * 
	 * @param skuDetails
	 */
	private void mapSkuDetailsToProducts(List<SkuDetails> skuDetails)
	{
		// merge data to final product model
		for (SkuDetails skuDetail : skuDetails)
		{
			throw new UnsupportedOperationException("Not yet implemented");
		}

		return;
	}

	private void mapPurchasesToProducts(List<Purchase> purchases)
	{
		// mark all parts as installed
		for (Purchase purchase : purchases)
		{
			throw new UnsupportedOperationException("Not yet implemented");
		}

		return;
	}

	// We're being destroyed. Dispose of the helper here.
	@Override
	public void onDestroy()
	{
		AppLogger.traceActivityStop();

		// Disposal uses the same configuration check that guarded creation; the null check covers
		// a helper that was never created.
		if (AppConfigurationInstanceHolder.get().getInAppPurchaseDescription().hasInAppPurchases())
		{
			AppLogger.logDebug("Destroying mHelper");
			if (mHelper != null)
				mHelper.dispose();
			// Cleared so that the fragment no longer holds the disposed helper.
			mHelper = null;
		}

		super.onDestroy();
	}

	void complain(String message)
	{
		// Errors are only written to the log, never shown to the user.
		AppLogger.logError("**** Error: " + message);
	}

	void alert(String message)
	{
		// The dialog is built on the hosting activity; the OK button has no listener and only
		// closes the dialog.
		AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		AppLogger.logDebug("Showing alert dialog: " + message);
		bld.create().show();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		AppLogger.traceActivityResume();
		// Title and drawer selection are reset on every resume; the cast requires the host
		// activity to implement IMainOverviewActivity.
		ActivityHelper.setToolbarTitle(this.getActivity(), R.string.iapf_txt_heading);
		((IMainOverviewActivity) this.getActivity()).selectNavDrawerItem(2);

		return;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		AppLogger.traceActivityPause();
	}

	@Override
	public void onBackPressed()
	{
		Intent result = new Intent();

		// The reload extra is added only when the flag is set; the result code is RESULT_OK either
		// way.
		if (mReloadOverview)
		{
			result.putExtra(IOverviewFragment.BUNDLE_KEY_RELOAD_OVERVIEW, true);
		}

		getActivity().setResult(Activity.RESULT_OK, result);
	}

	public class ProductsPurchaseItemCickListener implements AdapterView.OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The clicked position indexes the map's values in their iteration order, which must
			// match the order of the shown rows.
			Product product = (new ArrayList<Product>(billingProducts.values())).get(position);

			// An installed product consumes its stored purchase; any other product starts a
			// purchase.
			if (product.isInstalled())
			{
				// already installed, so allow to consume product
				mHelper.consumeAsync(purchases.get(product.getId()), mConsumeFinishedListener);
			}
			else
			{
				// launch the purchase UI flow.
				// We will be notified of completion via mPurchaseFinishedListener
				AppLogger.logDebug("Buy product: " + product.toString());

				// generate user related developer payload
				String payload = DeveloperPayloadGenerator.getInstance(getContext()).generateDeveloperPayload(
						product.getId(),
						AppConfigurationInstanceHolder.get().getInAppPurchaseDescription().getBase64EncodedPublicKey());
				// The payload is built from the product id and the configured public key, and
				// RC_REQUEST links the result back through onActivityResult.
				mHelper.launchPurchaseFlow(getActivity(), product.getId(), RC_REQUEST, mPurchaseFinishedListener,
						payload);
			}
		}
	}
}
