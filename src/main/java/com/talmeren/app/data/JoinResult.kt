/*
 * Four outcomes a join attempt can end in, from success to failure.
 */
package com.talmeren.app.data

enum class JoinResult { Success, NoFunds, Already, Failed }
