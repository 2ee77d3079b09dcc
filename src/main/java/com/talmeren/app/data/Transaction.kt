/*
 * One balance entry with a signed amount; the samples use negatives for spending.
 */
package com.talmeren.app.data

data class Transaction(val title: String, val amount: Int, val time: String)
