package oOo00ooo

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到任何值时都抛出给定的异常
 */
class oOO0Oo00(val throwable:Throwable): FlowCollector<Any> {
    /**
     * Collection aborts at the first emitted value.
     */
    override suspend fun emit(value: Any) {
        throw throwable
    }

}
