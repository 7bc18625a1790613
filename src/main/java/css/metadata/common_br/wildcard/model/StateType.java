package css.metadata.common_br.wildcard.model;

/***
 * The StateType class holds the wildcard state codes and, for each radio,
 * the table of the states it knows: one row {code, name} a state.
 */
public class StateType {

    public static final int STATION_KEYED = 1;
    public static final int CARRIER_DETECTED = 2;
    public static final int MAIN_ACTIVE = 3;
    public static final int STANDBY_ACTIVE = 4;
    public static final int PHONE_PATCH_ACTIVE = 5;
    public static final int RPTR_ACCESS_TONE = 6;
    public static final int SIMULCAST_ACTIVE = 7;
    public static final int TRC_TONE = 8;

    public static final Object[][] CONVBR_STATES_TABLE = {
        {STATION_KEYED, "Station keyed"}, {CARRIER_DETECTED, "Carrier detected"},
        {MAIN_ACTIVE, "Main active"}, {STANDBY_ACTIVE, "Standby active"},
        {PHONE_PATCH_ACTIVE, "Phone patch active"}, {RPTR_ACCESS_TONE, "Repeater access tone"},
        {SIMULCAST_ACTIVE, "Simulcast active"}, {TRC_TONE, "TRC tone"}};

    public static final Object[][] IRBR3600_STATES_TABLE = {
        {STATION_KEYED, "Station keyed"}, {CARRIER_DETECTED, "Carrier detected"}};

    public static final Object[][] MSBR3600_STATES_TABLE = {
        {STATION_KEYED, "Station keyed"}, {CARRIER_DETECTED, "Carrier detected"},
        {MAIN_ACTIVE, "Main active"}, {STANDBY_ACTIVE, "Standby active"}};
}
