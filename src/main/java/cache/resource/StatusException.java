package cache.resource;

import java.io.IOException;

/** An IOException whose message carries the status code of a failed request. */
public final class StatusException extends IOException {
  public StatusException(String message, int statusCode, IOException cause) {
    // The status code is folded into the message text; no field keeps it.
    super(message + ", status code: " + statusCode, cause);
  }
}
