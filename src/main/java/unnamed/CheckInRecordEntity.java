package unnamed;

/**
 * One check-in, stored in CHECK_IN_RECORD_ENTITY under a unique flag with a type and a creation
 * time string.
 */
public class CheckInRecordEntity {

    public Long id;
    public String flag;
    public int type;
    public String createTime;

    public CheckInRecordEntity(Long id, String flag, int type, String createTime) {
        this.id = id;
        this.flag = flag;
        this.type = type;
        this.createTime = createTime;
    }

    public CheckInRecordEntity() {
    }
}
