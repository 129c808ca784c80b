/*
 * Declares a final class with no members of its own.
 */
package org.garvivo.android.dachojugigamemo.common;

public final class EmptyMarkerB {
}
