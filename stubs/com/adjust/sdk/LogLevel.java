// Stand-in for the Adjust SDK's LogLevel: only the levels the SDK names.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, INFO
}
