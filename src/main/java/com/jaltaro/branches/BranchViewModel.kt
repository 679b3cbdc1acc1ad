/*
 * Declares a ViewModel subclass that adds no fields or methods.
 */
package com.jaltaro.branches

import androidx.lifecycle.ViewModel

class BranchViewModel : ViewModel() {
}
