package app.ui

import androidx.lifecycle.MutableLiveData

/**
 * Sets the value only when it differs from the current one, so observers are not told twice.
 */
fun <T> MutableLiveData<T>.updateValue(newValue: T) {
    if (value != newValue) {
        value = newValue
    }
}
