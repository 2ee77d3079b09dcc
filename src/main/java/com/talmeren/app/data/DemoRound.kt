/*
 * Holds the result of one demo round: whether it was won and the payout.
 */
package com.talmeren.app.data

data class DemoRound(val won: Boolean, val payout: Int)
