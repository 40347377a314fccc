package unnamed;

/**
 * The day report the terminal hands over when it clears its batch.
 */
public class DailyReport {

    public final String header;

    public DailyReport(String header) {
        this.header = header;
    }
}
