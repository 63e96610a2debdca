/*
 * Single-method interface for types that can supply an m2_2 value.
 */
package app.ads;

import wb.m2_2;

public interface VideoControllerProvider {
    m2_2 getVideoController();
}
