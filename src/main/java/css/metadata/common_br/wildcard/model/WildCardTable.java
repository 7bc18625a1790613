package css.metadata.common_br.wildcard.model;

import java.util.Arrays;

/***
 * The WildCardTable class holds one wildcard table: when all its states
 * hold, its commands are run.
 */
public class WildCardTable {

    private final int[] m_aiStates;
    private final int[] m_aiCommands;
    private final boolean m_bIsExpanded;

    /**
     * @param states The state codes.
     * @param commands The command codes.
     * @param expanded true if the table uses expanded features.
     */
    public WildCardTable(int[] states, int[] commands, boolean expanded) {
        m_aiStates = states;
        m_aiCommands = commands;
        m_bIsExpanded = expanded;
    }

    public int[] getStates() {
        return m_aiStates;
    }

    public int[] getCommands() {
        return m_aiCommands;
    }

    public boolean isExpanded() {
        return m_bIsExpanded;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof WildCardTable)) {
            return false;
        }
        WildCardTable oTable = (WildCardTable) other;
        return m_bIsExpanded == oTable.m_bIsExpanded && Arrays.equals(m_aiStates, oTable.m_aiStates)
                && Arrays.equals(m_aiCommands, oTable.m_aiCommands);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(m_aiStates) + Arrays.hashCode(m_aiCommands) + (m_bIsExpanded ? 1 : 0);
    }
}
