package css.metadata.common_br.wildcard.adapter;

import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CssLogger;
import css.metadata.common_br.wildcard.model.CodePlugParseError;
import css.metadata.common_br.wildcard.model.PredefinedTablesStorage;
import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.WildCardsParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;

import pnm.newgui.common.NewGuiUtilities;

/***
 * The WildCardAdapter class holds the logic that the wildcard adapters of
 * all base radios share: the model, its storage in the codeplug field, the
 * option tables and the screen.
 */
public abstract class WildCardAdapter implements TreeItem {

    private static final CssLogger LOG = CssLogger.getCssLogger(WildCardAdapter.class);

    protected WildCardModel m_oModel = new WildCardModel();

    protected WildCardsParser m_oWildCardsParser = new WildCardsParser();

    protected boolean m_bIsExpanded;

    protected boolean m_bIsSacCardEnabled;

    /** Whether the SAC card's binary inputs and outputs can be used. */
    boolean m_bIsSacCardGroupUsable;

    private boolean m_bIsInitialized;

    private WildCardFrame m_oWildCardFrame;

    public abstract WildCardFieldsHandler getFieldsHandler();

    public abstract void handleScreensReady();

    public abstract void loadDefaultTables(boolean rebuildScreen);

    protected abstract void handleWildcardModeChange(boolean expanded);

    protected abstract void initModelToDefault(boolean notifyPnm);

    public abstract void loadFromWinRSSCodeplug(File file);

    protected abstract Set<TabItem> getTabItemsSet();

    protected abstract TreeItem getBaseTreeItem();

    public abstract Object[][] getCommandTypesTable();

    public abstract Object[][] getStateTypesTable();

    public WildCardFrame getWildCardFrame() {
        if (m_oWildCardFrame == null) {
            m_oWildCardFrame = new WildCardFrame(this);
        }
        return m_oWildCardFrame;
    }

    /**
     * Add tables to the model.
     *
     * @param tables The tables to add.
     * @param rebuildScreen Indicates whether or not the wildcard screen is rebuilt.
     * @param startIndex The index of the first table to add.
     */
    protected void appendTables(List<WildCardTable> tables, boolean rebuildScreen, int startIndex) {
        for (WildCardTable oTable : tables.subList(startIndex, tables.size())) {
            m_oModel.addTable(oTable);
        }
        if (rebuildScreen) {
            getWildCardFrame().buildScreen(false);
        }
    }

    /**
     * Store the model in the codeplug field.
     */
    protected void updatePnm(boolean notify) {
        NewGuiUtilities.updatePnmFieldValue("wildcard", "wildcardTables",
                HexFormat.of().formatHex(m_oModel.toBytes()), notify);
    }

    /**
     * Initialize the model from the kept wildcard data, or with the defaults if there is none.
     * Only the first call does anything.
     */
    protected void handleWildcardFieldsInitialized(byte[] bytes, boolean isInitial) {
        if (m_bIsInitialized) {
            return;
        }
        m_bIsInitialized = true;
        if (bytes == null) {
            loadDefaultTables(false);
        } else {
            m_oWildCardsParser.setWildCardInput(bytes);
            try {
                m_oModel = m_oWildCardsParser.createModel();
            } catch (CodePlugParseError cppe) {
                LOG.error("handleWildcardFieldsInitialized - error while parsing kept wildcards: " + cppe);
                initModelToDefault(true);
            }
        }
        m_oModel.setExpandedMode(m_bIsExpanded);
        handleBinaryGroupsDependencies(isInitial, m_bIsExpanded, m_bIsSacCardEnabled);
        getWildCardFrame().buildScreen(true);
    }

    /**
     * The SAC card's binary inputs and outputs can be used only in expanded mode with the card enabled.
     */
    protected void handleBinaryGroupsDependencies(boolean isInitial, boolean expanded, boolean sacCardEnabled) {
        m_bIsSacCardGroupUsable = expanded && sacCardEnabled;
        if (!isInitial) {
            getWildCardFrame().buildScreen(false);
        }
    }

    /**
     * Mark each table that holds a state or command this radio doesn't know.
     */
    protected void refreshIndicators() {
        List<WildCardTable> oTablesInError = new ArrayList<WildCardTable>();
        for (WildCardTable oTable : m_oModel.getTables()) {
            if (!knowsAll(getStateTypesTable(), oTable.getStates())
                    || !knowsAll(getCommandTypesTable(), oTable.getCommands())) {
                oTablesInError.add(oTable);
            }
        }
        getWildCardFrame().showIndicators(oTablesInError);
    }

