/*
 * Tick coordinate provider that also exposes its coordinates as a FloatValuesPair.
 */
package chart;

public interface ValuesSeries extends mi.TickCoordinatesProvider {

    FloatValuesPair getValues();
}
