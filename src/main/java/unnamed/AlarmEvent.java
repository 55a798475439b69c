package unnamed;

/**
 * Posted on EventBus when the alarm broadcast arrives.
 */
public class AlarmEvent {
}
