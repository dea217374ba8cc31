/*
 * Keeps one shared format that pads whole numbers to two digits, so 5 becomes "05".
 */
package app.board;
import java.text.DecimalFormat;

public abstract class TimeFormats {
private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");

public static DecimalFormat getTwoDigitFormat() {
  return twoDigitFormat;
}

}
