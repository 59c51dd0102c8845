/*
 * Turns a suspend block into a Flow; AbstractFlow calls collectSafely on each collect.
 */
package app.ext

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

//建造者, 将代码块嵌入在flow中
class SafeFlow<T>(val block: suspend FlowCollector<T>.() -> Unit) : AbstractFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        // The block runs again for every collector, so the flow is cold.
        block(collector)
    }
}
