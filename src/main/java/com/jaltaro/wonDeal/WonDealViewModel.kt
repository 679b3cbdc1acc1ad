/*
 * Holds no state or methods; WonDealFragment obtains it through ViewModelProviders.
 */
package com.jaltaro.wonDeal

import androidx.lifecycle.ViewModel

class WonDealViewModel : ViewModel() {

}
