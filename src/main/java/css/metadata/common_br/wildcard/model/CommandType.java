package css.metadata.common_br.wildcard.model;

/***
 * The CommandType class holds the wildcard command codes and, for each radio,
 * the table of the commands it knows: one row {code, name} a command.
 */
public class CommandType {

    public static final int KEY = 1;
    public static final int DEKEY = 2;
    public static final int SET_OUTPUT = 3;
    public static final int CLEAR_OUTPUT = 4;
    public static final int SELECT_MAIN = 5;
    public static final int SELECT_STANDBY = 6;
    public static final int ENABLE_REPEAT = 7;
    public static final int DISABLE_REPEAT = 8;

    public static final Object[][] CONVBR_COMMANDS_TABLE = {
        {KEY, "Key"}, {DEKEY, "Dekey"}, {SET_OUTPUT, "Set output"}, {CLEAR_OUTPUT, "Clear output"},
        {SELECT_MAIN, "Select main"}, {SELECT_STANDBY, "Select standby"},
        {ENABLE_REPEAT, "Enable repeat"}, {DISABLE_REPEAT, "Disable repeat"}};

    public static final Object[][] IRBR3600_COMMANDS_TABLE = {
        {KEY, "Key"}, {DEKEY, "Dekey"}, {SET_OUTPUT, "Set output"}, {CLEAR_OUTPUT, "Clear output"}};

    public static final Object[][] MSBR3600_COMMANDS_TABLE = {
        {KEY, "Key"}, {DEKEY, "Dekey"}, {SET_OUTPUT, "Set output"}, {CLEAR_OUTPUT, "Clear output"},
        {SELECT_MAIN, "Select main"}, {SELECT_STANDBY, "Select standby"}};
}
