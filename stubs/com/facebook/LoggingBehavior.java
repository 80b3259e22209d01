// Stand-in for the Facebook SDK's LoggingBehavior (core): only the constant the SDK uses.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
