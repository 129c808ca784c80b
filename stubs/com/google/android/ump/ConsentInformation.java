/*
 * Stand-in for the User Messaging Platform (consent SDK), which no registry this project reaches
 * serves. It holds no consent state of its own.
 */
package com.google.android.ump;

public interface ConsentInformation {
}
