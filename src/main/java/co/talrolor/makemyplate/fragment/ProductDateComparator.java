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
    public int compare(Object v, Object v1) {
        return this.compareByCreatedDate((ProductValue) v, (ProductValue) v1);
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

        Date lDdate = null;
        Date rDdate = null;

        // An item whose date fails to parse sorts after one whose date parses; two such items are
        // equal.
        try {
            lDdate = Constants.msFullDateFormat.parse(lhs.getCreatedDate());
        } catch (ParseException ignored) {

        }
        try {
            rDdate = Constants.msFullDateFormat.parse(rhs.getCreatedDate());
        } catch (ParseException ignored) {

        }

        if (lDdate != null) {
            if (rDdate != null) {
                return rDdate.compareTo(lDdate);
            } else {
                return -1;
            }
        }

        return rDdate != null ? 1 : 0;
    }
}
