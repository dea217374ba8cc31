/*
 * Holds two color ints as an immutable value that can be sent through an Android Parcel.
 * writeToParcel stores startColor then endColor, and GradientCreator reads two ints back in that
 * same order into a new instance, so both sides must keep the order. equals and hashCode both use
 * only the two colors, so equal instances hash alike.
 */
package app.board;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of color ints; equal only when both colors match.
 */
public final class Gradient implements Parcelable {
   private final int startColor;
   private final int endColor;
   /**
    * Android looks up this public static field by the name CREATOR to rebuild instances from a
    * Parcel, so it must keep that name.
    */
   public static final Creator<Gradient> CREATOR = new GradientCreator();

   public final int getStartColor() {
      return this.startColor;
   }

   public final int getEndColor() {
      return this.endColor;
   }

   /**
    * component1 and component2 return the same values as the getters, in declaration order: start
    * color first, end color second.
    */
   public final int component1() {
      return this.startColor;
   }

   public final int component2() {
      return this.endColor;
   }

   public Gradient(int startColor, int endColor) {
      this.startColor = startColor;
      this.endColor = endColor;
   }

   @Override
   public int describeContents() {
      // Zero means the parcel holds no special objects such as file descriptors.
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Gradient)) {
         return false;
      } else {
         Gradient gradient = (Gradient)other;
         if (this.startColor != gradient.startColor) {
            return false;
         } else {
            return this.endColor == gradient.endColor;
         }
      }
   }

   @Override
   public int hashCode() {
      // Example: startColor 1 and endColor 2 give 1*31 + 2 = 33.
      return this.startColor * 31 + this.endColor;
   }

   @Override
   public String toString() {
      int startColor = this.startColor;
      int endColor = this.endColor;
      return "Gradient(startColor=" + startColor + ", entColor=" + endColor + ")";
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      // Start color is written first and must be read back first.
      out.writeInt(this.startColor);
      out.writeInt(this.endColor);
   }

   public static final class GradientCreator implements Creator<Gradient> {
      @Override
      public final Gradient createFromParcel(Parcel parcel) {
         // Java evaluates arguments left to right, so the first readInt becomes startColor.
         return new Gradient(parcel.readInt(), parcel.readInt());
      }

      @Override
      public final Gradient[] newArray(int size) {
         // Allocates an array of the requested size with every slot null.
         return new Gradient[size];
      }
   }
}
