/*
 * Shows three plan rows and a buy button. Clicking a plan row records the selected product ID and
 * outlines that row, and buy opens the billing flow for it. onCreateDialog builds the views, then
 * the billing client, whose connection runs two product-detail queries; their answers fill a
 * shared map and refresh the prices on the UI thread. Purchase results come back through the
 * client's listener, which stores flags through SubscriptionController and then asks MainActivity
 * to refresh its purchase UI. onDestroy closes the billing connection.
 */
package com.pelvitec.videotrimmer.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.desasdk.callback.OnAnyScreenActionListener;
import com.desasdk.helper.AnimationHelper;
import com.desasdk.helper.ThemeHelper;
import com.desasdk.helper.ToastHelper;
import com.desasdk.subscription.controller.SubscriptionController;
import com.desasdk.util.DialogUtils;
import com.pelvitec.videotrimmer.MainActivity;
import com.pelvitec.videotrimmer.R;
import com.pelvitec.videotrimmer.constant.SubscriptionConstants;
import com.pelvitec.videotrimmer.databinding.DialogSubscriptionBinding;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Premium screen: the monthly, yearly and lifetime plans with the prices billing reports. Buy
 * starts the purchase of the selected plan. Only a purchase that billing reports as made sets a
 * purchase flag. The listener may be null.
 */
public class DialogSubscription extends DialogFragment implements View.OnClickListener {
    private DialogSubscriptionBinding binding;
    /**
     * Given in the constructor, so it is usable before the fragment is attached; the dialog, the
     * billing client and the toasts all use it.
     */
    private final MainActivity activity;
    private final OnAnyScreenActionListener onAnyScreenActionListener;
    private BillingClient billingClient;
    // Filled from billing callbacks, which may come on another thread; read on the UI thread.
    private final Map<String, ProductDetails> productDetailsMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Monthly is preselected, and the field keeps its value for the life of this instance.
     */
    private String selectedProductId = SubscriptionConstants.ITEM_SUBSCRIBE_MONTHLY;

    public DialogSubscription(MainActivity activity, OnAnyScreenActionListener onAnyScreenActionListener) {
        this.activity = activity;
        this.onAnyScreenActionListener = onAnyScreenActionListener;
    }

    private void initTheme() {
        ThemeHelper.setBackground(activity, binding.layoutParent);
    }

    private void initListener() {
        binding.ivClose.setOnClickListener(this);
        binding.layoutMonthly.setOnClickListener(this);
        binding.layoutYearly.setOnClickListener(this);
        binding.layoutLifetime.setOnClickListener(this);
        binding.layoutBuy.setOnClickListener(this);
    }

