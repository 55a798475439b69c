package unnamed;

/**
 * Card count stored against a date string; recordId may be null.
 */
public class LuckyCardRecordEntity {

    public Long recordId;
    public int cardCount;
    public String date;

    public LuckyCardRecordEntity(Long recordId, int cardCount, String date) {
        this.recordId = recordId;
        this.cardCount = cardCount;
        this.date = date;
    }

    public LuckyCardRecordEntity() {
    }
}
