/*
 * Lists three startup page choices: MAIN, ON_BOARDING and LOGIN.
 */
package app.ui.util;

public enum StartupPage {
    MAIN,
    ON_BOARDING,
    LOGIN
}
