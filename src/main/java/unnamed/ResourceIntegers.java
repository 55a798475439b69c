/*
 * Groups four integer resource IDs as compile-time constants in a nested holder class.
 */
package unnamed;

final public class ResourceIntegers {
    public static final class IntegerResources {
        public static final int abc_action_bar_embed_tabs = 2131034112;
        public static final int enable_system_alarm_service_default = 2131034115;
        public static final int enable_system_job_service_default = 2131034116;
        public static final int workmanager_test_configuration = 2131034118;
    }
}
