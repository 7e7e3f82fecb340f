/*
 * Memberless class, so instances hold no data beyond their type.
 */
package com.sylaza.stylist.models

class RefreshListEvent
