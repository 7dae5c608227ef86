/*
 * Tracks a countdown as separate running segments. start records startTime and launches a
 * TimerCoroutine, given this timer, on the Default dispatcher. pause cancels that job and adds the
 * segment's length to elapsedMillis.
 */
package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CountdownTimer(
    val durationMillis: Long,  // 倒计时总时长（毫秒）
    val onFinish: () -> Unit   // 倒计时结束回调
) {
    // 累计流逝时间（毫秒）
    var elapsedMillis = 0L
    var job: Job? = null
    // 本段计时的开始时间
    var startTime = 0L

    fun start() {
        // A second start while the job runs is ignored, so startTime of the running segment is not
        // overwritten.
        if (job?.isActive == true) return // 已启动则不重复启动

        startTime = System.currentTimeMillis()
        job = CoroutineScope(Dispatchers.Default).launch(block = TimerCoroutine(this))
    }

    fun pause() {
        job?.takeIf { it.isActive }?.let {
            it.cancel()
            // 累计已经流逝的时间
            elapsedMillis += System.currentTimeMillis() - startTime
        }
    }

    fun stop() {
        // stop leaves elapsedMillis as it is.
        job?.cancel()
        job = null
    }

}