    private void initBillingClient() {
        billingClient = BillingClient.newBuilder(activity).setListener((billingResult, list) -> {
            // A cancelled or failed purchase, or a result with no list, changes nothing and skips
            // the UI refresh.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                return;
            }
            // A pending purchase is not paid yet, so only purchased ones set a flag.
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A purchase may cover several products. Each ID that matches one of the three
                    // constants sets its own flag, and other IDs are ignored.
                    for (String productId : purchase.getProducts()) {
                        if (productId.equals(SubscriptionConstants.ITEM_SUBSCRIBE_MONTHLY)) {
                            SubscriptionController.setPurchasedMonthly(activity, true);
                        } else if (productId.equals(SubscriptionConstants.ITEM_SUBSCRIBE_YEARLY)) {
                            SubscriptionController.setPurchasedYearly(activity, true);
                        } else if (productId.equals(SubscriptionConstants.ITEM_SUBSCRIBE_LIFETIME)) {
                            SubscriptionController.setPurchasedLifetime(activity, true);
                        }
                    }
                }
            }
            // Runs after every OK result with a list, even when no purchase in it was completed.
            activity.initPurchaseStatusUI();
        }).enablePendingPurchases().build();
        // Connecting is asynchronous, and details are queried only after setup reports OK. Until
        // then the map stays empty and buy shows the unavailable toast.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // One query per product type: billing does not mix types in a query.
                    queryProductDetails(BillingClient.ProductType.SUBS, SubscriptionConstants.ITEM_SUBSCRIBE_MONTHLY, SubscriptionConstants.ITEM_SUBSCRIBE_YEARLY);
                    queryProductDetails(BillingClient.ProductType.INAPP, SubscriptionConstants.ITEM_SUBSCRIBE_LIFETIME);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void queryProductDetails(String productType, String... productIds) {
        // One Product per ID, all of the given type; for example, SUBS with monthly and yearly
        // builds a list of two.
        QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[productIds.length];
        for (int i = 0; i < productIds.length; i++) {
            products[i] = QueryProductDetailsParams.Product.newBuilder().setProductId(productIds[i]).setProductType(productType).build();
        }
        // Each query answers on its own, so for a while the map may hold only some plans. Every
        // answer adds entries without removing earlier ones.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Arrays.asList(products)).build(), (billingResult, list) -> {
            for (ProductDetails productDetails : list) {
                productDetailsMap.put(productDetails.getProductId(), productDetails);
            }
            // updatePrices writes to TextViews, so it is posted to the UI thread.
            activity.runOnUiThread(this::updatePrices);
        });
    }

    /**
     * A plan that billing reported no details for keeps the "-" of the layout.
     */
    private void updatePrices() {
        setPrice(binding.tvMonthlyPrice, SubscriptionConstants.ITEM_SUBSCRIBE_MONTHLY);
        setPrice(binding.tvYearlyPrice, SubscriptionConstants.ITEM_SUBSCRIBE_YEARLY);
        setPrice(binding.tvLifetimePrice, SubscriptionConstants.ITEM_SUBSCRIBE_LIFETIME);
    }

    private void setPrice(TextView textView, String productId) {
        ProductDetails productDetails = productDetailsMap.get(productId);
        if (productDetails == null) {
            return;
        }
        // The lifetime item is queried as an in-app product and has one-time offer details;
        // subscriptions have none and take the other branch.
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            textView.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
        } else {
            // The last phase of the base offer is the price that renews.
            List<ProductDetails.PricingPhase> pricingPhases = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList();
            // For example, a free trial followed by a monthly price gives a list of two, and index
            // 1, the monthly price, is shown.
            textView.setText(pricingPhases.get(pricingPhases.size() - 1).getFormattedPrice());
        }
    }

    private void selectPlan(String productId) {
        selectedProductId = productId;
        // Exactly one row is selected when productId is one of the three constants; buy uses the
        // stored ID later.
        setPlanSelected(binding.layoutMonthly, productId.equals(SubscriptionConstants.ITEM_SUBSCRIBE_MONTHLY));
        setPlanSelected(binding.layoutYearly, productId.equals(SubscriptionConstants.ITEM_SUBSCRIBE_YEARLY));
        setPlanSelected(binding.layoutLifetime, productId.equals(SubscriptionConstants.ITEM_SUBSCRIBE_LIFETIME));
    }

    /**
     * The selected plan is outlined in the main colour, the others are filled.
     */
    private void setPlanSelected(View view, boolean selected) {
        view.setSelected(selected);
        if (selected) {
            ThemeHelper.setBackgroundStrokeNoPadding(activity, view);
        } else {
            ThemeHelper.setBackgroundFillNoPadding(activity, view);
        }
    }

    /**
     * Reads the details saved for the selected plan. A plan whose query has not answered, or that
     * billing did not return, ends in a toast.
     */
    private void buy() {
        ProductDetails productDetails = productDetailsMap.get(selectedProductId);
        if (productDetails == null) {
            ToastHelper.toastShort(activity, getString(R.string.billing_unavailable));
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        // A subscription is bought through one of its offers; the first is the base plan.
        if (productDetails.getSubscriptionOfferDetails() != null) {
            builder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
        }
        // The flow is launched for the single selected product.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(builder.build())).build();
        // OK here only means the purchase screen opened; the outcome arrives later in the listener
        // set in initBillingClient.
        if (billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode() != BillingClient.BillingResponseCode.OK) {
            ToastHelper.toastShort(activity, getString(R.string.billing_unavailable));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.layout_monthly) {
            selectPlan(SubscriptionConstants.ITEM_SUBSCRIBE_MONTHLY);
        } else if (v.getId() == R.id.layout_yearly) {
            selectPlan(SubscriptionConstants.ITEM_SUBSCRIBE_YEARLY);
        } else if (v.getId() == R.id.layout_lifetime) {
            selectPlan(SubscriptionConstants.ITEM_SUBSCRIBE_LIFETIME);
        } else if (v.getId() == R.id.layout_buy) {
            // The click animation runs before buy, whatever buy's outcome.
            AnimationHelper.setAnimationClick(v);
            buy();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.getNewDialog(activity);
        binding = DialogSubscriptionBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        initTheme();
        initListener();
        // Gives the rows their outlined or filled backgrounds before any click.
        selectPlan(selectedProductId);
        // Started only after binding exists, since the billing callbacks write to its price views.
        initBillingClient();

        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onAnyScreenActionListener != null) {
            onAnyScreenActionListener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Closes the connection opened in onCreateDialog.
        billingClient.endConnection();
        super.onDestroy();
    }
}
