/*
 * Measures and caches the width of text drawn with a TextPaint that a Material TextAppearance
 * configures, and tells a weakly held delegate when text size or drawable state changes.
 * setTextAppearance applies the measure state, then the delegate's drawable state, then the draw
 * state to the paint, and marks the width dirty. A font that finishes loading later, or fails to
 * load, also marks it dirty and notifies the delegate. getTextWidth returns the one cached width
 * for any text until something marks it dirty again.
 */
package app.ui.textstyle;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {
   private float textWidth;
   private TextAppearance textAppearance;
   private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
   private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
      @Override
      public void onFontRetrievalFailed(int reason) {
         TextDrawableHelper.this.textWidthDirty = true;
         TextDrawableHelper.TextDrawableDelegate delegate = TextDrawableHelper.this.delegate.get();
         if (delegate != null) {
            delegate.onTextSizeChange();
         }

      }

      @Override
      public void onFontRetrieved(Typeface typeface, boolean synchronous) {
         // A synchronous result arrives within setTextAppearance, which marks the width dirty and
         // notifies the delegate itself once both updates are done.
         if (!synchronous) {
            TextDrawableHelper.this.textWidthDirty = true;
            TextDrawableHelper.TextDrawableDelegate delegate = TextDrawableHelper.this.delegate.get();
            if (delegate != null) {
               delegate.onTextSizeChange();
            }

         }
      }
   };
   /**
    * Starts dirty so that the first getTextWidth call measures.
    */
   private boolean textWidthDirty = true;
   /**
    * Held weakly, so this helper does not keep the delegate alive; every use checks get() for
    * null.
    */
   private WeakReference<TextDrawableHelper.TextDrawableDelegate> delegate;

   private float calculateTextWidth(CharSequence text) {
      // Null text measures as width 0.
      return text == null ? 0.0F : this.textPaint.measureText(text, 0, text.length());
   }

   public TextAppearance getTextAppearance() {
      return this.textAppearance;
   }

   public TextPaint getTextPaint() {
      return this.textPaint;
   }

   /**
    * While clean, the text argument is ignored; callers pass setTextWidthDirty(true) after
    * changing the text.
    */
   public float getTextWidth(String text) {
      if (!this.textWidthDirty) {
         return this.textWidth;
      } else {
         float width = this.calculateTextWidth(text);
         this.textWidth = width;
         this.textWidthDirty = false;
         return width;
      }
   }

   public void setDelegate(TextDrawableHelper.TextDrawableDelegate delegate) {
      this.delegate = new WeakReference<>(delegate);
   }

   public void setTextAppearance(TextAppearance appearance, Context context) {
      if (this.textAppearance != appearance) {
         this.textAppearance = appearance;
         if (appearance != null) {
            appearance.updateMeasureState(context, this.textPaint, this.fontCallback);
            TextDrawableHelper.TextDrawableDelegate delegate = this.delegate.get();
            if (delegate != null) {
               // Set before updateDrawState so that state-dependent colours in the appearance
               // resolve against the delegate's current state.
               this.textPaint.drawableState = delegate.getState();
            }

            appearance.updateDrawState(context, this.textPaint, this.fontCallback);
            this.textWidthDirty = true;
         }

         // Runs on any change, including a switch to null, where the paint keeps its previous
         // settings.
         TextDrawableHelper.TextDrawableDelegate delegate = this.delegate.get();
         if (delegate != null) {
            delegate.onTextSizeChange();
            delegate.onStateChange(delegate.getState());
         }
      }

   }

   public void setTextWidthDirty(boolean dirty) {
      this.textWidthDirty = dirty;
   }

   public void updateTextPaintDrawState(Context context) {
      // Requires a non-null appearance set through setTextAppearance beforehand.
      this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
   }

   public TextDrawableHelper(TextDrawableHelper.TextDrawableDelegate delegate) {
      this.delegate = new WeakReference<>(null);
      this.setDelegate(delegate);
   }

   public interface TextDrawableDelegate {
      void onTextSizeChange();

      int[] getState();

      boolean onStateChange(int[] state);
   }
}
