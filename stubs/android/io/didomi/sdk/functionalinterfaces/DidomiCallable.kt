// Stand-in for the Didomi SDK's DidomiCallable.
package io.didomi.sdk.functionalinterfaces

interface DidomiCallable<T> {
    fun call()
}
