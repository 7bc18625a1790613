package css.metadata.common_br.wildcard.adapter;

import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardTable;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/***
 * The WildCardFrame class is the wildcard screen of an adapter: one tab
 * for each of its tab items, each a list of lines.
 */
public class WildCardFrame extends JPanel {

    private final WildCardAdapter m_oAdapter;

    private final JTabbedPane m_oTabs = new JTabbedPane();

    private final Map<TabItem, List<String>> m_oLines = new EnumMap<TabItem, List<String>>(TabItem.class);

    private final Set<WildCardTable> m_oIndicatedTables = new HashSet<WildCardTable>();

    WildCardFrame(WildCardAdapter oAdapter) {
        super(new BorderLayout());
        m_oAdapter = oAdapter;
        add(m_oTabs);
    }

    /**
     * Rebuild the tabs from the model.
     *
     * @param clearIndicators true drops the error indicators too.
     */
    public void buildScreen(boolean clearIndicators) {
        if (clearIndicators) {
            m_oIndicatedTables.clear();
        }
        m_oLines.clear();
        m_oTabs.removeAll();
        for (TabItem oTab : m_oAdapter.getTabItemsSet()) {
            List<String> oLines = createLines(oTab);
            m_oLines.put(oTab, oLines);
            m_oTabs.addTab(oTab.name(), new JScrollPane(new JList<Object>(oLines.toArray())));
        }
    }

    /**
     * Mark the given tables as in error.
     */
    public void showIndicators(Collection<WildCardTable> tables) {
        m_oIndicatedTables.clear();
        m_oIndicatedTables.addAll(tables);
        buildScreen(false);
    }

    /**
     * @return The lines of a tab, or null if the screen has no such tab.
     */
    public List<String> getLines(TabItem tab) {
        return m_oLines.get(tab);
    }

    private List<String> createLines(TabItem oTab) {
        List<String> oLines = new ArrayList<String>();
        if (oTab != TabItem.WILDCARD_TABLES) {
            String sKind = oTab == TabItem.WILDCARD_INPUTS ? "inputs" : "outputs";
            oLines.add("Station binary " + sKind);
            if (m_oAdapter.m_bIsSacCardGroupUsable) {
                oLines.add("SAC card binary " + sKind);
            }
            return oLines;
        }
        List<WildCardTable> oTables = m_oAdapter.m_oModel.getTables();
        for (int i = 0; i < oTables.size(); i++) {
            WildCardTable oTable = oTables.get(i);
            if (!oTable.isExpanded() || m_oAdapter.m_bIsExpanded) {
                oLines.add("Table " + (i + 1) + ": " + getNames(m_oAdapter.getStateTypesTable(), oTable.getStates())
                        + " -> " + getNames(m_oAdapter.getCommandTypesTable(), oTable.getCommands())
                        + (m_oIndicatedTables.contains(oTable) ? " (in error)" : ""));
            }
        }
        return oLines;
    }

    private static String getNames(Object[][] aaoTypesTable, int[] aiCodes) {
        StringBuilder oNames = new StringBuilder();
        for (int iCode : aiCodes) {
            String sName = getName(aaoTypesTable, iCode);
            oNames.append(oNames.length() > 0 ? ", " : "").append(sName != null ? sName : String.valueOf(iCode));
        }
        return oNames.toString();
    }

    /**
     * @return The name of a code in a states or commands table, or null if the table lacks it.
     */
    static String getName(Object[][] aaoTypesTable, int iCode) {
        for (Object[] aoRow : aaoTypesTable) {
            if (aoRow[0].equals(iCode)) {
                return (String) aoRow[1];
            }
        }
        return null;
    }
}
