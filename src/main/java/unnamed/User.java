package unnamed;

/**
 * The signed-in user as the backend returns it (register, bind, bind_check) and as UserStore keeps
 * it. wechatOpenId is null while no WeChat account is bound.
 */
public class User {
    public String userId;
    public String deviceId;
    public String nickname;
    public String avatarUrl;
    public String wechatOpenId;
}
