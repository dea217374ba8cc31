package com.welvitra.multistopwatch.ui.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.stopwatch2.SingleStopwatchAdapter;
import app.stopwatch2.StopwatchListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import res.R;

/** The app's own start: the manifest's Application, then the launcher activity with the board. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenStartTest {
  @After
  public void stopKoin() {
    GlobalContext.INSTANCE.stopKoin();
  }

  @Test
  public void startShowsTheBoardWithItsFirstStopwatchAndAddsMore() throws Exception {
    MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    RecyclerView board = waitForBoard(activity, SingleStopwatchAdapter.class);
    assertEquals(1, board.getAdapter().getItemCount());
    assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().length() > 0);

    activity.findViewById(R.id.fab_add_stopwatch).performClick();
    board = waitForBoard(activity, StopwatchListAdapter.class);
    assertTrue(board.getAdapter().getItemCount() >= 2);
  }

  private static RecyclerView waitForBoard(MainScreenActivity activity, Class<?> adapterType) throws Exception {
    for (int i = 0; i < 100; i++) {
      ShadowLooper.idleMainLooper();
      RecyclerView board = activity.findViewById(R.id.recycler_main);
      if (board != null && adapterType.isInstance(board.getAdapter())) {
        return board;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("The board never showed a " + adapterType.getSimpleName());
  }
}
