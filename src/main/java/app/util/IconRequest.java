/*
 * Carries a package key and the view its loaded icon goes to.
 */
package app.util;

import android.widget.ImageView;

public final class IconRequest {
   public String packageName;
   public ImageView iconView;
}
