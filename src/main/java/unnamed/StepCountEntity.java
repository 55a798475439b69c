package unnamed;

/**
 * One step count sample; id and the timestamp are boxed and may be null.
 */
public class StepCountEntity {

    public Long id;
    public int dayStepCount;
    public Long createTime;

    public StepCountEntity(Long id, int dayStepCount, Long createTime) {
        this.id = id;
        this.dayStepCount = dayStepCount;
        this.createTime = createTime;
    }

    public StepCountEntity() {

    }
}
