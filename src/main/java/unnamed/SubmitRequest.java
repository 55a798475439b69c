package unnamed;

/**
 * Delivery address of a physical award. Stored as JSON through store_data and read back through
 * retrieve_data, with the field names as written here.
 */
public class SubmitRequest {
    public String receiverName;
    public String phone;
    public String qq;
    public String extraField;
    public String province;
    public String city;
    public String district;
}
