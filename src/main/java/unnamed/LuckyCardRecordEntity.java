package unnamed;

/**
 * Card count stored against a date string; id may be null.
 */
public class LuckyCardRecordEntity {

    public Long id;
    public int cardId;
    public String createTime;

    public LuckyCardRecordEntity(Long id, int cardId, String createTime) {
        this.id = id;
        this.cardId = cardId;
        this.createTime = createTime;
    }

    public LuckyCardRecordEntity() {
    }
}
