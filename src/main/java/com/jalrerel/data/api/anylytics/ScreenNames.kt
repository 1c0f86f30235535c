/*
 * Names six screens, each holding a lower-case snake_case string in screenName.
 */
package com.jalrerel.data.api.anylytics

enum class ScreenNames(val screenName: String) {
    OTC_PRODUCT_SEARCH("otc_product_search"),
    OTC_PRODUCT_DETAIL("otc_product_detail"),
    ORDER_DETAILS("order_details"),
    OTC_BASKET("otc_basket"),
    OTC_PRODUCT_LISTING_PAGE("otc_product_listing_page"),
    OTC_PRODUCT_IMAGE_VIEW("otc_product_image_view"),
}
