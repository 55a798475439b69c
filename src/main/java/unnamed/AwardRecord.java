package unnamed;

/**
 * One prize taken in an activity, stored in AWARD_RECORD: the time in ms, the activity day, the
 * round and the prize name, and a type.
 */
public class AwardRecord {

    public Long id;
    public long datelong;
    public int days;
    public int times;
    public String awardsName;
    public int type;

    public AwardRecord(Long id, long datelong, int days, int times, String awardsName, int type) {
        this.id = id;
        this.datelong = datelong;
        this.days = days;
        this.times = times;
        this.awardsName = awardsName;
        this.type = type;
    }

    public AwardRecord() {
    }
}
