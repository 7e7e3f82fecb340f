/*
 * A Runnable that, when run, passes the view, the two-argument function and both reference holders
 * to BaseGameView.lambda5.
 */
package com.sylaza.stylist.ui.view

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class BaseGameViewLambda5(
    val view: BaseGameView,
    val function: Function2<*, *, *>,
    val firstRef: Ref.ObjectRef<*>,
    val secondRef: Ref.ObjectRef<*>,
) : Runnable {
    override fun run() {
        BaseGameView.lambda5(view, function, firstRef, secondRef)
    }
}
