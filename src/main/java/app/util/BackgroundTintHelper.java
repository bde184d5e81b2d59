package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.samsung.android.memoryguardian.R;

/**
 * The app-icon cache of the excluded-apps screen: icons by package, loaded on the screen's loader
 * thread (loaderThread: the thread, loaderHandler: its IconLoadHandler, mainHandler: the main-thread one).
 * The library roles merged into this class stand in unbuilt/.
 */
public final class BackgroundTintHelper {
   public static volatile Drawable defaultIcon;
   public static volatile BackgroundTintHelper instance;
   public Object cache;
   public Object context;
   public Object loaderThread;
   public Object mainHandler;
   public Object loaderHandler;

   public BackgroundTintHelper(Context context) {
      // Fallback when no density qualifies.
      int density = DisplayMetrics.DENSITY_XXXHIGH;
      cache = new LruMap(64);
      this.context = context;
      // The default icon is static, so only the first instance created loads it.
      if (BackgroundTintHelper.defaultIcon == null) {
         Resources system = Resources.getSystem();
         int iconSize = context.getResources().getDimensionPixelSize(R.dimen.excluded_app_icon_size);
         int[] densities = new int[]{DisplayMetrics.DENSITY_LOW, DisplayMetrics.DENSITY_MEDIUM, DisplayMetrics.DENSITY_TV, DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_XHIGH, DisplayMetrics.DENSITY_XXHIGH, DisplayMetrics.DENSITY_XXXHIGH};

         // Picks the lowest density whose 48dp icon is at least the requested size.
         for (int i = 6; i >= 0; --i) {
            int dpi = densities[i];
            if ((float)48 * (float)dpi / (float)160 >= (float)iconSize) {
               density = dpi;
            }
         }

         BackgroundTintHelper.defaultIcon = system.getDrawableForDensity(android.R.mipmap.sym_def_app_icon, density, null);
      }
   }

   /**
    * Locked because the loader thread writes to the map concurrently.
    */
   public Drawable getCachedIcon(String key) {
      synchronized (this.cache) {
         return (Drawable)((LruMap)this.cache).get(key);
      }
   }
}
