/*
 * Pairs a start and an end Color, each initialized to a new Color instance.
 */
package com.jaltaro.xamarin.Types

import android.graphics.Color

class GradientColor {

    var startColor = Color()
    var endColor = Color()
}
