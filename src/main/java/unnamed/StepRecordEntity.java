package unnamed;

/**
 * Step total for a date string; recordId may be null.
 */
public class StepRecordEntity {

    public Long recordId;
    public int steps;
    public String date;

    public StepRecordEntity(Long recordId, int steps, String date) {
        this.recordId = recordId;
        this.steps = steps;
        this.date = date;
    }

    public StepRecordEntity() {

    }
}
