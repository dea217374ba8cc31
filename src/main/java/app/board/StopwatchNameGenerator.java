/*
 * Produces numbered default stopwatch names from a localized pattern, keeping the last number used
 * in a private SharedPreferences file under the key "counter". getDefaultName always uses 1,
 * generateName advances and stores the counter, and resetCounter rewinds it.
 */
package app.board;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import logging.LogFacade;
import logging.Logger;

import com.welvitra.multistopwatch.R;

public final class StopwatchNameGenerator {
   private final Resources resources;
   private final SharedPreferences preferences;

   public StopwatchNameGenerator(Context context) {
      this.preferences = context.getSharedPreferences("StopwatchNameGenerator", Context.MODE_PRIVATE);
      this.resources = context.getResources();
   }

   public final String generateName() {
      // An unset counter reads as 1, the number getDefaultName gave the seeded stopwatch, so the
      // first generated name uses 2.
      int newCounter = this.preferences.getInt("counter", 1) + 1;
      Logger.LoggerDefaults.debug(LogFacade.INSTANCE, "Creating a new name with a new counter: " + newCounter + " ", null, null, 6, null);
      // apply writes to disk in the background but updates the in-memory preferences at once, so a
      // second call made right after reads the new value.
      this.preferences.edit().putInt("counter", newCounter).apply();
      return this.resources.getString(R.string.defaultStopwatchNamePattern, new Object[]{newCounter});
   }

   public final String getDefaultName() {
      return this.resources.getString(R.string.defaultStopwatchNamePattern, new Object[]{1});
   }

   /**
    * Storing 0 makes the next generateName produce 1, the same number getDefaultName uses.
    */
   public final void resetCounter() {
      this.preferences.edit().putInt("counter", 0).apply();
   }
}
