package unnamed;

/**
 * One step count sample; recordId and timestamp are boxed and may be null.
 */
public class StepCountEntity {

    public Long recordId;
    public int stepCount;
    public Long timestamp;

    public StepCountEntity(Long recordId, int stepCount, Long timestamp) {
        this.recordId = recordId;
        this.stepCount = stepCount;
        this.timestamp = timestamp;
    }

    public StepCountEntity() {

    }
}
