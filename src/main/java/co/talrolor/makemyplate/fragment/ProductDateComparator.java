package co.talrolor.makemyplate.fragment;

import android.text.TextUtils;

import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.util.Constants;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

/**
 * date comparator for sorting most recent items
 */
class ProductDateComparator implements Comparator {

    final ProductReplaceFragment fragment;

    ProductDateComparator(ProductReplaceFragment productReplaceFragment) {
        fragment = productReplaceFragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareByCreatedDate((ProductValue) lhs, (ProductValue) rhs);
    }

    /**
     * Sorts newest first: the right date is compared against the left, so a later date comes
     * before an earlier one.
     */
    public int compareByCreatedDate(ProductValue lhs, ProductValue rhs) {//sorting by created date
        // An item with an empty date sorts after one that has a date; two such items are equal.
        if (TextUtils.isEmpty(lhs.getCreatedDate())) {
            return TextUtils.isEmpty(rhs.getCreatedDate()) ? 0 : 1;
        }

        if (TextUtils.isEmpty(rhs.getCreatedDate())) {
            return -1;
        }

        Date lhsDate = null;
        Date rhsDate = null;

        // An item whose date fails to parse sorts after one whose date parses; two such items are
        // equal.
        try {
            lhsDate = Constants.msFullDateFormat.parse(lhs.getCreatedDate());
        } catch (ParseException ignored) {

        }
        try {
            rhsDate = Constants.msFullDateFormat.parse(rhs.getCreatedDate());
        } catch (ParseException ignored) {

        }

        if (lhsDate != null) {
            if (rhsDate != null) {
                return rhsDate.compareTo(lhsDate);
            } else {
                return -1;
            }
        }

        return rhsDate != null ? 1 : 0;
    }
}
