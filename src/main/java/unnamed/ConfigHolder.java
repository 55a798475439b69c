/*
 * Holds one process-wide AppConfig reference in a static field.
 */
package unnamed;

final public class ConfigHolder {
    public static AppConfig delegate;
}
