/*
 * Which server environment the endpoints point at: production, stage or development.
 */
package com.jaltaro.enums

enum class EndPointLocation {
    Production,
    Stage,
    Development;
}
