package survey;

/**
 * Marks the activity that may host the portfolio details screen.
 */
public interface ScreenHost {
}
