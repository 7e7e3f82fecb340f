/*
 * Empty class; an instance conveys nothing except its own type.
 */
package com.sylaza.stylist.models

class RefreshMoneyEvent
