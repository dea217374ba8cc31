package app.stopwatch2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import app.presentation.StopwatchRecord;
import app.stopwatch.Lap;
import common.TimeLengthMapper;

/**
 * Time split and two-digit format, the share text, and the default stopwatch names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StopwatchTextTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void splitsMillisIntoParts() {
    TimeSplitter splitter = new TimeSplitter();
    assertEquals(new FormattedTime(1, 1, 1, 1, 1), splitter.split(90061001L));
    assertEquals(new FormattedTime(0, 2, 5, 9, 750), splitter.split(2 * 3600000L + 5 * 60000L + 9750L));
    assertEquals(new FormattedTime(0, 0, 0, -1, -500), splitter.split(-1500L));
    assertEquals("07", TimeFormats.getTwoDigitFormat().format(7));
    assertEquals("123", TimeFormats.getTwoDigitFormat().format(123));
  }

  @Test
  public void shareTextListsEveryStopwatchAndMarksTheShortestLap() {
    StopwatchTextExporter exporter = new StopwatchTextExporter(context, new TimeLengthMapper(new TimeSplitter()));
    StopwatchRecord withLaps = new StopwatchRecord("Run",
        Arrays.asList(new Lap(3000, 3000), new Lap(2000, 5000), new Lap(2000, 7000), new Lap(3723400, 3730400)));
    StopwatchRecord noLaps = new StopwatchRecord("Walk", Collections.emptyList());

    assertEquals("Monday\n"
            + "Run\n"
            + "1   00:00:03.0  |  00:00:03.0\n"
            + "2*  00:00:02.0  |  00:00:05.0\n"
            + "3   00:00:02.0  |  00:00:07.0\n"
            + "4   01:02:03.4  |  01:02:10.4\n"
            + "\n"
            + "Walk\n"
            + "No laps\n",
        exporter.export(Arrays.asList(withLaps, noLaps), "Monday"));
    assertEquals("Walk\nNo laps\n", exporter.export(Collections.singletonList(noLaps)));
  }

  @Test
  public void namesCountUpUntilReset() {
    StopwatchNameGenerator generator = new StopwatchNameGenerator(context);
    assertEquals("Stopwatch 1", generator.getDefaultName());
    assertEquals("Stopwatch 1", generator.generateName());
    assertEquals("Stopwatch 2", generator.generateName());
    // The counter is kept in preferences, so a new generator goes on from it.
    assertEquals("Stopwatch 3", new StopwatchNameGenerator(context).generateName());
    generator.resetCounter();
    assertEquals("Stopwatch 1", generator.generateName());
  }

  @Test
  public void typedTimeFallsBackWhenBlankOrNotANumber() {
    android.widget.TextView view = new android.widget.TextView(context);
    view.setText("42");
    assertEquals(42L, TimeTextParser.parseTime(view, 0));
    view.setText("  ");
    assertEquals(0L, TimeTextParser.parseTime(view, 0));
    view.setText("4a");
    assertEquals(7L, TimeTextParser.parseTime(view, 7));
  }
}
