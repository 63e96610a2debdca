/*
 * Converts HTTP status codes into ApiErrorException values, either from the raw code and reason or
 * with a message meant for the user.
 */
package app.errors;

public abstract class ErrorMapper {
   // Only 4xx and 5xx statuses are turned into an error.
   public static final Throwable fromHttpStatus(int statusCode, String statusReason) {
      // The range is 400 to 599 inclusive: (503, "Service Unavailable") gives "503 Service
      // Unavailable", while 302 or 600 gives null, which callers must check.
      if (400 <= statusCode && statusCode < 600) {
         return new ApiErrorException(statusCode + " " + statusReason);
      }
      return null;
   }

   // Maps a status code to an error with a message for the user.
   public static final Throwable mapErrorCode(int errorCode) {
      // Codes are tested top to bottom, and this never returns null. 404, 405, 422 and 426 all ask
      // for an update, 502 and 503 report the server unavailable, and any other code, such as 418,
      // gets the network message ending "(418)".
      return errorCode == 404 ? new ApiErrorException("Please update to the latest version of the app")
            : errorCode == 401 ? new ApiErrorException("Unauthorized: Please sign out and sign in again")
            : errorCode == 406 ? new ApiErrorException("Please verify your clock matches the local time")
            : errorCode == 405 ? new ApiErrorException("Please update to the latest version of the app")
            : errorCode == 422 ? new ApiErrorException("Please update to the latest version of the app")
            : errorCode == 426 ? new ApiErrorException("Please update to the latest version of the app")
            : errorCode == 429 ? new ApiErrorException("You've been rate limited for making too many requests")
            : errorCode == 500 ? new ApiErrorException("Server error: Please try again later")
            : errorCode == 503 || errorCode == 500 || errorCode == 502
            ? new ApiErrorException("Server unavailable: Please try again later")
            : new ApiErrorException("Network error: Please try again later (" + errorCode + ")");
   }
}
