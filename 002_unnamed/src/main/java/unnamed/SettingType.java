/*
 * Two setting kinds, text and image, as plain enum constants that carry no data.
 */
package unnamed;

public enum SettingType {
    SETTING_TYPE_TEXT, SETTING_TYPE_IMG
}
