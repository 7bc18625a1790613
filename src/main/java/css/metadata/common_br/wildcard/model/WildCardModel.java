package css.metadata.common_br.wildcard.model;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/***
 * The WildCardModel class holds the wildcard tables of a radio and
 * whether they are in expanded mode.
 */
public class WildCardModel {

    private final List<WildCardTable> m_oTables = new ArrayList<WildCardTable>();

    private boolean m_bIsExpandedMode;

    public void deleteAllTables() {
        m_oTables.clear();
    }

    public int getTablesCount() {
        return m_oTables.size();
    }

    /**
     * Add a basic table with no states and no commands.
     */
    public void createEmptyTable() {
        addTable(new WildCardTable(new int[0], new int[0], false));
    }

    public void addTable(WildCardTable table) {
        m_oTables.add(table);
    }

    /**
     * Remove every table equal to one of the given tables.
     */
    public void removeTables(List<WildCardTable> tables) {
        m_oTables.removeAll(tables);
    }

    public List<WildCardTable> getTables() {
        return m_oTables;
    }

    public void setExpandedMode(boolean expanded) {
        m_bIsExpandedMode = expanded;
    }

    public boolean isExpandedMode() {
        return m_bIsExpandedMode;
    }

    /**
     * @return true if at least one table uses expanded features.
     */
    public boolean areAnyExpandedItemsDefined() {
        for (WildCardTable oTable : m_oTables) {
            if (oTable.isExpanded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the tables in the wildcard data format: the mode (1 basic, 2 expanded), the
     * number of tables, then for each table its expanded flag, its states and its commands,
     * each list led by its length.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream oBytes = new ByteArrayOutputStream();
        oBytes.write(m_bIsExpandedMode ? 2 : 1);
        oBytes.write(m_oTables.size());
        for (WildCardTable oTable : m_oTables) {
            oBytes.write(oTable.isExpanded() ? 1 : 0);
            writeCodes(oBytes, oTable.getStates());
            writeCodes(oBytes, oTable.getCommands());
        }
        return oBytes.toByteArray();
    }

    private static void writeCodes(ByteArrayOutputStream oBytes, int[] aiCodes) {
        oBytes.write(aiCodes.length);
        for (int iCode : aiCodes) {
            oBytes.write(iCode);
        }
    }
}
