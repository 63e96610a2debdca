// Stand-in for the chart library's value types (obfuscated sj.e_2 of the outside com.ixvevio chart
// library): Double (a), Float (b), Integer (c), Long (d), Short (e), Date (g).
package sj;

import java.util.Date;

public final class e_2 {

    public static final f_2<Double> a = new f_2<Double>() {
        public Double d() { return 0d; }
        public Double f(double v) { return v; }
        public Double g(Double x, Double y) { return x - y; }
        public double h(Double v) { return v; }
    };

    public static final f_2<Float> b = new f_2<Float>() {
        public Float d() { return 0f; }
        public Float f(double v) { return (float) v; }
        public Float g(Float x, Float y) { return x - y; }
        public double h(Float v) { return v; }
    };

    public static final f_2<Integer> c = new f_2<Integer>() {
        public Integer d() { return 0; }
        public Integer f(double v) { return (int) v; }
        public Integer g(Integer x, Integer y) { return x - y; }
        public double h(Integer v) { return v; }
    };

    public static final f_2<Long> d = new f_2<Long>() {
        public Long d() { return 0L; }
        public Long f(double v) { return (long) v; }
        public Long g(Long x, Long y) { return x - y; }
        public double h(Long v) { return v; }
    };

    public static final f_2<Short> e = new f_2<Short>() {
        public Short d() { return (short) 0; }
        public Short f(double v) { return (short) v; }
        public Short g(Short x, Short y) { return (short) (x - y); }
        public double h(Short v) { return v; }
    };

    public static final f_2<Date> g = new f_2<Date>() {
        public Date d() { return new Date(0); }
        public Date f(double v) { return new Date((long) v); }
        public Date g(Date x, Date y) { return new Date(x.getTime() - y.getTime()); }
        public double h(Date v) { return v.getTime(); }
    };

    private e_2() {
    }
}
