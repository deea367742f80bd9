/*
 * Toggles a marketplace page's purchase options on each click, based on the plan item's
 * subscription method. From PAYMENTORCODE it calls setupPaymentOrCodeView with false and sets
 * CODE. From any method other than SUBSCRIPTION or TRIAL it calls it with true and sets
 * PAYMENTORCODE. For SUBSCRIPTION or TRIAL the method does not change; a cancel confirmation is
 * shown only when the plan was already purchased.
 */
package co.talrolor.makemyplate;

import android.view.View;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;
import co.talrolor.makemyplate.MarketPlaceActivity.SubscriptionMethodEnum;

class SubscriptionToggleClickListener implements View.OnClickListener {
    final MarketplaceFragment fragment;

    SubscriptionToggleClickListener(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        boolean fadeForSubscribers = false;
        if (fragment.mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.PAYMENTORCODE) {
            // The second argument is always false here, because this branch runs only for
            // PAYMENTORCODE.
            fragment.setupPaymentOrCodeView(false,
                    fragment.mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.SUBSCRIPTION,
                    fadeForSubscribers);
            fragment.mEatingPlanItem.setSubscriptionMethodEnum(SubscriptionMethodEnum.CODE);
        } else {
            if (!((fragment.mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.SUBSCRIPTION) || (fragment.mEatingPlanItem
                    .getSubscriptionMethodEnum() == SubscriptionMethodEnum.TRIAL))) {
                fragment.setupPaymentOrCodeView(true,
                        fragment.mEatingPlanItem.getSubscriptionMethodEnum() == SubscriptionMethodEnum.SUBSCRIPTION,
                        fadeForSubscribers);
                fragment.mEatingPlanItem.setSubscriptionMethodEnum(SubscriptionMethodEnum.PAYMENTORCODE);
            } else {
                if (fragment.mPurchasedAlready) {
                    fragment.confirmaCancel(fragment.getActivity());
                }
            }
        }

    }
}
