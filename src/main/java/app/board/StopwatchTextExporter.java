/*
 * Builds one text export from a list of stopwatches: an optional header line, then each stopwatch
 * as rendered by StopwatchFormatter, each followed by an extra newline. Because lap lines already
 * end in a newline, stopwatches with laps are separated by a blank line. For one stopwatch "A"
 * with one lap, the result is "A\n", then the lap line, then "\n".
 */
package app.board;
import android.content.Context;
import android.content.res.Resources;

import java.util.List;

import app.presentation.Stopwatch;

import common.TimeLengthMapper;

public final class StopwatchTextExporter {
   private final Context context;
   private final TimeLengthMapper timeLengthMapper;

   public StopwatchTextExporter(Context context, TimeLengthMapper timeLengthMapper) {
      this.context = context;
      this.timeLengthMapper = timeLengthMapper;
   }

   /**
    * A mask containing bit value 2 discards the passed header, so the export has no header line;
    * marker is ignored.
    */
   public static String exportDefault$default(StopwatchTextExporter exporter, List stopwatches, String header, int mask, Object marker) {
      if ((mask & 2) != 0) {
         header = null;
      }

      return exporter.export(stopwatches, header);
   }

   // Without a header.
   public final String export(List<? extends Stopwatch> stopwatches) {
      return export(stopwatches, null);
   }

   public final String export(List<? extends Stopwatch> stopwatches, String header) {
      try {
         StringBuffer buffer = new StringBuffer();
         if (header != null) {
            buffer.append(header);
            buffer.append('\n');
         }

         for (Stopwatch stopwatch : stopwatches) {
            Resources resources = this.context.getResources();
            buffer.append(StopwatchFormatter.format(stopwatch, resources, this.timeLengthMapper, this.context));
            buffer.append('\n');
         }

         return buffer.toString();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows the formatter's checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
