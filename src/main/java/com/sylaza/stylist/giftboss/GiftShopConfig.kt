/*
 * Holds subscription product ids and prices that fall back to built-in constants. Each getter
 * replaces an empty stored value with its constant and writes it back, so after the first read the
 * field keeps that default. The setters are private, so other classes can read these values but
 * not assign them. subsList does not use the properties and always returns the same four constant
 * ids.
 */
package com.sylaza.stylist.giftboss

import android.text.TextUtils
import java.io.Serializable

class GiftShopConfig : Serializable {
    var subNormalId: String = ""
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                field = ONE_WEEK_ID
            }
            return field
        }

    var subNormalPrice: String = ""
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                field = ONE_WEEK_PRICE
            }
            return field
        }

    var subNormalMonthNoTrialId: String = ""
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                field = ONE_MONTH_NO_TRIAL_ID
            }
            return field
        }

    var subNormalMonthNoTrialPrice: String = ""
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                field = ONE_MONTH_NO_TRIAL_PRICE
            }
            return field
        }

    var subNormalYearNoTrialId: String = ""
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                field = ONE_YEAR_NO_TRIAL_ID
            }
            return field
        }


    var subNormalYearNoTrialPrice: String = ""
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                field = ONE_YEAR_NO_TRIAL_PRICE
            }
            return field
        }

    /**
     * subAdId and subAdPrice share the weekly defaults with subNormalId and subNormalPrice, so
     * with no configured values both pairs read the same.
     */
    var subAdId: String = ""
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                field = ONE_WEEK_ID
            }
            return field
        }

    var subAdPrice: String = ""
        private set
        get() {
            if (TextUtils.isEmpty(field)) {
                field = ONE_WEEK_PRICE
            }
            return field
        }
    /**
     * Builds a new list on each call in a fixed order: weekly, yearly, monthly without trial,
     * yearly without trial. The plain yearly id is not the default for any property.
     */
    fun subsList() : List<String> {
        val list = mutableListOf<String>()
        list.add(ONE_WEEK_ID)
        list.add(ONE_YEAR_ID)
        list.add(ONE_MONTH_NO_TRIAL_ID)
        list.add(ONE_YEAR_NO_TRIAL_ID)
        return list
    }

    companion object {

        /**
         * Only the weekly and the no-trial monthly constants are public; both yearly pairs are
         * private to this class.
         */
        const val ONE_WEEK_ID = "com.beautysalon.makeupartist.weekly.4.99"
        const val ONE_WEEK_PRICE = "4.99"

        private const val ONE_YEAR_ID = "com.beautysalon.makeupartist.yearly.29.99"
        private const val ONE_YEAR_PRICE = "29.99"

        const val ONE_MONTH_NO_TRIAL_ID = "com.beautysalon.makeupartist.monthly.no.trial.9.99"
        const val ONE_MONTH_NO_TRIAL_PRICE = "9.99"

        private const val ONE_YEAR_NO_TRIAL_ID = "com.beautysalon.makeupartist.yearly.no.trial.29.99"
        private const val ONE_YEAR_NO_TRIAL_PRICE = "29.99"
    }

}
