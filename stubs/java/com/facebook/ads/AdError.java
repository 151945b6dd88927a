// Stand-in for Facebook Audience Network (the served 5.1.0's class files are refused by Java 17).
// Here: the error a failed load reports.
package com.facebook.ads;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
