package chart;

public interface ValuesSeries extends mi.b_2 {

    /**
     * Both x and y float buffers for this series, kept in one reusable pair.
     */
    FloatValuesPair getValues();
}
