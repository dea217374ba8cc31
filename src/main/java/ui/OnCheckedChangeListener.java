package ui;

/**
 * Told the new checked state after a checkable view was toggled by a click.
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean checked);
}
