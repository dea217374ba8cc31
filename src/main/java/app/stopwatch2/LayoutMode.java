package app.stopwatch2;

/**
 * The only two layouts: grid or list.
 */
public enum LayoutMode
{
  GRID,
  LIST
}
