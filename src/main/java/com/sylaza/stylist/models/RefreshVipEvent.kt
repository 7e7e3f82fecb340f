/*
 * Declares a memberless class whose instances carry no other data.
 */
package com.sylaza.stylist.models

class RefreshVipEvent
