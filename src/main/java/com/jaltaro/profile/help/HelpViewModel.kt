/*
 * Empty ViewModel with no state, which HelpFragment obtains scoped to itself.
 */
package com.jaltaro.profile.help

import androidx.lifecycle.ViewModel

class HelpViewModel : ViewModel()
