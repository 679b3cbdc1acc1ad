/*
 * Empty ViewModel that LoseDealFragment obtains; it holds no state or logic.
 */
package com.jaltaro.loseDeal

import androidx.lifecycle.ViewModel

class LoseDealViewModel : ViewModel() {
}
