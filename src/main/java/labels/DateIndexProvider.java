/*
 * Label source that also gives the date at a data index and a spacing interval.
 */
package labels;

import java.util.Date;

public interface DateIndexProvider extends LabelSource {
   double getInterval();

   Date dateAt(int index);
}
