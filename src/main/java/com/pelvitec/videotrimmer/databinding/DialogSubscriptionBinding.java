/*
 * Inflates or wraps the dialog_subscription layout and exposes twenty-two of its views as public
 * final fields, so callers need no findViewById calls. Both inflate overloads end in bind, which
 * looks up every child under the root in a fixed order and either builds a complete binding or
 * throws on the first absent ID. The root must be a RelativeLayout. layoutParent is that same root
 * object, not a separate child. Because the constructor is private, every instance has passed
 * bind's checks.
 */
package com.pelvitec.videotrimmer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.videotrimmer.R;

public final class DialogSubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RelativeLayout layoutBuy;

  @NonNull
  public final RelativeLayout layoutCover;

  @NonNull
  public final RelativeLayout layoutLifetime;

  @NonNull
  public final RelativeLayout layoutMonthly;

  /**
   * Not a looked-up child: bind stores the cast root here, so layoutParent and getRoot() return
   * the same object for every instance.
   */
  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final RelativeLayout layoutYearly;

  @NonNull
  public final TextView tvLifetime;

  @NonNull
  public final TextView tvLifetimePrice;

  @NonNull
  public final TextView tvMonthly;

  @NonNull
  public final TextView tvMonthlyPrice;

  @NonNull
  public final TextView tvOnetimePayment;

  @NonNull
  public final TextView tvPremiumInfo1;

  @NonNull
  public final TextView tvPremiumInfo2;

  @NonNull
  public final TextView tvPremiumInfo3;

  @NonNull
  public final TextView tvPremiumVersion;

  @NonNull
  public final TextView tvRenewPerMonth;

  @NonNull
  public final TextView tvRenewPerYear;

  @NonNull
  public final TextView tvSubscriptionsTerms;

  @NonNull
  public final TextView tvYearly;

  @NonNull
  public final TextView tvYearlyPrice;

  /**
   * The parameter order must match the call in bind exactly; many parameters share the type
   * TextView or RelativeLayout, so a swapped argument would still compile and bind the wrong view.
   */
  private DialogSubscriptionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCover, @NonNull RelativeLayout layoutBuy,
      @NonNull RelativeLayout layoutCover, @NonNull RelativeLayout layoutLifetime,
      @NonNull RelativeLayout layoutMonthly, @NonNull RelativeLayout layoutParent,
      @NonNull RelativeLayout layoutYearly, @NonNull TextView tvLifetime,
      @NonNull TextView tvLifetimePrice, @NonNull TextView tvMonthly,
      @NonNull TextView tvMonthlyPrice, @NonNull TextView tvOnetimePayment,
      @NonNull TextView tvPremiumInfo1, @NonNull TextView tvPremiumInfo2,
      @NonNull TextView tvPremiumInfo3, @NonNull TextView tvPremiumVersion,
      @NonNull TextView tvRenewPerMonth, @NonNull TextView tvRenewPerYear,
      @NonNull TextView tvSubscriptionsTerms, @NonNull TextView tvYearly,
      @NonNull TextView tvYearlyPrice) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.layoutBuy = layoutBuy;
    this.layoutCover = layoutCover;
    this.layoutLifetime = layoutLifetime;
    this.layoutMonthly = layoutMonthly;
    this.layoutParent = layoutParent;
    this.layoutYearly = layoutYearly;
    this.tvLifetime = tvLifetime;
    this.tvLifetimePrice = tvLifetimePrice;
    this.tvMonthly = tvMonthly;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvOnetimePayment = tvOnetimePayment;
    this.tvPremiumInfo1 = tvPremiumInfo1;
    this.tvPremiumInfo2 = tvPremiumInfo2;
    this.tvPremiumInfo3 = tvPremiumInfo3;
    this.tvPremiumVersion = tvPremiumVersion;
    this.tvRenewPerMonth = tvRenewPerMonth;
    this.tvRenewPerYear = tvRenewPerYear;
    this.tvSubscriptionsTerms = tvSubscriptionsTerms;
    this.tvYearly = tvYearly;
    this.tvYearlyPrice = tvYearlyPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build params for that parent but return
    // the layout's own root; attaching here with true would return the parent instead, and bind
    // would then receive the wrong view.
    View root = inflater.inflate(R.layout.dialog_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscriptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks to one shared error path. Because id is assigned before each
    // lookup, after a break it still names the view that was not found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_buy;
      RelativeLayout layoutBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = R.id.layout_cover;
      RelativeLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.layout_lifetime;
      RelativeLayout layoutLifetime = ViewBindings.findChildViewById(rootView, id);
      if (layoutLifetime == null) {
        break missingId;
      }

      id = R.id.layout_monthly;
      RelativeLayout layoutMonthly = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthly == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so this step can never break out. A root of
      // another type fails here with ClassCastException, after the six earlier lookups have
      // succeeded.
      RelativeLayout layoutParent = (RelativeLayout) rootView;

      id = R.id.layout_yearly;
      RelativeLayout layoutYearly = ViewBindings.findChildViewById(rootView, id);
      if (layoutYearly == null) {
        break missingId;
      }

      id = R.id.tv_lifetime;
      TextView tvLifetime = ViewBindings.findChildViewById(rootView, id);
      if (tvLifetime == null) {
        break missingId;
      }

      id = R.id.tv_lifetime_price;
      TextView tvLifetimePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLifetimePrice == null) {
        break missingId;
      }

      id = R.id.tv_monthly;
      TextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthly == null) {
        break missingId;
      }

      id = R.id.tv_monthly_price;
      TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.tv_onetime_payment;
      TextView tvOnetimePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvOnetimePayment == null) {
        break missingId;
      }

      id = R.id.tv_premium_info_1;
      TextView tvPremiumInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumInfo1 == null) {
        break missingId;
      }

      id = R.id.tv_premium_info_2;
      TextView tvPremiumInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_premium_info_3;
      TextView tvPremiumInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumInfo3 == null) {
        break missingId;
      }

      id = R.id.tv_premium_version;
      TextView tvPremiumVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumVersion == null) {
        break missingId;
      }

      id = R.id.tv_renew_per_month;
      TextView tvRenewPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewPerMonth == null) {
        break missingId;
      }

      id = R.id.tv_renew_per_year;
      TextView tvRenewPerYear = ViewBindings.findChildViewById(rootView, id);
      if (tvRenewPerYear == null) {
        break missingId;
      }

      id = R.id.tv_subscriptions_terms;
      TextView tvSubscriptionsTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionsTerms == null) {
        break missingId;
      }

      id = R.id.tv_yearly;
      TextView tvYearly = ViewBindings.findChildViewById(rootView, id);
      if (tvYearly == null) {
        break missingId;
      }

      id = R.id.tv_yearly_price;
      TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyPrice == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups have found their views. The root goes in twice,
      // once as rootView and once as layoutParent.
      return new DialogSubscriptionBinding((RelativeLayout) rootView, ivClose, ivCover, layoutBuy,
          layoutCover, layoutLifetime, layoutMonthly, layoutParent, layoutYearly, tvLifetime,
          tvLifetimePrice, tvMonthly, tvMonthlyPrice, tvOnetimePayment, tvPremiumInfo1,
          tvPremiumInfo2, tvPremiumInfo3, tvPremiumVersion, tvRenewPerMonth, tvRenewPerYear,
          tvSubscriptionsTerms, tvYearly, tvYearlyPrice);
    }
    // Turns the numeric ID into its full resource name. For example, a missing tv_yearly leaves id
    // equal to R.id.tv_yearly, and the name ends in id/tv_yearly.
    String missingId = rootView.getResources().getResourceName(id);
    // A partial binding is never returned; the caller gets either every view or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
