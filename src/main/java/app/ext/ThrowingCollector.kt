/*
 * A flow collector that fails on the first value it gets by throwing the stored throwable.
 */
package app.ext

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到任何值时都抛出给定的异常
 */
class ThrowingCollector(val throwable:Throwable): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        throw throwable
    }

}