    private static boolean knowsAll(Object[][] aaoTypesTable, int[] aiCodes) {
        for (int iCode : aiCodes) {
            if (WildCardFrame.getName(aaoTypesTable, iCode) == null) {
                return false;
            }
        }
        return true;
    }

    public void handleMainStandbyModeChanged(int mode) {
        m_oModel.removeTables(PredefinedTablesStorage.getMainTables());
        m_oModel.removeTables(PredefinedTablesStorage.getStandbyTables());
        if (m_bIsExpanded && mode == 2) {
            appendTables(PredefinedTablesStorage.getMainTables(), false, 0);
        } else if (m_bIsExpanded && mode == 3) {
            appendTables(PredefinedTablesStorage.getStandbyTables(), false, 0);
        }
        handleOptionTablesChanged();
    }

    public void handlePhonePatchChanged(int phonePatch) {
        m_oModel.removeTables(PredefinedTablesStorage.getPhonePatchTables());
        if (m_bIsExpanded && phonePatch == 1) {
            appendTables(PredefinedTablesStorage.getPhonePatchTables(), false, 0);
        }
        handleOptionTablesChanged();
    }

    /**
     * Replace the TRC tables, and the repeater access tables, whose check reads the station type.
     */
    public void handleStationTypeChanged(int stationType) {
        m_oModel.removeTables(PredefinedTablesStorage.getTRCTables());
        if (stationType == 2) {
            appendTables(PredefinedTablesStorage.getTRCTables(), false, 0);
        }
        handleAnalogRptrAccessChanged(NewGuiUtilities.getFieldValue("br_options", "convBRAnalogRepeaterAccess"));
    }

    public void handleComparatorChanged(String comparator) {
        handleAnalogRptrAccessChanged(NewGuiUtilities.getFieldValue("br_options", "convBRAnalogRepeaterAccess"));
    }

    public void handleInfrastructureInterfaceChanged(String infrastructureInterface) {
        handleAnalogRptrAccessChanged(NewGuiUtilities.getFieldValue("br_options", "convBRAnalogRepeaterAccess"));
    }

    public void handleAnalogRptrAccessChanged(String rptrAccess) {
        m_oModel.removeTables(PredefinedTablesStorage.getRptrAccTables());
        m_oModel.removeTables(PredefinedTablesStorage.get2WireRptrAccTables());
        int nAnalogRptrAccess;
        try {
            nAnalogRptrAccess = Integer.parseInt(rptrAccess);
        } catch (NumberFormatException nfe) {
            LOG.error(new Object[] {"handleAnalogRptrAccessChanged - Number format exception while parsing rptrAccess.",
                    rptrAccess});
            nAnalogRptrAccess = 1;
        }
        if (m_bIsExpanded && 1 != nAnalogRptrAccess && isComparatorAndStationTypeValidForRptrAccessTable()) {
            appendTables(PredefinedTablesStorage.getRptrAccTables(), false, 0);
        }
        if (m_bIsExpanded && 1 != nAnalogRptrAccess && isInfrastructureInterfaceValidFor2WireRptrAccessTable()) {
            appendTables(PredefinedTablesStorage.get2WireRptrAccTables(), false, 0);
        }
        handleOptionTablesChanged();
    }

    public void handleSimulcastOpChanged(String simulcastOpt) {
        m_oModel.removeTables(PredefinedTablesStorage.getSimulcastDisabledTable());
        m_oModel.removeTables(PredefinedTablesStorage.getSimulcastEnabledTable());
        if ("2".equals(simulcastOpt)) {
            appendTables(PredefinedTablesStorage.getSimulcastDisabledTable(), false, 0);
        } else if ("1".equals(simulcastOpt)) {
            appendTables(PredefinedTablesStorage.getSimulcastEnabledTable(), false, 0);
        }
        handleOptionTablesChanged();
    }

    private void handleOptionTablesChanged() {
        updatePnm(true);
        getWildCardFrame().buildScreen(false);
    }

    /**
     * @return true if there is no comparator and the station is a repeater.
     */
    protected boolean isComparatorAndStationTypeValidForRptrAccessTable() {
        return "1".equals(NewGuiUtilities.getFieldValue("br_options", "convBRComparator"))
                && "1".equals(NewGuiUtilities.getFieldValue("convbr_hardware", "brStationType"));
    }

    /**
     * @return true if the infrastructure interface is 2-wire.
     */
    protected boolean isInfrastructureInterfaceValidFor2WireRptrAccessTable() {
        return "2".equals(NewGuiUtilities.getFieldValue("convbr_hardware", "convbrInfraInter"));
    }
}
