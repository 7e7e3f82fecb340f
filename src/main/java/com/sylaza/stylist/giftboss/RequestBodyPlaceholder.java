/*
 * Declares an empty public class with no fields or methods.
 */
package com.sylaza.stylist.giftboss;

public class RequestBodyPlaceholder {
}
