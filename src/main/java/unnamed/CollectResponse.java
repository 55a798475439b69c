package unnamed;

/**
 * Reply of get_prize_status.
 */
public class CollectResponse extends BaseResponse<CollectInfo> {
}
