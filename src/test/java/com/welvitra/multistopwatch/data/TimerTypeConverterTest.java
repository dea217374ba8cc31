/*
 * Checks that TimerTypeConverter round-trips every TimerType through its stored id, that STOPWATCH
 * is stored as 1, and that id 3 is rejected.
 */
package com.welvitra.multistopwatch.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TimerTypeConverterTest {
  private final TimerTypeConverter converter = new TimerTypeConverter();

  @Test
  public void storedTypeIdsMapBackToTheirTypes() {
    for (TimerType type : TimerType.values()) {
      assertEquals(type, converter.fromDbId(converter.toDbId(type)));
    }
    assertEquals(1, converter.toDbId(TimerType.STOPWATCH));
    assertThrows(IllegalArgumentException.class, () -> converter.fromDbId(3));
  }
}
