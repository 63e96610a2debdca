/*
 * An exception whose message joins a response's code, status message and error body, separated by
 * commas.
 */
package co.calderen.finance.data.exceptions

import retrofit2.Response

class NetworkResponseException
constructor(response: Response<*>)
    : Exception("${response.code()},${response.message()},${response.errorBody()!!.source().buffer}")
