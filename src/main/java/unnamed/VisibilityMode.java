/*
 * Three constants, On, Off and Auto, naming a visibility setting.
 */
package unnamed;

public enum VisibilityMode {
    On,
    Off,
    Auto
}
