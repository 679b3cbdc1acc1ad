/*
 * Loading state with three cases: Loaded, Loading, or Blank.
 */
package com.jaltaro.enums

enum class LoadingStatus {
    Loaded,
    Loading,
    Blank;
}
