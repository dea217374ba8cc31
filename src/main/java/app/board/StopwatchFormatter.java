/*
 * Turns one stopwatch into plain text: its name on the first line, then either the localized
 * no-laps message or one line per lap. A first pass over the laps finds the shortest lap time. A
 * second pass writes each lap with its 1-based number, an asterisk on that shortest lap (a space
 * otherwise), the lap time and the time point, both rendered through the TimeLengthMapper with the
 * given Context. getLaps() is read several times, so each call must yield the same laps in the
 * same order.
 */
package app.board;
import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

import app.presentation.Stopwatch;

import com.welvitra.multistopwatch.R;

import app.stopwatch.Lap;

import common.TimeLengthMapper;

public abstract class StopwatchFormatter {

   /**
    * Public entry point; StopwatchTextExporter calls it once per stopwatch.
    */
   public static final String format(Stopwatch stopwatch, Resources resources, TimeLengthMapper timeLengthMapper, Context context) throws IOException {
      return formatStopwatch(stopwatch, resources, timeLengthMapper, context);
   }

   private static final String formatStopwatch(Stopwatch stopwatch, Resources resources, TimeLengthMapper timeLengthMapper, Context context) throws IOException {
      StringBuffer buffer = new StringBuffer();
      buffer.append(stopwatch.getName());
      buffer.append('\n');
      if (stopwatch.getLaps().isEmpty()) {
         // No newline follows this message, unlike each lap line below.
         buffer.append(resources.getString(R.string.noLaps));
      } else {
         // Find the shortest lap; it is marked with an asterisk below.
         Iterator iterator = stopwatch.getLaps().iterator();
         Object shortest;
         if (!iterator.hasNext()) {
            shortest = null;
         } else {
            shortest = iterator.next();
            if (iterator.hasNext()) {
               long shortestLength = ((Lap) shortest).getLapTime();
               do {
                  Object next = iterator.next();
                  long length = ((Lap) next).getLapTime();
                  // Strict greater-than keeps the earliest lap on ties: lap times 5000, 3000, 3000
                  // mark lap 2, not lap 3.
                  if (shortestLength > length) {
                     shortest = next;
                     shortestLength = length;
                  }
               } while (iterator.hasNext());
            }
         }

         Lap shortestLap = (Lap) shortest;
         if (shortestLap != null) {
            Iterator laps = stopwatch.getLaps().iterator();
            int index = 0;
            while (laps.hasNext()) {
               Object item = laps.next();
               int number = index + 1;
               // Stops the int counter from wrapping negative once there are more than
               // Integer.MAX_VALUE laps.
               if (index < 0) {
                  CollectionsKt.throwIndexOverflow();
               }

               Lap lap = (Lap) item;
               // Reference equality means only the one chosen lap object gets the asterisk; a line
               // reads like "2*  <lap time>  |  <time point>".
               buffer.append(number + (lap == shortestLap ? "*" : " ") + "  " + timeLengthMapper.map(lap.getLapTime()).resolve(context) + "  |  "
                       + timeLengthMapper.map(lap.getTimePoint()).resolve(context));
               buffer.append('\n');
               index = number;
            }
         }
      }

      return buffer.toString();
   }
}
