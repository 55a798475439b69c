package unnamed;

/**
 * Reply of register, bind and bind_check: data is the user.
 */
public class UserResponse extends BaseResponse<User> {
}
