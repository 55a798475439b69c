package unnamed;

/**
 * One withdrawal as withdraw get_info lists it. status: 1 waiting, 2 approved, 3 rejected,
 * 4 paying, 5 failed, 100 paid.
 */
public class WithdrawRecord {
    public float amount;
    public String requestedDay;
    public int status;
    public String statusComment;
}
