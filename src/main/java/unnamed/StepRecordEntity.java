package unnamed;

/**
 * Step total for a date string; id may be null.
 */
public class StepRecordEntity {

    public Long id;
    public int count;
    public String createTime;

    public StepRecordEntity(Long id, int count, String createTime) {
        this.id = id;
        this.count = count;
        this.createTime = createTime;
    }

    public StepRecordEntity() {

    }
}
