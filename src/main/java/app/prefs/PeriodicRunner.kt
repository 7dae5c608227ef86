/*
 * Waits, then calls owner.onFinish, looping until the scope is cancelled. The first pass only
 * delays; each later pass times onFinish, stores the time in elapsedMillis, restamps startTime,
 * then delays durationMillis minus that time.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PeriodicRunner(val owner: CountdownTimer) {
    suspend fun run(scope: CoroutineScope) {


        var needDelay = false

        while (true) {
            if (needDelay) {
                // 首次先延迟，之后每次回调后按间隔执行
                val start = System.currentTimeMillis()
                owner.onFinish()
                owner.elapsedMillis = System.currentTimeMillis() - start
                owner.startTime = System.currentTimeMillis()
            }

            needDelay = true
            if (!scope.isActive) return
            // 计算剩余时间延迟下一次执行
            val delayTime = owner.durationMillis - owner.elapsedMillis
            delay(delayTime)

        }
    }
}
