/*
 * Solves for the yearly rate at which dated cash flows have zero net present value, discounting
 * each flow by its day offset from dates.get(0) over 365. Both solvers share npv. bisectXirr
 * widens an interval until npv changes sign, then halves it, while newtonXirr steps by npv over
 * its derivative. Each returns NaN when it cannot settle on a rate.
 */
package app.portfolio6;

import java.util.List;

public final class XirrSolver {
   public static final XirrSolver INSTANCE = new XirrSolver();

   private XirrSolver() {
   }

   private final double add(double total, double value) {
      return total + value;
   }

   // Derivative of presentValueTerm with respect to the rate.
   private final double derivativeTerm(double amount, double date, double startDate, double rate) {
      double days = startDate - date;
      // Power rule on (1+rate)^(days/365): the exponent drops by one and days/365 becomes a
      // factor. Unlike presentValueTerm, rate is not clamped here.
      return Math.pow(rate + 1.0, days / 365.0 - 1.0) * (days / 365.0 * amount);
   }

   private final double presentValueTerm(double amount, double date, double startDate, double rate) {
      double safeRate = rate;
      // Keeps the base of the power above zero.
      if (rate <= -1.0) {
         safeRate = -0.999999999999;
      }

      // With amount 110, rate 0.1 and date 365 days after startDate, the exponent is -1, giving
      // 110 / 1.1 = 100.
      return Math.pow(1.0 + safeRate, (startDate - date) / 365.0) * amount;
   }

   // Widens the interval around the guess in steps of 0.5 until the NPV changes sign.
   private final XirrSolver.Bracket findBracket(List<Number> cashFlows, List<Number> dates, double guess) {
      double lowerValue = this.npv(cashFlows, dates, guess);
      double upperValue = lowerValue;
      int iteration = 0;
      double lower = guess;
      double upper = guess;

      while(lowerValue * upperValue > 0.0) {
         int next = iteration + 1;
         // After 108 rounds the interval spans 54 below and above the guess; if no sign change has
         // appeared by then, null is returned.
         if (iteration >= 108) {
            break;
         }

         lower -= 0.5;
         lowerValue = this.npv(cashFlows, dates, lower);
         // Stops before moving upper, since the sign change already lies between lower and upper.
         if (lowerValue * upperValue <= 0.0) {
            break;
         }

         upper += 0.5;
         upperValue = this.npv(cashFlows, dates, upper);
         iteration = next;
      }

      return lowerValue * upperValue <= 0.0 ? new XirrSolver.Bracket(lower, upper) : null;
   }

   private final double derivative(List<Number> cashFlows, List<Number> dates, double rate) {
      int size = cashFlows.size();
      double total = 0.0;

      for(int i = 0; i < size; ++i) {
         total = this.add(total, this.derivativeTerm(cashFlows.get(i).doubleValue(), dates.get(i).doubleValue(), dates.get(0).doubleValue(), rate));
      }

      return total;
   }

   /**
    * An empty cashFlows list gives 0 without reading dates; otherwise dates needs at least as many
    * entries.
    */
   private final double npv(List<Number> cashFlows, List<Number> dates, double rate) {
      int size = cashFlows.size();
      double total = 0.0;

      for(int i = 0; i < size; ++i) {
         total = this.add(total, this.presentValueTerm(cashFlows.get(i).doubleValue(), dates.get(i).doubleValue(), dates.get(0).doubleValue(), rate));
      }

      return total;
   }

   public final double bisectXirr(List<Number> cashFlows, List<Number> dates, double guess) {
      XirrSolver.Bracket bracket = this.findBracket(cashFlows, dates, guess);
      if (bracket == null) {
         return Double.NaN;
      } else {
         int iteration = 0;
         double lower = bracket.getLower();
         double upper = bracket.getUpper();

         double mid;
         do {
            mid = (lower + upper) / 2;
            double midValue = this.npv(cashFlows, dates, mid);
            if (Math.abs(midValue) <= 1.0E-12) {
               return mid;
            }

            if ((upper - lower) / 2.0 < 1.0E-8) {
               return mid;
            }

            double lowerValue = this.npv(cashFlows, dates, lower);
            // Same sign at mid and lower means the root lies in the upper half.
            if (midValue * lowerValue > 0.0) {
               lower = mid;
            } else {
               upper = mid;
            }
         } while(iteration++ < 216);

         return mid;
      }
   }

   public final double newtonXirr(List<Number> cashFlows, List<Number> dates, double guess) {
      int iteration = 0;

      double next;
      do {
         double value = this.npv(cashFlows, dates, guess);
         double slope = this.derivative(cashFlows, dates, guess);
         // Newton step; converges once a step moves the rate by at most 1e-8, else NaN after 217
         // steps.
         next = guess - value / slope;
         if (Math.abs(next - guess) <= 1.0E-8) {
            return next;
         }

         guess = next;
      } while(iteration++ < 216);

      return Double.NaN;
   }

   public static final class Bracket {
      private final double lower;
      private final double upper;

      public Bracket(double lower, double upper) {
         this.lower = lower;
         this.upper = upper;
      }

      public final double getLower() {
         return this.lower;
      }

      public final double getUpper() {
         return this.upper;
      }
   }
}
