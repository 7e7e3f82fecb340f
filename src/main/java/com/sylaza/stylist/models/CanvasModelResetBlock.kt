/*
 * Suspending helper that only invokes the completion callback, in the caller's context.
 */
package com.sylaza.stylist.models

suspend fun runResetBlock(endFun: () -> Unit) {
   endFun()
}
