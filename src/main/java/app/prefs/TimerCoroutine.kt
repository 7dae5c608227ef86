package app.prefs

import kotlinx.coroutines.CoroutineScope

// The body of CountdownTimer's coroutine: runs its PeriodicRunner in the coroutine's scope
class TimerCoroutine(private val owner: CountdownTimer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PeriodicRunner(owner).run(scope)
    }
}
