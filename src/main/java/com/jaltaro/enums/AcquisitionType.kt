/*
 * Maps an acquisition int (0 for Points, 1 for PersistentCode) to its case through a prebuilt map;
 * unknown ints give null.
 */
package com.jaltaro.enums

enum class AcquisitionType(var int: Int) {
    Points(0),
    PersistentCode(1);

    companion object {
        private val map = values().associateBy(AcquisitionType::int)
        fun fromInt(type: Int) = map[type]
    }
}
