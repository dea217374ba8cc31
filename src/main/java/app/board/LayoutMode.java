/*
 * Lists the two layout choices, grid and list.
 */
package app.board;
public enum LayoutMode
{
  GRID,
  LIST
}
