/*
 * Drawing style of a box: stroked outline, filled, or dashed.
 */
package com.jaltaro.enums

enum class BoxStyleType {
    Stroke,
    Fill,
    Dashed;
}
