package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

/**
 * Measures text width with one shared TextPaint and caches it until marked dirty. The delegate is
 * held only weakly.
 */
public class j_2 {
   private float c;
   private TextAppearance f;
   private final TextPaint a = new TextPaint(1);
   private final TextAppearanceFontCallback b = new TextAppearanceFontCallback() {
      @Override
      public void onFontRetrievalFailed(int reason) {
         j_2.this.d = true;
         j_2.b_2 delegate = (j_2.b_2)j_2.this.e.get();
         if (delegate != null) {
            delegate.a();
         }

      }

      @Override
      public void onFontRetrieved(Typeface typeface, boolean synchronous) {
         // Synchronous results leave the cache and the delegate untouched. Only later results mark
         // the width dirty.
         if (!synchronous) {
            j_2.this.d = true;
            j_2.b_2 delegate = (j_2.b_2)j_2.this.e.get();
            if (delegate != null) {
               delegate.a();
            }

         }
      }
   };
   /**
    * Starts dirty so that the first f call measures.
    */
   private boolean d = true;
   private WeakReference e;

   private float c(CharSequence text) {
      return text == null ? 0.0F : this.a.measureText(text, 0, text.length());
   }

   public TextAppearance d() {
      return this.f;
   }

   public TextPaint e() {
      return this.a;
   }

   /**
    * While clean, returns the cached width whatever text is passed. Null text measures as 0.
    */
   public float f(String text) {
      if (!this.d) {
         return this.c;
      } else {
         float width = this.c(text);
         this.c = width;
         this.d = false;
         return width;
      }
   }

   public void g(j_2.b_2 delegate) {
      this.e = new WeakReference(delegate);
   }

   public void h(TextAppearance appearance, Context context) {
      // Setting the same appearance again does nothing. A null appearance still notifies the
      // delegate.
      if (this.f != appearance) {
         this.f = appearance;
         if (appearance != null) {
            appearance.updateMeasureState(context, this.a, this.b);
            j_2.b_2 delegate = (j_2.b_2)this.e.get();
            if (delegate != null) {
               this.a.drawableState = delegate.getState();
            }

            appearance.updateDrawState(context, this.a, this.b);
            this.d = true;
         }

         j_2.b_2 delegate = (j_2.b_2)this.e.get();
         if (delegate != null) {
            delegate.a();
            delegate.onStateChange(delegate.getState());
         }
      }

   }

   public void i(boolean dirty) {
      this.d = dirty;
   }

   public void j(Context context) {
      // Throws if no appearance has been set.
      this.f.updateDrawState(context, this.a, this.b);
   }

   public j_2(j_2.b_2 delegate) {
      this.e = new WeakReference((Object)null);
      this.g(delegate);
   }

   public interface b_2 {
      void a();

      int[] getState();

      boolean onStateChange(int[] state);
   }
}
