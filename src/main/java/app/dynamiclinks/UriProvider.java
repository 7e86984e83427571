/*
 * Declares a single getUri method for anything that can supply a Uri.
 */
package app.dynamiclinks;

import android.net.Uri;

public interface UriProvider {
  Uri getUri();
}
