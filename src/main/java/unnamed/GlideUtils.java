/*
 * Returns Glide's request manager for a context, cast to GlideRequests.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideUtils {
  public static GlideRequests getRequestManager(Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
