/*
 * Serves two unrelated uses through the same untyped fields. Built from a View, it tracks a
 * background tint. loadFromAttributes writes style values into the view's compat tint, and the
 * setters store TintInfo objects. Every change ends in applyBackgroundTint, which picks one tint
 * and applies it through AppCompatDrawableManager. Built from a resolver context, it acts as an
 * ArgumentVisitor that forwards argument callbacks to one collector and, at visitEnd, adds the
 * single collected annotation to another collector's arguments.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintInfo;

import attribute.UsageAttributes;

import binary.ArgumentVisitor;
import binary.ArrayArgumentVisitor;

import collection.CollectionHelpers;

import compat.ViewAttributeCompat;
import compat.ViewState;
import compat.ViewTintCompat;

import constant.AnnotationConstant;
import constant.ClassLiteralConstant;

import app.databinding.shared.IncludedLayoutsHolder;

import descriptor.AnnotationEntry;

import name.ClassReference;
import name.ElementName;

import resolve.ResolverContext;
import resolve.TypeParameterResolver;

import resources.Styleable;

import visitor.ArgumentCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * Field meanings depend on the constructor used: icon cache, view background tint, or annotation
 * argument visitor. Only call methods matching that constructor.
 */
public final class BackgroundTintHelper implements ArgumentVisitor {
   public static volatile Drawable defaultIcon;
   public static volatile BackgroundTintHelper instance;
   /**
    * In the view role, holds the TintInfo written by setBackgroundTintList and
    * setBackgroundTintMode. In the visitor role, it is read as the argument name in visitEnd.
    */
   public Object cache;
   public Object context;
   /**
    * The View in the first role. In the visitor role, the collector that receives every forwarded
    * callback.
    */
   public Object view;
   /**
    * An AppCompatDrawableManager in the view role. In the visitor role, the collector that
    * visitEnd finishes first.
    */
   public Object handler;
   /**
    * The internal tint from setInternalTintList in the view role. In the visitor role, the
    * collector whose arguments map gets the annotation.
    */
   public Object backgroundTint;

   public BackgroundTintHelper(View view) {
      this.view = view;
      // a() supplies the manager whose locks loadFromAttributes and setBackgroundResourceInternal
      // take.
      this.handler = AppCompatDrawableManager.a();
   }

   public BackgroundTintHelper(ResolverContext resolverContext, TypeParameterResolver typeParameterResolver, UsageAttributes attributes) {
      this.view = resolverContext;
      this.handler = typeParameterResolver;
      this.backgroundTint = attributes;
      this.cache = attributes;
      this.context = new IncludedLayoutsHolder(this, typeParameterResolver);
   }

   /**
    * Order of precedence: the view's compat tint (checked only when an internal tint exists), then
    * the tint set through setBackgroundTint*, then the internal tint. A view without a background
    * is left untouched.
    */
   public void applyBackgroundTint() {
      View view = (View)this.view;
      Drawable drawable = view.getBackground();
      if (drawable != null) {
         // For example, with an internal tint set and a red compat tint list on the view, red is
         // applied and both stored tints are skipped.
         if (this.backgroundTint != null) {
            // In this role the context field is a scratch TintInfo, created lazily and reused.
            if (this.context == null) {
               this.context = new TintInfo();
            }

            TintInfo tintInfo = (TintInfo)this.context;
            // Cleared each call so a tint or mode from an earlier pass cannot linger.
            tintInfo.a = null;
            tintInfo.d = false;
            tintInfo.b = null;
            tintInfo.c = false;
            WeakHashMap viewStates = ViewState.registry;
            ColorStateList viewTint = ViewTintCompat.getBackgroundTintList(view);
            if (viewTint != null) {
               tintInfo.d = true;
               tintInfo.a = viewTint;
            }
            PorterDuff.Mode viewTintMode = ViewTintCompat.getBackgroundTintMode(view);
            if (viewTintMode != null) {
               tintInfo.c = true;
               tintInfo.b = viewTintMode;
            }
            // Only when the view has neither a compat list nor a compat mode does the choice fall
            // to cache or the internal tint.
            if (tintInfo.d || tintInfo.c) {
               AppCompatDrawableManager.tintDrawable(drawable, tintInfo, view.getDrawableState());
               return;
            }
         }

         TintInfo cache = (TintInfo)this.cache;
         // A non-null cache is applied even if only its mode was set, and the internal tint is
         // then not used at all.
         if (cache != null) {
            AppCompatDrawableManager.tintDrawable(drawable, cache, view.getDrawableState());
         } else {
            TintInfo backgroundTint = (TintInfo)this.backgroundTint;
            if (backgroundTint != null) {
               AppCompatDrawableManager.tintDrawable(drawable, backgroundTint, view.getDrawableState());
            }
         }
      }
   }


   /**
    * Only reflects values set through setBackgroundTintList; null otherwise.
    */
   public ColorStateList getSupportBackgroundTintList() {
      TintInfo internalTint = (TintInfo)this.cache;
      return internalTint != null ? internalTint.a : null;
   }

   /**
    * Null until setBackgroundTintList or setBackgroundTintMode first creates the cache.
    */
   public PorterDuff.Mode getSupportBackgroundTintMode() {
      TintInfo internalTint = (TintInfo)this.cache;
      return internalTint != null ? internalTint.b : null;
   }

