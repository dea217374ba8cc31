/*
 * Supplies the tag string that LogFacade.debug(Tagged, Object) logs with.
 */
package logging;

public interface Tagged {
    String tag();
}
