/*
 * Builds fresh lists of basic (non-expanded) wildcard tables, which the adapters use as radio
 * defaults or add to and remove from the model as options change. Each getter passes alternating
 * state and command arrays to tables(), which pairs them into WildCardTable objects. Every call
 * creates new arrays and tables, so removeTables finds earlier copies only because
 * WildCardTable.equals compares the arrays by content.
 */
package css.metadata.common_br.wildcard.model;

import java.util.ArrayList;
import java.util.List;

/***
 * The PredefinedTablesStorage class builds the predefined wildcard tables:
 * the defaults of each radio and the tables that the Conv BR options select.
 * No table is returned by two getters, so each can be found again in a model.
 */
public class PredefinedTablesStorage {

    public static List<WildCardTable> getDefaultConvbrTables() {
        return tables(new int[] {StateType.STATION_KEYED}, new int[] {CommandType.SET_OUTPUT},
                new int[] {StateType.CARRIER_DETECTED}, new int[] {CommandType.KEY});
    }

    public static List<WildCardTable> getMainTables() {
        return tables(new int[] {StateType.MAIN_ACTIVE}, new int[] {CommandType.SELECT_MAIN});
    }

    public static List<WildCardTable> getStandbyTables() {
        return tables(new int[] {StateType.STANDBY_ACTIVE}, new int[] {CommandType.SELECT_STANDBY});
    }

    public static List<WildCardTable> getPhonePatchTables() {
        return tables(new int[] {StateType.PHONE_PATCH_ACTIVE}, new int[] {CommandType.KEY});
    }

    public static List<WildCardTable> getRptrAccTables() {
        return tables(new int[] {StateType.RPTR_ACCESS_TONE}, new int[] {CommandType.ENABLE_REPEAT});
    }

    public static List<WildCardTable> get2WireRptrAccTables() {
        // The state and command arrays differ from those of getRptrAccTables, so removing either
        // group leaves the other in the model.
        return tables(new int[] {StateType.RPTR_ACCESS_TONE, StateType.CARRIER_DETECTED},
                new int[] {CommandType.ENABLE_REPEAT, CommandType.KEY});
    }

    public static List<WildCardTable> getSimulcastDisabledTable() {
        return tables(new int[] {StateType.SIMULCAST_ACTIVE}, new int[] {CommandType.DISABLE_REPEAT});
    }

    public static List<WildCardTable> getSimulcastEnabledTable() {
        // The state is the same as in getSimulcastDisabledTable and only the command differs, so
        // handleSimulcastOpChanged removes both before adding one.
        return tables(new int[] {StateType.SIMULCAST_ACTIVE}, new int[] {CommandType.ENABLE_REPEAT});
    }

    public static List<WildCardTable> getTRCTables() {
        // Four arrays give two tables: TRC tone keys the station, and TRC tone while keyed dekeys
        // it.
        return tables(new int[] {StateType.TRC_TONE}, new int[] {CommandType.KEY},
                new int[] {StateType.TRC_TONE, StateType.STATION_KEYED}, new int[] {CommandType.DEKEY});
    }

    public static List<WildCardTable> getDefaultIRBR3600Tables() {
        return tables(new int[] {StateType.STATION_KEYED}, new int[] {CommandType.CLEAR_OUTPUT},
                new int[] {StateType.CARRIER_DETECTED}, new int[] {CommandType.SET_OUTPUT});
    }

    public static List<WildCardTable> getDefaultMsBR3600Tables() {
        return tables(new int[] {StateType.CARRIER_DETECTED}, new int[] {CommandType.CLEAR_OUTPUT},
                new int[] {StateType.MAIN_ACTIVE}, new int[] {CommandType.SET_OUTPUT});
    }

    /**
     * Build basic tables from pairs of arrays: the states of a table, then its commands.
     */
    private static List<WildCardTable> tables(int[]... statesAndCommands) {
        List<WildCardTable> oTables = new ArrayList<WildCardTable>();
        // Steps by two: with four arrays, i takes 0 and 2. An odd count makes the last i + 1 fall
        // outside the array and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < statesAndCommands.length; i += 2) {
            // The false flag makes these basic tables, which the screen lists in both basic and
            // expanded mode.
            oTables.add(new WildCardTable(statesAndCommands[i], statesAndCommands[i + 1], false));
        }
        return oTables;
    }
}
