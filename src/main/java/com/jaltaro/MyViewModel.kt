/*
 * Counts resumes of the lifecycle it observes: each ON_RESUME pre-increments count and posts the
 * new value to changeNotifier, so the first resume from the default start emits 1.
 */
package com.jaltaro

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

class MyViewModel(private var count: Int = 0) : ViewModel(), LifecycleObserver {
    val changeNotifier = MutableLiveData<Int>()
    fun increment() = changeNotifier.setValue(++count)

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        increment()
    }
}