   public void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
      View view = (View)this.view;
      Context context = view.getContext();
      int[] viewAttrs = Styleable.backgroundAttrs;
      // The same wrapper serves getColorStateList(1) below and is recycled in the finally block.
      IncludedLayoutsHolder attributes = IncludedLayoutsHolder.obtain(context, attributeSet, viewAttrs, defStyleAttr);
      TypedArray array = (TypedArray)attributes.typedArray;
      View attributeView = (View)this.view;
      Context attributeContext = attributeView.getContext();
      WeakHashMap viewStates = ViewState.registry;
      // Attribute data is saved before the values are read.
      ViewAttributeCompat.saveAttributeData(attributeView, attributeContext, viewAttrs, attributeSet, (TypedArray)attributes.typedArray, defStyleAttr, 0);

      try {
         // Indexes 0, 1 and 2 are positions in Styleable.backgroundAttrs, so they must follow that
         // array's order.
         if (array.hasValue(0)) {
            array.getResourceId(0, -1);
            AppCompatDrawableManager manager = (AppCompatDrawableManager)this.handler;
            view.getContext();
            // The tint list lookup result is unused; only the locks are taken.
            synchronized (manager) {
               synchronized (manager.a) {
               }
            }
         }

         if (array.hasValue(1)) {
            ViewTintCompat.setBackgroundTintList(view, attributes.getColorStateList(1));
         }

         if (array.hasValue(2)) {
            // -1 is the fallback when the attribute holds no int, and null is the mode
            // parseTintMode returns for a value it does not map.
            ViewTintCompat.setBackgroundTintMode(view, DrawableUtils.parseTintMode(array.getInt(2, -1), null));
         }
      } finally {
         // Recycled even if reading an attribute throws.
         attributes.recycle();
      }
   }

   public void reset() {
      // setInternalTintList already reapplies, so this tints twice.
      this.setInternalTintList(null);
      this.applyBackgroundTint();
   }

   public void setBackgroundResourceInternal(int resId) {
      AppCompatDrawableManager manager = (AppCompatDrawableManager)this.handler;
      if (manager != null) {
         ((View)this.view).getContext();
         // The tint list lookup result is unused; only the locks are taken.
         synchronized (manager) {
            synchronized (manager.a) {
            }
         }
      }

      // As in reset(), the internal tint is dropped so only the cache or the compat tint applies
      // after the background changes.
      this.setInternalTintList(null);
      this.applyBackgroundTint();
   }

   /**
    * A null list removes the whole internal tint, so applyBackgroundTint falls back to the tint
    * set through setBackgroundTint*.
    */
   public void setInternalTintList(ColorStateList list) {
      if (list != null) {
         if (this.backgroundTint == null) {
            this.backgroundTint = new TintInfo();
         }

         TintInfo info = (TintInfo)this.backgroundTint;
         info.a = list;
         info.d = true;
      } else {
         // Dropping the whole object instead of only its list also drops any mode it held.
         this.backgroundTint = null;
      }

      this.applyBackgroundTint();
   }

   /**
    * Reuses the existing TintInfo, so a mode set earlier is kept.
    */
   public void setBackgroundTintList(ColorStateList list) {
      // Created lazily. Until then, the getters return null and applyBackgroundTint falls back to
      // the internal tint.
      if (this.cache == null) {
         this.cache = new TintInfo();
      }

      TintInfo cache = (TintInfo)this.cache;
      cache.a = list;
      cache.d = true;
      applyBackgroundTint();
   }

   /**
    * Reuses the existing TintInfo, so a tint list set earlier is kept.
    */
   public void setBackgroundTintMode(PorterDuff.Mode mode) {
      if (this.cache == null) {
         this.cache = new TintInfo();
      }

      TintInfo cache = (TintInfo)this.cache;
      cache.b = mode;
      cache.c = true;
      applyBackgroundTint();
   }

   /**
    * Finishes the nested collector first. Then the single collected annotation is stored in the
    * parent collector's arguments under the saved name.
    */
   @Override
   public void visitEnd() {
      ((ArgumentCollector)this.handler).visitEnd();
      AnnotationConstant value = new AnnotationConstant((AnnotationEntry)CollectionHelpers.single((ArrayList)this.context));
      ElementName name = (ElementName)this.cache;
      ((HashMap)((ArgumentCollector)this.backgroundTint).arguments).put(name, value);
   }

   /**
    * The argument callbacks below only forward to the collector held in the view field.
    */
   @Override
   public void visit(ElementName name, Object value) {
      ((ArgumentCollector)this.view).visit(name, value);
   }

   @Override
   public void visitEnum(ElementName name, ClassReference type, ElementName value) {
      ((ArgumentCollector)this.view).visitEnum(name, type, value);
   }

   @Override
   public ArrayArgumentVisitor visitArray(ElementName name) {
      return ((ArgumentCollector)this.view).visitArray(name);
   }

   @Override
   public ArgumentVisitor visitAnnotation(ClassReference type, ElementName name) {
      return ((ArgumentCollector)this.view).visitAnnotation(type, name);
   }

   @Override
   public void visitClassLiteral(ElementName name, ClassLiteralConstant value) {
      ((ArgumentCollector)this.view).visitClassLiteral(name, value);
   }

   /**
    * Leaves every field null; only usable after the fields are assigned.
    */
   public BackgroundTintHelper() {
   }
}
