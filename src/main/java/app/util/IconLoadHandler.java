/*
 * Loads app icons in two stages for BackgroundTintHelper. The instance built with a looper (mode
 * 0) runs on the loader thread: it splits the request key into package and user, loads and badges
 * the icon, caches it under the full key and posts the request to the front of the owner's
 * main-thread handler. The main-looper instance (mode 1) then sets the cached icon, but only if
 * the view's tag still equals the key. Both threads lock the shared cache object.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.UserHandle;

public final class IconLoadHandler extends Handler {
   // 0 loads icons on the given looper, 1 shows loaded icons on the main thread.
   public final int mode;
   public final BackgroundTintHelper owner;

   public IconLoadHandler(BackgroundTintHelper owner) {
      super(Looper.getMainLooper());
      this.mode = 1;
      this.owner = owner;
   }

   public IconLoadHandler(BackgroundTintHelper owner, Looper looper) {
      super(looper);
      this.mode = 0;
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message msg) {
      switch (this.mode) {
         case 0: {
            IconRequest request = (IconRequest)msg.obj;
            if (request != null) {
               PackageUid packageUid = new PackageUid(request.packageName);
               Drawable icon = AppInfoUtils.getAppIconDrawable((Context)this.owner.context, packageUid.packageName);
               Context context = (Context)this.owner.context;
               // The badge uses the user from the key, so "com.app:10" gets user 10's badge.
               Drawable drawable = context.getPackageManager().getUserBadgedIcon(icon, UserHandle.of(packageUid.userId));
               if (drawable != null) {
                  synchronized (this.owner.cache) {
                     ((LruMap)this.owner.cache).put(request.packageName, drawable);
                  }

                  Handler uiHandler = (IconLoadHandler)this.owner.mainHandler;
                  uiHandler.sendMessageAtFrontOfQueue(uiHandler.obtainMessage(0, request));
               }
            }
            return;
         }
         default: {
            IconRequest iconRequest = (IconRequest)msg.obj;
            // A view recycled for another package has a different tag and keeps its current icon.
            if (iconRequest != null && iconRequest.packageName.equals(iconRequest.iconView.getTag())) {
               Drawable drawable = this.owner.getCachedIcon(iconRequest.packageName);
               if (drawable != null) {
                  iconRequest.iconView.setImageDrawable(drawable);
               }
            }
            return;
         }
      }
   }
}
